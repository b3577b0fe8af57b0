package kd.hr.ham;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.MemoryStore;

/** Test rows in the store and pages opened as the host opens them. */
public final class Rows {
    private Rows() {
    }

    /** Stores a row of the entity with that id and the given name, value pairs. */
    public static DynamicObject put(String entity, Object id, Object... nameValues) {
        DynamicObject row = new DynamicObject(entity);
        row.set("id", id);
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        MemoryStore.put(row);
        return row;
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
