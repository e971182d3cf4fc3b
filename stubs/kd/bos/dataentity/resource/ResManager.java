// Stand-in for the host platform's kd.bos API, not the platform: gives the text itself, no translation.
package kd.bos.dataentity.resource;

public class ResManager {

    /** The text, formatted with the args when any are given. */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
