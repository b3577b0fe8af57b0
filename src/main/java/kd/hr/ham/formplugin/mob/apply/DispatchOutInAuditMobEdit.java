/*
 * Presents a mobile bill view whose field groups 1, 3 and 4 fold open and shut, and fills the
 * header of the hosting parent view with the applicant's name and photo. registerListener hooks
 * the toggle controls to click. afterBindData writes the parent header and then folds groups 3 and
 * 4. click toggles the group named by the key's final digit. There is no group 2 here, so no
 * control with that digit is ever toggled.
 */
package kd.hr.ham.formplugin.mob.apply;

import com.google.common.collect.Lists;

import java.util.EventObject;
import java.util.List;
import java.util.Objects;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.control.Vector;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 外派派入审批页信息移动视图展示
 */
public class DispatchOutInAuditMobEdit extends AbstractMobBillPlugIn {
	private static final String PANEL_DOWN = "panel_down";
	private static final String LBL_DOWN = "lbl_down";
	private static final String VECTOR_DOWN = "vector_down";
	private static final String PANEL_UP = "panel_up";
	private static final String LBL_UP = "lbl_up";
	private static final String VECTOR_UP = "vector_up";
	private static final String MORE_FIELD_FLEX = "more_field_flex";
	/**
	 * Toggle controls of groups 1, 3 and 4; the digit ending each key tells click which group to
	 * change.
	 */
	private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + "1", PANEL_DOWN + "3", PANEL_DOWN + "4",PANEL_UP + "1",
			 PANEL_UP + "3", PANEL_UP + "4");
	private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + "1", LBL_DOWN + "3", LBL_DOWN + "4",LBL_UP + "1",
			 LBL_UP + "3", LBL_UP + "4");
	private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + "1", VECTOR_DOWN + "3", VECTOR_DOWN + "4",
			VECTOR_UP + "1", VECTOR_UP + "3", VECTOR_UP + "4");
	/**
	 * This leaves group 1 open (panel_down1 hidden) and folds groups 3 and 4 so that only
	 * panel_down3 and panel_down4 stay visible.
	 */
	private static final String[] DEFAULT_KEY = {MORE_FIELD_FLEX + "3", MORE_FIELD_FLEX + "4", PANEL_DOWN + "1", PANEL_UP + "3", PANEL_UP + "4"};

	/**
	 * Each key in these lists must name a control on this form, since getControl's result is used
	 * without a null check.
	 */
	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		labelApKey.forEach((String labelKey) -> {
			Label label = this.getControl(labelKey);
			label.addClickListener(this);
		});
		vectorApKey.forEach((String vectorKey) -> {
			Vector vector = this.getControl(vectorKey);
			vector.addClickListener(this);
		});
		panelApKey.forEach((String panelKey) -> {
			Container container = this.getControl(panelKey);
			container.addClickListener(this);
		});
	}

	/**
	 * 表单上的头像和姓名需与流程申请页保持一致；
	 */
	@Override
	public void afterBindData(EventObject object) {
		super.afterBindData(object);
		setAuditHeadInfo();
		//默认只展开第一组，其余折叠
		getView().setVisible(false, DEFAULT_KEY);
	}

	/**
	 * A click on lbl_down4 yields "4": panel_down4 is hidden and more_field_flex4 and panel_up4
	 * are shown. A click on vector_up4 folds group 4 again, and unmatched keys change nothing.
	 */
	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		String key = control.getKey();
		// Only the last character is read, so group numbers must be single digits.
		String substring = key.substring(key.length() - 1);
		if (key.startsWith(VECTOR_DOWN) || key.startsWith(PANEL_DOWN) || key.startsWith(LBL_DOWN)) {
			getView().setVisible(false, PANEL_DOWN + substring);
			getView().setVisible(true, MORE_FIELD_FLEX + substring, PANEL_UP + substring);
		}

		if (key.startsWith(VECTOR_UP) || key.startsWith(PANEL_UP) || key.startsWith(LBL_UP)) {
			getView().setVisible(false, MORE_FIELD_FLEX + substring, PANEL_UP + substring);
			getView().setVisible(true, PANEL_DOWN + substring);
		}
	}

	private void setAuditHeadInfo() {
		IFormView wfMobView = this.getView().getParentView();
		IDataModel model = this.getModel();
		DynamicObject dataEntity = model.getDataEntity();
		// When there is no parent view, neither the header fill nor the read-only switch happens.
		if (Objects.isNull(wfMobView)) {
			return;
		}
		// 设置只读
		String appId = wfMobView.getFormShowParameter().getAppId();
		// A parent app id that starts with "wf" sets this view to VIEW status, which is read-only.
		if(HRStringUtils.isNotEmpty(appId) && appId.startsWith("wf")){
			getView().setStatus(OperationStatus.VIEW);
		}

		String personName = dataEntity.getString("ermanfile.name");
		String url = dataEntity.getString("person.headsculpture");
		String imageFullUrl = HRImageUrlUtil.getImageFullUrl(url);
		Label billNameLab = wfMobView.getControl("billname");
		// The localized pattern receives the person's name as {0}.
		String title = ResManager.loadKDString("{0}的外派派入申请单", "DispatchOutInAuditMobEdit_0",
				"hr-ham-formplugin", personName);
		// Every parent control is set only if its key is found there.
		Image applierImg = wfMobView.getControl("applierimg");
		if(!Objects.isNull(applierImg)){
			applierImg.setUrl(imageFullUrl);
		}

		if (!Objects.isNull(billNameLab)) {
			billNameLab.setText(title);
		}

		Image imageapPhoto = wfMobView.getControl("imageap_photo");
		if(!Objects.isNull(imageapPhoto)){
			imageapPhoto.setUrl(imageFullUrl);
		}

		Label labelapTitle = wfMobView.getControl("labelap_title");
		if(!Objects.isNull(labelapTitle)){
			labelapTitle.setText(title);
		}

		Label labelapTitlePosition = wfMobView.getControl("labelap_title_position");
		if(!Objects.isNull(labelapTitlePosition)){
			wfMobView.setVisible(false,"labelap_title_position");
		}
		// The parent view's control changes are sent through this view's sendFormAction as part of
		// this request.
		getView().sendFormAction(wfMobView);
	}
}
