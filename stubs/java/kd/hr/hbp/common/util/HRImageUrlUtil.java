/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.hr.hbp.common.util;

public final class HRImageUrlUtil {
    private HRImageUrlUtil() {
    }

    /** Empty stays empty, http(s) urls stay as they are, else the image server base plus the path. */
    public static String getImageFullUrl(String path) {
        if (HRStringUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return System.getProperty("image.server.url", "http://localhost:8080/ierp/") + path;
    }
}
