/*
 * Fills the workflow approval header of the parent mobile view with the applicant's photo and a
 * localized bill title. It also runs three collapsible field sections, each with a down (expand)
 * and an up (collapse) control made of a label, a vector and a panel. A click takes the section
 * number from the last character of the control key and swaps which controls are visible. After
 * data binding, the header is filled and a fixed set of controls is hidden to give the opening
 * layout.
 */
package kd.hr.ham.formplugin.mob.back;

import com.google.common.collect.Lists;

import java.util.EventObject;
import java.util.List;
import java.util.Objects;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.control.Vector;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * @description 外派派返申请单审批页头处理
 */

public class DispatchBackAuditMobEdit extends AbstractMobBillPlugIn {

    private static final String PANEL_DOWN = "panel_down";
    private static final String LBL_DOWN = "lbl_down";
    private static final String VECTOR_DOWN = "vector_down";
    private static final String PANEL_UP = "panel_up";
    private static final String LBL_UP = "lbl_up";
    private static final String VECTOR_UP = "vector_up";
    private static final String MORE_FIELD_FLEX = "more_field_flex";
    /**
     * Keys are built by appending section numbers 1 to 3, e.g. PANEL_DOWN + 1 gives "panel_down1";
     * click() relies on that number being the key's single last character.
     */
    private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + 1, PANEL_DOWN + 2, PANEL_DOWN + 3,
            PANEL_UP + 1, PANEL_UP + 2, PANEL_UP + 3);
    private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + 1, LBL_DOWN + 2, LBL_DOWN + 3,
            LBL_UP + 1, LBL_UP + 2, LBL_UP + 3);
    private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + 1, VECTOR_DOWN + 2,
            VECTOR_DOWN + 3,VECTOR_UP + 1,VECTOR_UP + 2,VECTOR_UP + 3);
    /**
     * Opening layout: section 1 has its expand panel hidden, while sections 2 and 3 have their
     * extra fields and collapse panel hidden; keys not listed keep whatever visibility they
     * already have.
     */
    private static final String[] DEFAULT_KEY = {MORE_FIELD_FLEX + 2, MORE_FIELD_FLEX + 3, PANEL_DOWN + 1,
            PANEL_UP + 2,PANEL_UP + 3};
    
    /**
     * Registers this plugin on all eighteen label, vector and panel controls, so a click on any
     * part of an expand or collapse control reaches click().
     */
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
        setAuditHeadInfo();
        //初始化页面控件默认隐藏
        this.getView().setVisible(false, DEFAULT_KEY);

    }

    /**
     * Example: a click on "vector_down2" gives suffix "2", hides panel_down2 and shows
     * more_field_flex2 and panel_up2; a click on "lbl_up2" reverses that. The prefixes are
     * disjoint, so at most one branch runs, and keys matching neither change nothing. Only
     * one-digit section numbers work, since just the last character is taken.
     */
    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control control = (Control)evt.getSource();
        String key = control.getKey();
        String substring = key.substring(key.length()-1);
        if (key.startsWith(VECTOR_DOWN) || key.startsWith(PANEL_DOWN) ||
                key.startsWith(LBL_DOWN)){
            // 展开：显示更多字段和收起按钮
            this.getView().setVisible(false, PANEL_DOWN+substring);
            this.getView().setVisible(true, MORE_FIELD_FLEX+substring, PANEL_UP+substring);
        }
        if (key.startsWith(VECTOR_UP) || key.startsWith(PANEL_UP) ||
                key.startsWith(LBL_UP)){
            this.getView().setVisible(false, MORE_FIELD_FLEX+substring, PANEL_UP+substring);
            this.getView().setVisible(true, PANEL_DOWN+substring);
        }
    }
    
    /**
     * @description : 设置审批页头控件相关数据
     */
    private void  setAuditHeadInfo() {
        //获出工作流审批传递过来的父视图
        IFormView wfMobView = this.getView().getParentView();
        // 申请人员工信息
        DynamicObject dataEntity = this.getModel().getDataEntity();
        // Everything below writes to the parent view, so nothing is done when this form has no
        // parent.
        if(!Objects.isNull(wfMobView)){
            // 由工作流打开时设为查看状态
            String appId = wfMobView.getFormShowParameter().getAppId();
            // Only a non-empty app id starting with "wf" forces view status; otherwise the current
            // status is kept.
            if(HRStringUtils.isNotEmpty(appId) && appId.startsWith("wf")){
                this.getView().setStatus(OperationStatus.VIEW);
            }
            String personName = dataEntity.getString("ermanfile.name");
            String url = dataEntity.getString("person.headsculpture");
            String imageFullUrl = HRImageUrlUtil.getImageFullUrl(url);
            Label billNameLab = wfMobView.getControl("billname");
            // The applicant name fills the {0} placeholder; the same title goes to both title
            // labels and the same photo URL to both image controls.
            String title =
                ResManager.loadKDString("{0}的外派派返申请单", "DispatchBackAuditMobEdit_0", "hr-ham-formplugin", personName);
            Image applierImg = wfMobView.getControl("applierimg");
            // Each header control is touched only if the parent form contains it, so parents
            // lacking some of these keys still work.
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
            if (!Objects.isNull(labelapTitlePosition)) {
                wfMobView.setVisible(false, "labelap_title_position");
            }
            // 将父视图的控件更新发送到客户端
            this.getView().sendFormAction(wfMobView);
        }
    }
}
