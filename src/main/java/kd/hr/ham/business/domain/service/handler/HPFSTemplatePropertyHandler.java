package kd.hr.ham.business.domain.service.handler;

/**
 * Reads the switches of the new personnel file template.
 */
public final class HPFSTemplatePropertyHandler {
    private HPFSTemplatePropertyHandler() {
    }

    /** Whether the new template is on for that switch: the system property of that name is "true". */
    public static boolean isNewChgAction(String switchKey) {
        return Boolean.getBoolean(switchKey);
    }
}
