package kd.hr.ham.formplugin.web.record.utils;

import java.util.Map;

import kd.bos.form.IFormView;

/**
 * Shows the one position field that a position pattern uses.
 */
public final class PosPatternVisibleUtils {
    /** Pattern codes: by position, by standard position, by job. */
    private static final String BY_POSITION = "1";
    private static final String BY_STD_POSITION = "2";
    private static final String BY_JOB = "3";

    private PosPatternVisibleUtils() {
    }

    /**
     * The map gives, for "position", "std_position" and "job", the page's field of that kind; the
     * field of the pattern is shown and the others hidden (all of them for an unknown pattern).
     */
    public static void visibleFieldByPattern(IFormView view, String posPattern, Map<String, String> fieldMap) {
        String shown = BY_POSITION.equals(posPattern) ? "position"
                : BY_STD_POSITION.equals(posPattern) ? "std_position" : BY_JOB.equals(posPattern) ? "job" : null;
        fieldMap.forEach((kind, field) -> view.setVisible(kind.equals(shown), field));
    }
}
