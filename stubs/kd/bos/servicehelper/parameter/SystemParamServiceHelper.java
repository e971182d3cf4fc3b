// Stand-in for the host platform's kd.bos API, not the platform: the public parameters the host was given.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

public class SystemParamServiceHelper {

    private static Map<String, Object> publicParameters = new HashMap<>();

    public static void setPublicParameters(Map<String, Object> parameters) {
        publicParameters = parameters == null ? new HashMap<>() : parameters;
    }

    /** The parameter's value, null when unset. */
    public static Object loadPublicParameterFromCache(String name) {
        return publicParameters.get(name);
    }
}
