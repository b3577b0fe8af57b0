/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public final class ResManager {
    private ResManager() {
    }

    /** The text as the caller wrote it, with {0}... filled when params are given. */
    public static String loadKDString(String text, String key, String project, Object... params) {
        return params == null || params.length == 0 ? text : MessageFormat.format(text, params);
    }
}
