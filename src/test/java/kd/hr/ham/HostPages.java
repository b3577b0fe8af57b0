package kd.hr.ham;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.mvc.form.FormView;

/** Pages opened as the host opens them. */
public final class HostPages {
    private HostPages() {
    }

    /** Opens the bill page of the stored pk (or a new bill for null) in that status as a child of the parent. */
    public static FormView showBill(String formId, Object pk, OperationStatus status, IFormView parent) {
        BillShowParameter parameter = new BillShowParameter();
        parameter.setFormId(formId);
        parameter.setPkId(pk);
        parameter.setStatus(status);
        return FormView.show(parameter, parent);
    }

    /** Opens a page with that app id and no parent. */
    public static FormView showForm(String formId, String appId) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        parameter.setAppId(appId);
        return FormView.show(parameter, null);
    }
}
