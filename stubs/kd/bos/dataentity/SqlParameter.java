// Stand-in for the host platform's kd.bos API, not the platform: a value bound to the next "?".
package kd.bos.dataentity;

public class SqlParameter {

    private final Object value;

    /** The name and SQL type are the caller's; the value is bound as it is. */
    public SqlParameter(String name, int sqlType, Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
