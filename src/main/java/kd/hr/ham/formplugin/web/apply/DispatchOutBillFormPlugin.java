/*
 * Drives the dispatch-out info page. New data gets out/in order "1". Before binding, it reads the
 * status bean that DispatchBillFormCommon builds from the view and uses it to choose which panels
 * to hide and which fields to require. After binding it merges attachments and locks
 * dispatchasuperior, and on close it flags business changes for personfield.
 */
package kd.hr.ham.formplugin.web.apply;

import com.google.common.collect.Lists;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.hr.ham.common.dispatch.bean.DispatchStatusBean;
import kd.hr.ham.common.dispatch.constants.DispatchBillConstants;
import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;
import kd.hr.ham.formplugin.web.common.DispatchBillFormCommon;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

/**
 * @Description 外派派出信息页面
 *
 */
public class DispatchOutBillFormPlugin extends HRDynamicFormBasePlugin implements DispatchBillConstants {

    @Override
    public void afterCreateNewData(final EventObject e) {
        super.afterCreateNewData(e);
        // Marks the out side with "1"; DispatchInBillFormPlugin uses "2" for its new data.
        this.getModel().setValue("disoutinorder", "1");
    }

    @Override
    public void beforeBindData(final EventObject args) {
        super.beforeBindData(args);
        DispatchStatusBean statusBean = DispatchBillFormCommon.getInstance().getDispatchStatusBean(getView());
        // The bill name chooses the branch: ham_dispatchout configures panels by order and status,
        // while any other bill name takes the application branch below.
        if (HRStringUtils.equals("ham_dispatchout", statusBean.getBillName())) {
            //外派派出单据隐藏派入信息面板
            this.getView().setVisible(false, "inpersonnelinfoflex");
            DispatchStatusEnum dispatchStatus = statusBean.getDispatchStatus();
            // Waiting-to-take-effect and effected statuses both count as effected, which only
            // changes the outcome for order "1".
            boolean effected = DispatchStatusEnum.WAITEFFECT_DISPATCH == dispatchStatus
                    || DispatchStatusEnum.EFFECTED_DISPATCH == dispatchStatus;
            // Order "2" requires both the actual dispatch info and detail fields, whatever the
            // status.
            if ("2".equals(statusBean.getOutInOrder())) {
                //派出派入顺序为2时，隐藏配置面板
                this.getView().setVisible(false, "planpanel_business", "dipatchdetailplanflex");
                List<String> fields = Lists.newArrayList();
                fields.addAll(DispatchBillFormCommon.DISPATCH_INFO);
                fields.addAll(DispatchBillFormCommon.DISPATCH_DETAIL);
                DispatchBillFormCommon.getInstance().setFieldsMustInput(this.getView(), fields);
            } else if ("1".equals(statusBean.getOutInOrder()) && !effected) {
                //派出派入顺序为1且未生效时，隐藏业务信息面板
                this.getView().setVisible(false, "panel_business", "dipatchdetailinflex");
                // Order "1" before it takes effect requires the plan fields instead of the actual
                // ones.
                List<String> fields = Lists.newArrayList();
                fields.addAll(DispatchBillFormCommon.PLAN_DISPATCH_INFO);
                fields.addAll(DispatchBillFormCommon.PLAN_DISPATCH_DETAIL);
                DispatchBillFormCommon.getInstance().setFieldsMustInput(this.getView(), fields);
                //计划派入单位不可编辑
                this.getView().setEnable(false, "plancompanyin");
            } else {
                //其余场景隐藏业务信息面板及计划明细面板
                this.getView().setVisible(false, "panel_business", "dipatchdetailplanflex");
                // Reached for order "1" once effected, or for any other order value including
                // null, e.g. order "1" with EFFECTED_DISPATCH lands here; only the plan dispatch
                // info fields become required.
                DispatchBillFormCommon.getInstance().setFieldsMustInput(this.getView(), DispatchBillFormCommon.PLAN_DISPATCH_INFO);
            }
        } else {
            // 外派派出申请单,默认隐藏配置面板
            this.getView().setVisible(false, "planpanel_business");
            // The application form requires empgroupin plus the actual dispatch info fields, and
            // only planpanel_business is hidden.
            List<String> fields = Lists.newArrayList("empgroupin");
            fields.addAll(DispatchBillFormCommon.DISPATCH_INFO);
            DispatchBillFormCommon.getInstance().setFieldsMustInput(this.getView(), fields);
        }
    }

    @Override
    public void afterBindData(final EventObject e) {
        this.initAttachment(this.getModel().getDataEntity().getPkValue());
        //dispatchasuperior字段设置为不可编辑
        this.getView().setEnable(Boolean.FALSE, "dispatchasuperior");
    }

    /**
     * 设置附件信息
     *
     * @param id :单据id
     */
    private void initAttachment(final Object id) {
        AttachmentPanel attachmentPanel = this.getControl("attachmentpanel");
        // Attachments stored under ham_dispatchin with this pk are appended to the panel's current
        // list and rebound, so both forms' attachments appear together.
        List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments("ham_dispatchin", id,
                "attachmentpanel");
        List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
        attachmentData.addAll(attachments);
        attachmentPanel.bindData(attachmentData);
    }


    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        // Only personfield is passed to setBizChanged on this page.
        DynamicObject dataEntity = this.getModel().getDataEntity();
        DispatchBillFormCommon.setBizChanged(dataEntity, new String[]{"personfield"});
    }
}
