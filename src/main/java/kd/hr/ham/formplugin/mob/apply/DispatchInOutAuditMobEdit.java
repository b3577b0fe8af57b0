/*
 * Runs a mobile bill view with three collapsible field groups and writes the applicant's name and
 * photo into the header of the parent view that hosts it. registerListener wires the toggle
 * controls to click. afterBindData fills the parent header and then folds groups 2 and 3. click
 * expands or folds the group named by the clicked key. Visibility of each group's controls is the
 * only record of whether it is open.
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
public class DispatchInOutAuditMobEdit extends AbstractMobBillPlugIn {
	private static final String PANEL_DOWN = "panel_down";
	private static final String LBL_DOWN = "lbl_down";
	private static final String VECTOR_DOWN = "vector_down";
	private static final String PANEL_UP = "panel_up";
	private static final String LBL_UP = "lbl_up";
	private static final String VECTOR_UP = "vector_up";
	private static final String MORE_FIELD_FLEX = "more_field_flex";
	/**
	 * Toggle controls for groups 1 to 3; the trailing digit of each key is the group number that
	 * click extracts.
	 */
	private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + "1", PANEL_DOWN + "2", PANEL_DOWN + "3", PANEL_UP + "1",
			PANEL_UP + "2", PANEL_UP + "3");
	private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + "1", LBL_DOWN + "2", LBL_DOWN + "3", LBL_UP + "1",
			LBL_UP + "2", LBL_UP + "3");
	private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + "1", VECTOR_DOWN + "2", VECTOR_DOWN + "3",
			VECTOR_UP + "1", VECTOR_UP + "2", VECTOR_UP + "3");
	/**
	 * Hiding these keeps group 1 open (panel_down1 hidden, more_field_flex1 and panel_up1 shown)
	 * and leaves groups 2 and 3 folded with only panel_downN visible.
	 */
	private static final String[] DEFAULT_KEY = {MORE_FIELD_FLEX + "2", MORE_FIELD_FLEX + "3", PANEL_DOWN + "1", PANEL_UP + "2", PANEL_UP + "3"};

	/**
	 * Each listed key must name a control on this form, because getControl's result is used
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
	 * For example, clicking vector_down2 yields "2", hides panel_down2 and shows more_field_flex2
	 * with panel_up2, and clicking lbl_up2 restores the folded state. Keys without one of these
	 * prefixes fall through both branches.
	 */
	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		String key = control.getKey();
		// Reading one character limits the group numbers to single digits.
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
		// No parent view means no header to update, so read-only mode is not applied either.
		if (Objects.isNull(wfMobView)) {
			return;
		}
		// 设置只读
		String appId = wfMobView.getFormShowParameter().getAppId();
		// A parent app id beginning with "wf" switches this view to VIEW status, making it
		// read-only.
		if (HRStringUtils.isNotEmpty(appId) && appId.startsWith("wf")) {
			getView().setStatus(OperationStatus.VIEW);
		}

		String personName = dataEntity.getString("ermanfile.name");
		String url = dataEntity.getString("person.headsculpture");
		String imageFullUrl = HRImageUrlUtil.getImageFullUrl(url);
		Label billNameLab = wfMobView.getControl("billname");
		// The person's name fills {0} in the localized title pattern.
		String title = ResManager.loadKDString("{0}的外派派出申请单", "DispatchInOutAuditMobEdit_0",
				"hr-ham-formplugin", personName);
		// Parent controls are looked up by key and set only when present, so a parent layout
		// lacking any of them is tolerated.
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
		if (!Objects.isNull(labelapTitlePosition)) {
			wfMobView.setVisible(false, "labelap_title_position");
		}
		// Sends the edits made to the parent view's controls through this view's sendFormAction so
		// they go out with this request.
		getView().sendFormAction(wfMobView);
	}
}
