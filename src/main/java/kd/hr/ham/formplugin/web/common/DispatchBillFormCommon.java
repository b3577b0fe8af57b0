package kd.hr.ham.formplugin.web.common;

import com.google.common.collect.ImmutableList;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.form.field.FieldEdit;
import kd.hr.ham.common.dispatch.bean.DispatchStatusBean;
import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;

/**
 * What the dispatch bill pages share: the field groups of the plan and of the actual dispatch,
 * the bill's status, required fields and the change flags read on close.
 */
public class DispatchBillFormCommon {
    /** Planned receiving company and organisation. */
    public static final List<String> PLAN_DISPATCH_INFO = ImmutableList.of("plancompanyin", "planadminorgin");
    /** Planned start and end of the dispatch. */
    public static final List<String> PLAN_DISPATCH_DETAIL = ImmutableList.of("planstartdate", "planenddate");
    /** Actual receiving company and organisation. */
    public static final List<String> DISPATCH_INFO = ImmutableList.of("companyin", "adminorgin");
    /** Actual start and end of the dispatch. */
    public static final List<String> DISPATCH_DETAIL = ImmutableList.of("startdate", "enddate");

    private static final DispatchBillFormCommon INSTANCE = new DispatchBillFormCommon();

    public static DispatchBillFormCommon getInstance() {
        return INSTANCE;
    }

    /** The open page's form id with the bill's dispatch status and out/in order. */
    public DispatchStatusBean getDispatchStatusBean(IFormView view) {
        DynamicObject bill = view.getModel().getDataEntity();
        return new DispatchStatusBean(view.getFormShowParameter().getFormId(),
                DispatchStatusEnum.getByCode(bill.getString("dispatchstatus")), bill.getString("disoutinorder"));
    }

    /** Makes each of the fields required on the page. */
    public void setFieldsMustInput(IFormView view, List<String> fields) {
        for (String field : fields) {
            FieldEdit edit = view.getControl(field);
            edit.setMustInput(true);
        }
    }

    /** Clears the change flag of the fields, so that changes to them alone do not ask to save. */
    public static void setBizChanged(DynamicObject dataEntity, String[] fields) {
        for (String field : fields) {
            dataEntity.getDataEntityState().setBizChanged(field, false);
        }
    }
}
