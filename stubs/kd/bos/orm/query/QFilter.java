// Stand-in for the host platform's kd.bos API, not the platform: one condition "property op value".
package kd.bos.orm.query;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** Property p is column fp; the value is bound to the "?". */
    public String toSql() {
        return "f" + property + " " + cp + " ?";
    }

    public Object getValue() {
        return value;
    }
}
