// Stand-in for the host platform's kd.bos API, not the platform.
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isNotEmpty(Object value) {
        return value != null && !value.toString().isEmpty();
    }

    public static boolean isBlank(Object value) {
        return value == null || value.toString().isBlank();
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }
}
