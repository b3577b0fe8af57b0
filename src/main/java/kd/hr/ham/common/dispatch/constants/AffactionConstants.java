package kd.hr.ham.common.dispatch.constants;

/**
 * Ids of the change reasons (affaction) of a dispatch.
 */
public interface AffactionConstants {
    /** The dispatch reason of the original personnel file template. */
    Long DISP_AFFACTION = 1080L;
    /** The dispatch reason once the new personnel file template is on. */
    Long DISP_AFFACTION_NEW = 1090L;
}
