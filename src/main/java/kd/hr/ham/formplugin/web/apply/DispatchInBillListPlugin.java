/*
 * Backs the dispatch-in list: it keeps only rows with a non-empty instatus and sorts them, and it
 * shows a retry button keyed to a switch. After successful custom operations it opens a new
 * dispatch-in bill or refreshes. It also replaces the default hyperlink action with a view-mode
 * page, opened only after checking that the record still exists.
 */
package kd.hr.ham.formplugin.web.apply;

import java.util.EventObject;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;
import kd.hr.ham.business.domain.repository.bill.DispatchBillRepository;
import kd.hr.ham.business.domain.service.bill.IDispatchBillService;
import kd.hr.ham.business.util.RetryUtil;
import kd.hr.ham.common.dispatch.constants.DispatchBillConstants;
import kd.hr.ham.formplugin.web.common.DispatchPageUtil;
import kd.hr.hbp.formplugin.web.HRDynamicListBasePlugin;

/**
 * 个人外派派入信息列表页面
 *
 */
public class DispatchInBillListPlugin extends HRDynamicListBasePlugin implements DispatchBillConstants {

    @Override
    public void setFilter(final SetFilterEvent setFilterEvent) {
        super.setFilter(setFilterEvent);
        // Rows with an empty instatus are excluded, so bills never given an inbound status don't
        // appear in this list.
        QFilter isNotNull = new QFilter("instatus", "<>", "");
        setFilterEvent.getQFilters().add(isNotNull);
        // Latest arrival date first; rows sharing a reachdate show in creation order, oldest
        // first.
        setFilterEvent.setOrderBy("reachdate desc,createtime asc");
    }

    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        //表单初始化是否显示重试按钮
        RetryUtil.setRetryButtonVisible(getView(), "ham_dispatch_hpfs_new");
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        OperationResult operationResult = args.getOperationResult();
        // Failed or result-less operations stop here, so neither the new page nor the refresh
        // runs.
        if (operationResult == null || !operationResult.isSuccess()) {
            return;
        }
        if ("donothing_apply".equals(args.getOperateKey())) {
            FormShowParameter formShowParameter = new BillShowParameter();
            formShowParameter.setStatus(OperationStatus.ADDNEW);
            // Opens the ham_dispatchin bill in ADDNEW through DispatchPageUtil with a localized
            // caption.
            DispatchPageUtil.showNewAddPage(getView(), formShowParameter,
                    "ham_dispatchin", ResManager.loadKDString("\u65b0\u589e\u5916\u6d3e\u6d3e\u5165\u7533\u8bf7", "DispatchInBillListPlugin_0",
                            "hr-ham-formplugin"));
        }
        if ("donothing_retry".equals(args.getOperateKey())) {
            // Reloads the list after a successful retry so updated rows show.
            this.getView().invokeOperation("refresh");
        }
    }

    /**
     * 点击单据超链接时以查看状态打开派入申请，数据已不存在时给出提示。
     *
     * @param args
     */
    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        // Default hyperlink handling is cancelled, so the page opened below is the only one.
        args.setCancel(true);
        BillListHyperLinkClickEvent event = (BillListHyperLinkClickEvent) args.getHyperLinkClickEvent();
        ListSelectedRow currentRow = event.getCurrentRow();
        Object pk = currentRow.getPrimaryKeyValue();
        boolean exists = DispatchBillRepository.getInstance().isExists(pk);
        // A row deleted since the list loaded only shows a tip and opens nothing.
        if (!exists) {
            this.getView().showTipNotification(
                    ResManager.loadKDString("\u6570\u636e\u5df2\u4e0d\u5b58\u5728\uff0c\u8bf7\u5237\u65b0\u9875\u9762\u3002", "DispatchBillListPlugin_15", "hr-ham-formplugin"));
            return;
        }
        // The pk is cast to Long for the query, and the person name from the result fills the
        // caption's %s.
        DynamicObject dynamicObject = IDispatchBillService.getInstance().queryOneDispatch((Long) pk);
        final String caption = String.format(ResManager.loadKDString("\u5916\u6d3e\u6d3e\u5165\u7533\u8bf7-%s", "DispatchInBillListPlugin_1",
                "hr-ham-formplugin"), dynamicObject.getString("person.name"));
        BillShowParameter parameter = new BillShowParameter();
        parameter.setCaption(caption);
        parameter.setPkId(pk);
        // Appending the pk to the list's page id gives each bill a distinct page id, e.g. list
        // page id "abc" and pk 1001 give "abc1001".
        parameter.setPageId(this.getView().getPageId() + pk);
        parameter.setStatus(OperationStatus.VIEW);
        DispatchPageUtil.showNewAddPage(this.getView(), parameter, "ham_dispatchin", caption);
    }
}
