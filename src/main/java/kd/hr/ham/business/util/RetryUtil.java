package kd.hr.ham.business.util;

import kd.bos.form.IFormView;
import kd.hr.ham.business.domain.service.handler.HPFSTemplatePropertyHandler;

/**
 * The retry button of the dispatch lists.
 */
public final class RetryUtil {
    private RetryUtil() {
    }

    /** Shows tblretry only when the new template switch is on. */
    public static void setRetryButtonVisible(IFormView view, String switchKey) {
        view.setVisible(HPFSTemplatePropertyHandler.isNewChgAction(switchKey), "tblretry");
    }
}
