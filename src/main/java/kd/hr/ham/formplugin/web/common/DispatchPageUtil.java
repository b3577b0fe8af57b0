package kd.hr.ham.formplugin.web.common;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;

/**
 * Opens dispatch pages.
 */
public final class DispatchPageUtil {
    private DispatchPageUtil() {
    }

    /** Opens the form with that caption in a new tab, as the parameter's status and pk say. */
    public static void showNewAddPage(IFormView view, FormShowParameter parameter, String formId, String caption) {
        parameter.setFormId(formId);
        parameter.setCaption(caption);
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.showForm(parameter);
    }
}
