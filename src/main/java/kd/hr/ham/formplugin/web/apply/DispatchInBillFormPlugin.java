/*
 * Drives the dispatch-in info page: it passes a parameter to the person F7 lookup, marks new data
 * with out/in order "2", hides panels and sets required fields before binding, and merges
 * attachments and seeds the group after binding. On close it flags business changes.
 * registerListener must attach this plugin as the F7 listener before beforeF7Select can fire.
 */
package kd.hr.ham.formplugin.web.apply;

import com.google.common.collect.Lists;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.hr.ham.common.dispatch.constants.DispatchBillConstants;
import kd.hr.ham.formplugin.web.common.DispatchBillFormCommon;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

/**
 * @Description 外派派入信息页面
 *
 */
public class DispatchInBillFormPlugin extends HRDynamicFormBasePlugin implements DispatchBillConstants,
        BeforeF7SelectListener {

    @Override
    public void registerListener(final EventObject eventObject) {
        super.registerListener(eventObject);
        // 注册F7的BeforeF7Select事件监听器
        final BasedataEdit personFile = getView().getControl("personfield");
        // Layouts without the personfield control skip registration, so beforeF7Select is never
        // reached for them.
        if (personFile == null) {
            return;
        }
        personFile.addBeforeF7SelectListener(this);
    }

    @Override
    public void beforeF7Select(final BeforeF7SelectEvent evt) {
        final String fieldKey = evt.getProperty().getName();
        // 人员F7传入showeffect参数为0
        if ("personfield".equals(fieldKey)) {
            // The custom parameter rides on the lookup's show parameter, so the F7 page receives
            // showeffect "0".
            evt.getFormShowParameter().setCustomParam("showeffect", "0");
        }

    }

    @Override
    public void afterCreateNewData(final EventObject e) {
        super.afterCreateNewData(e);
        // DispatchOutBillFormPlugin hides the plan panels when the order is "2", and its own new
        // data uses "1".
        this.getModel().setValue("disoutinorder", "2");
    }

    @Override
    public void beforeBindData(final EventObject args) {
        super.beforeBindData(args);
        // 默认隐藏配置面板
        this.getView().setVisible(false, "planpanel_business", "dipatchdetailplanflex");
        String billName = getView().getFormShowParameter().getFormId();
        // Only the ham_dispatchinlayout form hides the inbound personnel panel; other form ids
        // keep it visible.
        if("ham_dispatchinlayout".equals(billName)){
            // 隐藏派入人员信息面板
            getView().setVisible(false, "inpersonnelinfoflex");
        }
        // 设置必填字段
        DispatchBillFormCommon.getInstance()
                .setFieldsMustInput(this.getView(),
                        Lists.newArrayList("baselocationin", "reachdate"));
    }

    @Override
    public void afterBindData(final EventObject e) {
        this.initAttachment(this.getModel().getDataEntity().getPkValue());
        final FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        final OperationStatus status = formShowParameter.getStatus();
        // Only bills opened in ADDNEW status get the fixed empgroupin id; existing bills keep
        // their stored group.
        if (OperationStatus.ADDNEW == status) {
            this.getModel().setValue("empgroupin", 1010L);
        }
    }

    /**
     *   设置附件信息
     * @param id:单据id
     */
    private void initAttachment(final Object id) {
        AttachmentPanel attachmentPanel = this.getControl("attachmentpanel");
        // Attachments stored under the ham_dispatchout form id with this pk are appended to what
        // the panel already holds and rebound, so both sets show together.
        List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments("ham_dispatchout", id,
                "attachmentpanel");
        List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
        attachmentData.addAll(attachments);
        attachmentPanel.bindData(attachmentData);
    }

    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        // Only ermanfile and empgroupin are passed to setBizChanged, taken from
        // getDataEntity(true).
        DynamicObject dataEntity = this.getModel().getDataEntity(true);
        DispatchBillFormCommon.setBizChanged(dataEntity,new String[]{"ermanfile","empgroupin"});
    }
}
