/*
 * Prepares the mobile approval page of a dispatch change bill. It embeds a read-only detail form
 * for the dispatch record and fills the workflow parent's header with the applicant's photo and a
 * localized title. It also toggles one collapsible field section. After data binding, the detail
 * form is opened in a container, the header is written to the parent view, and the section's
 * expand panel is hidden. Clicks on the section's label, vector or panel controls swap the
 * visibility of its extra fields and its expand and collapse panels.
 */
package kd.hr.ham.formplugin.mob.change;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.control.Vector;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * @description 外派变更申请单审批页头处理
 */

public class DispatchChangeAuditMobEdit extends AbstractMobBillPlugIn {
    private static final String PANEL_DOWN = "panel_down";
    private static final String LBL_DOWN = "lbl_down";
    private static final String VECTOR_DOWN = "vector_down";
    private static final String PANEL_UP = "panel_up";
    private static final String LBL_UP = "lbl_up";
    private static final String VECTOR_UP = "vector_up";
    private static final String MORE_FIELD_FLEX = "more_field_flex";
    /**
     * Only section 1 exists here, so every registered key ends in "1" and click() always derives
     * the suffix "1".
     */
    private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + 1, PANEL_UP + 1);
    private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + 1, LBL_UP + 1);
    private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + 1, VECTOR_UP + 1);
    /**
     * Hiding panel_down1 is the only change made at start; more_field_flex1 and panel_up1 keep
     * their existing visibility.
     */
    private static final String[] DEFAULT_KEY = {PANEL_DOWN + 1};
    /**
     * Container that receives the embedded dispatch detail form.
     */
    private static final String MORE_INFO_FLEX = "more_info_flex";
    
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        labelApKey.forEach(labelKey -> {
            Label label = this.getControl(labelKey);
            label.addClickListener(this);
        });
        vectorApKey.forEach(vectorKey -> {
            Vector vector = this.getControl(vectorKey);
            vector.addClickListener(this);
        });
        // 针对上下大区域再加一个监听，同时控制其余控件的显示状态
        panelApKey.forEach(panelKey -> {
            Container container = this.getControl(panelKey);
            container.addClickListener(this);
        });
    }
    
    @Override
    public void afterBindData(EventObject object) {
        super.afterBindData(object);
        //增加一个页面来显示相应的外派信息
        showDispatchInAndOutInfo();
        setAuditHeadInfo();
        // 初始化页面控件默认隐藏
        this.getView().setVisible(false, DEFAULT_KEY);
        
    }
    
    /**
    * @description : 在审批页展示外派明细信息动态表单列表
    */
    private void showDispatchInAndOutInfo() {
        // Opens ham_dispatchinfo_m inside more_info_flex in view status, so the details render
        // within this page instead of as a separate page.
        MobileFormShowParameter fsp = new MobileFormShowParameter();
        fsp.setFormId("ham_dispatchinfo_m");
        fsp.getOpenStyle().setTargetKey(MORE_INFO_FLEX);
        fsp.getOpenStyle().setShowType(ShowType.InContainer);
        fsp.setStatus(OperationStatus.VIEW);
        Map<String, Object> customMap = Maps.newHashMap();
        // Both ids are passed as strings, because a receiver that reads them as
        // DispatchChangeInfoMobPlugin does, casting to String and then calling Long.parseLong,
        // would fail on a Long value.
        customMap.put("dispatchrecord", String.valueOf(this.getModel().getDataEntity().getLong(
            "dispatchrecord.id")));
        customMap.put("cmpempback", String
            .valueOf(this.getModel().getDataEntity().getLong("cmpempback.id")));
        fsp.setCustomParams(customMap);
        this.getView().showForm(fsp);
    }
    
    /**
     * Example: a click on "panel_down1" yields suffix "1", hides panel_down1 and shows
     * more_field_flex1 and panel_up1; any up control with suffix 1 undoes that. Keys matching
     * neither prefix change nothing.
     */
    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control control = (Control)evt.getSource();
        String key = control.getKey();
        String substring = key.substring(key.length() - 1);
        if (key.startsWith(VECTOR_DOWN) || key.startsWith(PANEL_DOWN) || key.startsWith(LBL_DOWN)) {
            // 展开：显示更多字段和收起按钮
            this.getView().setVisible(false, PANEL_DOWN + substring);
            this.getView().setVisible(true, MORE_FIELD_FLEX + substring, PANEL_UP + substring);
        }
        if (key.startsWith(VECTOR_UP) || key.startsWith(PANEL_UP) || key.startsWith(LBL_UP)) {
            this.getView().setVisible(false, MORE_FIELD_FLEX + substring, PANEL_UP + substring);
            this.getView().setVisible(true, PANEL_DOWN + substring);
        }
    }
    
    /**
     * @description : 设置审批页头控件相关数据
     */
    private void setAuditHeadInfo() {
        //获出工作流审批传递过来的父视图
        IFormView wfMobView = this.getView().getParentView();
        // 申请人员工信息
        DynamicObject dataEntity = this.getModel().getDataEntity();
        // The header belongs to the parent workflow view; without a parent, no status or header
        // change is made.
        if (!Objects.isNull(wfMobView)) {
            // 由工作流打开时设为查看状态
            String appId = wfMobView.getFormShowParameter().getAppId();
            // View status is set only when the parent's app id is non-empty and starts with "wf".
            if (HRStringUtils.isNotEmpty(appId) && appId.startsWith("wf")) {
                this.getView().setStatus(OperationStatus.VIEW);
            }
            String personName = dataEntity.getString("ermanfile.name");
            String url = dataEntity.getString("person.headsculpture");
            String imageFullUrl = HRImageUrlUtil.getImageFullUrl(url);
            Label billNameLab = wfMobView.getControl("billname");
            // The {0} placeholder is replaced with the applicant's name, and this one title is
            // written to both billname and labelap_title.
            String title =
                ResManager.loadKDString("{0}的外派变更申请单", "DispatchChangeAuditMobEdit_0", "hr-ham-formplugin", personName);
            Image applierImg = wfMobView.getControl("applierimg");
            if (!Objects.isNull(applierImg)) {
                applierImg.setUrl(imageFullUrl);
            }
            if (!Objects.isNull(billNameLab)) {
                billNameLab.setText(title);
            }
            Image imageapPhoto = wfMobView.getControl("imageap_photo");
            if (!Objects.isNull(imageapPhoto)) {
                imageapPhoto.setUrl(imageFullUrl);
            }
            Label labelapTitle = wfMobView.getControl("labelap_title");
            if (!Objects.isNull(labelapTitle)) {
                labelapTitle.setText(title);
            }
            Label labelapTitlePosition = wfMobView.getControl("labelap_title_position");
            // The position label is hidden only if the parent form contains it.
            if (!Objects.isNull(labelapTitlePosition)) {
                wfMobView.setVisible(false, "labelap_title_position");
            }
            // 将父视图的控件更新发送到客户端
            this.getView().sendFormAction(wfMobView);
        }
    }
}
