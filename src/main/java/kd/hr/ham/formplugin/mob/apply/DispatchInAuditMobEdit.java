/*
 * Runs a mobile bill view that shows four collapsible field groups and copies the applicant's name
 * and photo into the header of the parent view that opens it. registerListener subscribes every
 * toggle control to clicks. afterBindData fills the parent header and then collapses groups 2 to
 * 4. click opens or shuts one group. A group's state is held only by which of its controls are
 * visible.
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
 *
 */
public class DispatchInAuditMobEdit extends AbstractMobBillPlugIn {
	private static final String PANEL_DOWN = "panel_down";
	private static final String LBL_DOWN = "lbl_down";
	private static final String VECTOR_DOWN = "vector_down";
	private static final String PANEL_UP = "panel_up";
	private static final String LBL_UP = "lbl_up";
	private static final String VECTOR_UP = "vector_up";
	private static final String MORE_FIELD_FLEX = "more_field_flex";
	/**
	 * Toggle controls for groups 1 to 4; each key ends in its one-digit group number, which click
	 * reads back.
	 */
	private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + "1", PANEL_DOWN + "2", PANEL_DOWN + "3",
			PANEL_DOWN + "4", PANEL_UP + "1", PANEL_UP + "2", PANEL_UP + "3", PANEL_UP + "4");
	private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + "1", LBL_DOWN + "2", LBL_DOWN + "3",
			LBL_DOWN + "4", LBL_UP + "1", LBL_UP + "2", LBL_UP + "3", LBL_UP + "4");
	private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + "1", VECTOR_DOWN + "2", VECTOR_DOWN + "3",
			VECTOR_DOWN + "4", VECTOR_UP + "1", VECTOR_UP + "2", VECTOR_UP + "3", VECTOR_UP + "4");
	/**
	 * Hiding these leaves group 1 open (more_field_flex1 and panel_up1 shown, panel_down1 hidden)
	 * and groups 2 to 4 shut, with only panel_downN showing.
	 */
	private static final String[] DEFAULT_KEY = {MORE_FIELD_FLEX + "2", MORE_FIELD_FLEX + "3", MORE_FIELD_FLEX + "4", PANEL_DOWN + "1", PANEL_UP + "2", PANEL_UP + "3", PANEL_UP + "4"};

	/**
	 * Every key in the three lists must exist on this form, because getControl's result is used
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
	 * The group comes from the key's last character: a click on lbl_down3 gives "3", hides
	 * panel_down3 and shows more_field_flex3 and panel_up3, and a click on vector_up3 reverses
	 * that. A key with none of these prefixes changes nothing.
	 */
	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		String key = control.getKey();
		// Only the final character is read, so this scheme holds only for groups 1 to 9.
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
		// With no parent view there is no header to fill, so the read-only switch is skipped as
		// well.
		if (Objects.isNull(wfMobView)) {
			return;
		}
		// 设置只读
		String appId = wfMobView.getFormShowParameter().getAppId();
		// An app id on the parent that starts with "wf" puts this view in VIEW status, which makes
		// it read-only.
		if(HRStringUtils.isNotEmpty(appId) && appId.startsWith("wf")){
			getView().setStatus(OperationStatus.VIEW);
		}

		String personName = dataEntity.getString("ermanfile.name");
		String url = dataEntity.getString("person.headsculpture");
		String imageFullUrl = HRImageUrlUtil.getImageFullUrl(url);
		Label billNameLab = wfMobView.getControl("billname");
		// The localized pattern puts the person's name into {0}.
		String title = ResManager.loadKDString("{0}的外派派入申请单", "DispatchInAuditMobEdit_0",
				"hr-ham-formplugin", personName);


		// Each parent control is changed only if its key is found, so a parent without some of
		// these controls is still handled.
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
		// Passes the parent view to this view's sendFormAction so the changes to the parent's
		// controls go out with this request.
		getView().sendFormAction(wfMobView);
	}
}
