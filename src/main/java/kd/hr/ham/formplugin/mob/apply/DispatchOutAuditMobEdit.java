/*
 * Drives a mobile bill view with three foldable field groups and fills the header of the parent
 * view that opens it with the applicant's name and photo. Click listeners are attached in
 * registerListener. afterBindData writes the parent header and then folds groups 2 and 3. click
 * opens or folds one group. Whether a group is open is kept only in the visibility of panel_downN,
 * panel_upN and more_field_flexN.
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
 * 外派派出审批页信息移动视图展示
 */
public class DispatchOutAuditMobEdit extends AbstractMobBillPlugIn {
	private static final String PANEL_DOWN = "panel_down";
	private static final String LBL_DOWN = "lbl_down";
	private static final String VECTOR_DOWN = "vector_down";
	private static final String PANEL_UP = "panel_up";
	private static final String LBL_UP = "lbl_up";
	private static final String VECTOR_UP = "vector_up";
	private static final String MORE_FIELD_FLEX = "more_field_flex";

	/**
	 * Toggle controls of groups 1 to 3; click recovers the group from the digit at the end of each
	 * key.
	 */
	private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + "1", PANEL_DOWN + "2", PANEL_DOWN + "3",
			PANEL_UP + "1", PANEL_UP + "2", PANEL_UP + "3");
	private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + "1", LBL_DOWN + "2", LBL_DOWN + "3",
			LBL_UP + "1", LBL_UP + "2", LBL_UP + "3");
	private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + "1", VECTOR_DOWN + "2", VECTOR_DOWN + "3",
			VECTOR_UP + "1", VECTOR_UP + "2", VECTOR_UP + "3");
	/**
	 * After these are hidden, group 1 is open with more_field_flex1 and panel_up1 showing, while
	 * groups 2 and 3 show only their panel_downN.
	 */
	private static final String[] DEFAULT_KEY = {MORE_FIELD_FLEX + "2", MORE_FIELD_FLEX + "3", PANEL_DOWN + "1", PANEL_UP + "2", PANEL_UP + "3"};

	/**
	 * getControl's result is used without a null check, so every key listed must exist on this
	 * form.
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
	 * Clicking panel_down3 yields "3": panel_down3 is hidden and more_field_flex3 and panel_up3
	 * are shown. Clicking lbl_up3 reverses this. A key matching no prefix leaves the view
	 * unchanged.
	 */
	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		String key = control.getKey();
		// Taking one character means group numbers above 9 cannot be told apart.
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
		// Without a parent view nothing is filled, and the view keeps its status.
		if (Objects.isNull(wfMobView)) {
			return;
		}
		// 设置只读
		String appId = wfMobView.getFormShowParameter().getAppId();
		// When the parent was shown with an app id starting with "wf", this view is set to VIEW
		// status and so becomes read-only.
		if(HRStringUtils.isNotEmpty(appId) && appId.startsWith("wf")){
			getView().setStatus(OperationStatus.VIEW);
		}
		String personName = dataEntity.getString("ermanfile.name");
		String url = dataEntity.getString("person.headsculpture");
		String imageFullUrl = HRImageUrlUtil.getImageFullUrl(url);
		Label billNameLab = wfMobView.getControl("billname");
		// The title is the localized pattern with the person's name in place of {0}.
		String title = ResManager.loadKDString("{0}的外派派出申请单", "DispatchOutAuditMobEdit_0",
				"hr-ham-formplugin", personName);
		// Each parent control is changed only if it exists, so any of them may be absent from the
		// parent layout.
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
		// This view's sendFormAction carries the changes made to the parent view's controls out
		// with this request.
		getView().sendFormAction(wfMobView);
	}
}
