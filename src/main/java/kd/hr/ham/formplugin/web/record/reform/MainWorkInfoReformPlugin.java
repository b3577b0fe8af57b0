/*
 * Fills a read-only form with the main-post work data of the employee linked to the parent view's
 * ermanfile entry. beforeBindData finds the employee for that file through
 * DispatchRecordRepository. It then fetches the employee's primary info as a map keyed by property
 * name and copies it into the model with setValueByType. setFieldsVisible reads pospattern back
 * from the filled model, so it must run after the copy. The form is finally switched to VIEW
 * status.
 */
package kd.hr.ham.formplugin.web.record.reform;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.ham.business.domain.repository.dispatchrecord.DispatchRecordRepository;
import kd.hr.ham.business.domain.service.common.IPersonAboutService;
import kd.hr.ham.common.dispatch.constants.record.DisprecordConstants;
import kd.hr.ham.formplugin.web.record.utils.PosPatternVisibleUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.sdk.hr.hpfs.common.util.FileBusUtils;

/**
 * @description: 主岗工作信息查看动态表单插件
 */
public class MainWorkInfoReformPlugin extends HRDynamicFormBasePlugin implements DisprecordConstants {
	private static final Log LOG = LogFactory.getLog(MainWorkInfoReformPlugin.class);

	@Override
	public void beforeBindData(EventObject eventObject) {
		super.beforeBindData(eventObject);
		DynamicObject ermanfile = (DynamicObject) getView().getParentView().getModel().getValue("ermanfile");
		Long erFileId = ermanfile.getLong("id");
		DynamicObject employee = DispatchRecordRepository.getInstance().getEmployee(erFileId);
		Map<String, Object> primaryInfo = IPersonAboutService.getInstance().getPrimaryInfo(employee.getLong("id"));
		// 给根据人力云人员主岗获取的数据设值到反调视图
		setValueByType(primaryInfo);
		// 设置数据的隐藏显示
		setFieldsVisible();
		FileBusUtils.dealFileView(this.getView());
		this.getView().setStatus(OperationStatus.VIEW);
	}

	/**
	 * 给根据人力云人员主岗获取的数据设值到反调视图
	 * 
	 * @param primaryInfo 人力云人员主岗获取的数据
	 */
	private void setValueByType(Map<String, Object> primaryInfo) {
		// Missing or empty data leaves the model untouched. Otherwise every property of the form
		// is overwritten, and a property with no key in the map is set to null.
		if (primaryInfo == null || primaryInfo.size() == 0) {
			return;
		}
		this.getModel().getDataEntityType().getProperties().forEach(property -> {
			String name = property.getName();
			Object value = primaryInfo.get(name);
			// Multi-select base-data values arrive as collections of objects, so the model is
			// given an array of their id values instead; a missing one is set to null as well.
			if (property instanceof MulBasedataProp && value != null) {
				value = ((DynamicObjectCollection) value).stream()
						.map(dynamicObject -> dynamicObject.getLong("id")).toArray();
			}
			this.getModel().setValue(name, value);
		});

	}

	/**
	 * 设置数据的隐藏显示
	 */
	private void setFieldsVisible() {
		DynamicObject dataEntity = getModel().getDataEntity();
		String posPattern = dataEntity.getString("pospattern");
		// Keys are the utility's names for the three position-related fields, and values are the
		// field names used on this form.
		Map<String, String> map = new HashMap<>(8);
		map.put("position", "position");
		map.put("std_position", "stdposition");
		map.put("job", "job");
		PosPatternVisibleUtils.visibleFieldByPattern(getView(), posPattern, map);

	}

}
