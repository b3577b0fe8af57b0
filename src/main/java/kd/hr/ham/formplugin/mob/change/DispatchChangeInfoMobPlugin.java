/*
 * Backs the mobile form that shows dispatch change details: it pre-fills the form from an existing
 * dispatch record and runs two collapsible field sections. When new data is created, the
 * dispatchrecord and cmpempback ids arrive as string custom params. The record id drives a
 * repository lookup whose fields, such as insuperior and pospatternin, are copied into the model,
 * and the record's dispatch supplies pospatternout. After binding, both sections start collapsed,
 * and clicks on their label, vector or panel controls expand or collapse them.
 */
package kd.hr.ham.formplugin.mob.change;

import com.google.common.collect.Lists;

import java.util.EventObject;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.Vector;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.hr.ham.business.domain.repository.DispatchRepository;
import kd.hr.ham.business.domain.repository.dispatchrecord.DispatchRecordRepository;

/**
 * @description 外派变更申请移动端新增或修改插件，控制上下收缩的主体业务
 **/
public class DispatchChangeInfoMobPlugin extends AbstractMobFormPlugin {

    private static final String PANEL_DOWN = "panel_down";
    private static final String LBL_DOWN = "lbl_down";
    private static final String VECTOR_DOWN = "vector_down";
    private static final String PANEL_UP = "panel_up";
    private static final String LBL_UP = "lbl_up";
    private static final String VECTOR_UP = "vector_up";
    private static final String MORE_FIELD_FLEX = "more_field_flex";
    /**
     * Sections 1 and 2 each have down and up controls; the trailing digit in every key is the
     * section number that click() extracts.
     */
    private static final List<String> panelApKey = Lists.newArrayList(PANEL_DOWN + 1, PANEL_DOWN + 2, PANEL_UP + 1,
            PANEL_UP + 2);
    private static final List<String> labelApKey = Lists.newArrayList(LBL_DOWN + 1, LBL_DOWN + 2, LBL_UP + 1,
            LBL_UP + 2);
    private static final List<String> vectorApKey = Lists.newArrayList(VECTOR_DOWN + 1, VECTOR_DOWN + 2,
            VECTOR_UP + 1, VECTOR_UP + 2);
    /**
     * Both sections open collapsed: their extra fields and collapse panels are hidden, leaving the
     * expand panels as they were.
     */
    private static final String[] DEFAULT_KEY = {MORE_FIELD_FLEX + 1, MORE_FIELD_FLEX + 2, PANEL_UP + 1,
            PANEL_UP + 2};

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
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        MobileFormShowParameter fsp = (MobileFormShowParameter)this.getView().getFormShowParameter();
        // Both params must be present numeric strings; a missing one reaches Long.parseLong as
        // null and throws NumberFormatException.
        long recordId = Long.parseLong((String)fsp.getCustomParam("dispatchrecord"));
        this.getModel().setValue("dispatchrecord", recordId);
        this.getModel().setValue("cmpempback",
                Long.parseLong((String)fsp.getCustomParam("cmpempback")));
        // 通过当前外派记录查出信息赋值
        DynamicObject recordDy = DispatchRecordRepository.getInstance().queryCurrentOneByRecord(recordId);
        // With no current record found, only the two ids are set and the remaining fields stay at
        // their defaults.
        if (!Objects.isNull(recordDy)) {
            this.getModel().setValue("insuperior", recordDy.get("insuperior"));
            this.getModel().setValue("inincharge", recordDy.get("inincharge"));
            this.getModel().setValue("outsuperior", recordDy.get("outsuperior"));
            this.getModel().setValue("outincharge", recordDy.get("outincharge"));
            this.getModel().setValue("pospatternin", recordDy.get("pospatternin"));
            long dispatchId = recordDy.getLong("dispatch");
            // A non-positive dispatch id skips the second lookup and leaves pospatternout unset;
            // that field comes from the dispatch, while pospatternin comes from the record.
            if (dispatchId > 0) {
                DynamicObject dispatchDt = DispatchRepository.getInstance().queryOne(dispatchId);
                if (!Objects.isNull(dispatchDt)) {
                    this.getModel().setValue("pospatternout", dispatchDt.get("pospatternout"));
                }
            }
        }
    }

    @Override
    public void afterBindData(EventObject object) {
        super.afterBindData(object);
        // 初始化页面控件默认隐藏
        this.getView().setVisible(false, DEFAULT_KEY);

    }

    /**
     * Example: a click on "lbl_down2" takes suffix "2", hides panel_down2 and shows
     * more_field_flex2 and panel_up2; "vector_up2" reverses it, returning section 2 to its opening
     * state. Only the last character is read, so section numbers must stay single-digit.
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

}
