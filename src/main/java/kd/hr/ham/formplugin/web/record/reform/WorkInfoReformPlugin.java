/*
 * Shows the current transfer record of the parent view's ermanfile entry in a read-only form.
 * beforeBindData asks FileBusUtils for the fields configured on the form and queries the record
 * for those fields plus dispstatus and termsource. Only the configured fields are copied into the
 * model. setFieldsVisible first toggles the position fields by pospatternin, which it reads back
 * from the filled model. It then uses the record's status and term source to choose between the
 * planned and actual end dates and to decide whether the return or termination reason is shown.
 * The view ends in VIEW status.
 */
package kd.hr.ham.formplugin.web.record.reform;

import com.google.common.base.Joiner;
import com.google.common.collect.Sets;

import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.ham.business.domain.repository.dispatchrecord.DispatchRecordRepository;
import kd.hr.ham.common.dispatch.constants.record.DisprecordConstants;
import kd.hr.ham.common.dispatch.enums.record.DispatchRecordStatusEnum;
import kd.hr.ham.common.dispatch.enums.record.TermRecordSource;
import kd.hr.ham.formplugin.web.record.utils.PosPatternVisibleUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.sdk.hr.hpfs.common.util.FileBusUtils;

/**
 * @Description : 调动履历信息插件
 */
public class WorkInfoReformPlugin extends HRDynamicFormBasePlugin implements DisprecordConstants {
	private static final Log LOG = LogFactory.getLog(WorkInfoReformPlugin.class);
	/**
	 * 调动记录--退回相关
	 */
	private static final Set<String> BACK_FIELDS = Sets.newHashSetWithExpectedSize(8);
	/**
	 * 调动记录--终止相关
	 */
	private static final Set<String> TERM_FIELDS = Sets.newHashSetWithExpectedSize(8);

	static {
		// Each set holds one field here, and any field added to a set is shown or hidden together
		// with the others by setFieldsVisible.
		BACK_FIELDS.add("dispbackreason");
		TERM_FIELDS.add("dispreasonend");
	}

	@Override
	public void beforeBindData(EventObject eventObject) {
		super.beforeBindData(eventObject);
		DynamicObject ermanfile = (DynamicObject) getView().getParentView().getModel().getValue("ermanfile");
		Long erFileId = ermanfile.getLong("id");
		// 获取动态表单当中的字段
		Map<String, Map<String, Object>> configFields = FileBusUtils.getConfigFields(this.getView());
		// 查询调动记录
		Set<String> selectProperties = configFields.keySet();
		// The key set is copied so that the two status fields can be queried without joining the
		// set later used to fill the form. As a result they are read for visibility but never
		// written into the model.
		Set<String> queryProps = new HashSet<>(selectProperties);
		queryProps.add("dispstatus");
		queryProps.add("termsource");
		// The property list is joined with commas and null entries are skipped. Both later steps
		// return early on a null record.
		DynamicObject dispatchRecord = DispatchRecordRepository.getInstance().queryCurrentOneByErFileId(erFileId,
				Joiner.on(',').skipNulls().join(queryProps));
		// 给调动记录的数据设值到反调视图
		setValueByType(dispatchRecord, selectProperties);
		// 设置数据的隐藏显示
		setFieldsVisible(dispatchRecord);
		FileBusUtils.dealFileView(this.getView());
		this.getView().setStatus(OperationStatus.VIEW);
	}

	/**
	 * 给调动记录的数据设值到反调视图
	 * 
	 * @param dispatchRecord
	 *            调动记录
	 * @param selectProperties
	 *            字段
	 */
	private void setValueByType(DynamicObject dispatchRecord, Set<String> selectProperties) {
		if (Objects.isNull(dispatchRecord)) {
			return;
		}
		for (String property : selectProperties) {
			if (HRStringUtils.isEmpty(property)) {
				continue;
			}
			Object recordValue = dispatchRecord.get(property);
			boolean isMul = recordValue instanceof MulBasedataDynamicObjectCollection;
			if (isMul) {
				MulBasedataDynamicObjectCollection valueCol = (MulBasedataDynamicObjectCollection) recordValue;
				// 收集mulbasedata的id值
				List<Long> ids = valueCol.stream().map(item -> item.getLong("fbasedataid.id"))
						.collect(Collectors.toList());
				this.getModel().setValue(property, ids.toArray());
				continue;
			}
			this.getModel().setValue(property, recordValue);
		}
	}

	/**
	 * 设置数据的隐藏显示
	 * 
	 * @param dispatchRecord
	 *            异动记录
	 */
	private void setFieldsVisible(DynamicObject dispatchRecord) {
		DynamicObject dataEntity = getModel().getDataEntity();
		String posPattern = dataEntity.getString("pospatternin");
		Map<String, String> map = new HashMap<>(8);
		map.put("position", "positionin");
		map.put("std_position", "standardposin");
		map.put("job", "jobin");
		PosPatternVisibleUtils.visibleFieldByPattern(getView(), posPattern, map);
		// Without a record only the position fields are adjusted, and the end dates and reason
		// fields keep the form's default visibility.
		if (dispatchRecord == null) {
			return;
		}
		boolean recordIsInValid = HRStringUtils.equals(dispatchRecord.getString("dispstatus"),
				DispatchRecordStatusEnum.INVALID.getCode());
		this.getView().setVisible(!recordIsInValid, "planenddate");
		this.getView().setVisible(recordIsInValid, "enddate");
		String termSource = dispatchRecord.getString("termsource");
		// Example: a valid record with term source PERSON_QUIT shows planenddate and dispreasonend
		// and hides enddate and dispbackreason. The return reason needs an invalid record with
		// source DISPATCH_BACK, while PERSON_QUIT shows the termination reason whatever the
		// status.
		boolean showBackField = recordIsInValid && HRStringUtils.equals(termSource, TermRecordSource.DISPATCH_BACK.getCode());
		this.getView().setVisible(showBackField, BACK_FIELDS.toArray(new String[0]));
		boolean showTermField = (recordIsInValid && HRStringUtils.equals(termSource, TermRecordSource.TERM_RECORD.getCode()))
				|| HRStringUtils.equals(termSource, TermRecordSource.PERSON_QUIT.getCode());
		this.getView().setVisible(showTermField, TERM_FIELDS.toArray(new String[0]));
	}
}
