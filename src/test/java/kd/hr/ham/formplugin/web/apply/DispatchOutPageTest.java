/*
 * Checks the dispatch-out pages, whose look depends on the stored disoutinorder and
 * dispatchstatus: order "1" leans on the plan panel and plan fields, order "2" on the actual
 * dispatch panel and fields. storedBill writes row 301 of ham_dispatchbill and opens a page on it
 * in EDIT, and the two assert helpers check several keys at once, naming each key in the failure
 * message. The change-reason switch is a system property, which switchOff clears after every test.
 */
package kd.hr.ham.formplugin.web.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.MemoryStore;
import kd.hr.ham.HostPages;
import kd.hr.ham.common.dispatch.constants.AffactionConstants;

public class DispatchOutPageTest {
    /**
     * System property read by the page; "true" makes new bills take DISP_AFFACTION_NEW as their
     * change reason.
     */
    private static final String SWITCH = "ham_dispatch_hpfs_new";

    @After
    public void switchOff() {
        // Clears the switch so a test that sets it does not change the defaults seen by tests run
        // after it, in whatever order JUnit runs them.
        System.clearProperty(SWITCH);
    }

    private static FormView storedBill(String formId, Object... nameValues) {
        // nameValues are alternating field names and values; the same pk 301 is used whatever
        // formId is opened, so attachments uploaded under 301 on another page belong to this bill.
        MemoryStore.put("ham_dispatchbill", 301L, nameValues);
        return HostPages.showBill(formId, 301L, OperationStatus.EDIT, null);
    }

    private static void assertRequired(FormView view, boolean required, String... fields) {
        for (String field : fields) {
            assertEquals(field, required, view.isMustInput(field));
        }
    }

    private static void assertHidden(FormView view, boolean hidden, String... keys) {
        for (String key : keys) {
            // The visibility is expected to be the opposite of hidden.
            assertEquals(key, !hidden, view.isVisible(key));
        }
    }

    @Test
    public void newDispatchOutBillIsPlannedWithTheDispatchReason() {
        FormView view = HostPages.showBill("ham_dispatchout", null, OperationStatus.ADDNEW, null);
        assertEquals("1", view.getModel().getValue("disoutinorder"));
        assertEquals(AffactionConstants.DISP_AFFACTION.longValue(), view.getModel().getDataEntity().getLong("affaction"));
        assertHidden(view, true, "inpersonnelinfoflex", "panel_business", "dipatchdetailinflex");
        assertHidden(view, false, "planpanel_business", "dipatchdetailplanflex");
        assertRequired(view, true, "plancompanyin", "planadminorgin", "planstartdate", "planenddate");
        // On a new bill the plan company is required but still disabled.
        assertFalse(view.isEnabled("plancompanyin"));
        assertFalse(view.isEnabled("dispatchasuperior"));
    }

    @Test
    public void changeReasonFollowsTheNewTemplateSwitchOnlyOnNewBills() {
        System.setProperty(SWITCH, "true");
        FormView view = HostPages.showBill("ham_dispatchout", null, OperationStatus.ADDNEW, null);
        assertEquals(AffactionConstants.DISP_AFFACTION_NEW.longValue(), view.getModel().getDataEntity().getLong("affaction"));
        // The stored change reason is a reference made by MemoryStore.put; getLong reads its id,
        // so 1070 is kept although the switch is on.
        view = storedBill("ham_dispatchout", "disoutinorder", "1", "affaction", MemoryStore.put("hbss_affaction", 1070L));
        assertEquals(1070L, view.getModel().getDataEntity().getLong("affaction"));
    }

    @Test
    public void orderTwoRequiresTheDispatchFieldsAndShowsTheInPagesAttachments() {
        Map<String, Object> in = Collections.singletonMap("name", "in.pdf");
        // Uploaded on the dispatch-in page under the same pk the stored out bill uses, so the out
        // page shows it.
        AttachmentServiceHelper.upload("ham_dispatchin", 301L, "attachmentpanel", Collections.singletonList(in));
        FormView view = storedBill("ham_dispatchout", "disoutinorder", "2", "dispatchstatus", "2");
        assertHidden(view, true, "inpersonnelinfoflex", "planpanel_business", "dipatchdetailplanflex");
        assertHidden(view, false, "panel_business", "dipatchdetailinflex");
        assertRequired(view, true, "companyin", "adminorgin", "startdate", "enddate");
        assertRequired(view, false, "plancompanyin");
        assertEquals(Collections.singletonList(in), ((AttachmentPanel) view.getControl("attachmentpanel")).getAttachmentData());
        view.getModel().setValue("personfield", 12L);
        // Setting only the person leaves a required field empty, so close is refused until the
        // start date is set.
        assertFalse(view.close());
        view.getModel().setValue("startdate", "2026-12-01");
        assertTrue(view.close());
    }

    @Test
    public void orderOneWaitingToTakeEffectRequiresOnlyThePlanInfo() {
        FormView view = storedBill("ham_dispatchout", "disoutinorder", "1", "dispatchstatus", "1");
        assertHidden(view, true, "panel_business", "dipatchdetailplanflex");
        assertHidden(view, false, "planpanel_business", "dipatchdetailinflex");
        assertRequired(view, true, "plancompanyin", "planadminorgin");
        // With dispatchstatus "1" the plan dates and the actual company are optional, and the plan
        // company can be edited, unlike on a new bill.
        assertRequired(view, false, "planstartdate", "companyin");
        assertTrue(view.isEnabled("plancompanyin"));
    }

    @Test
    public void applicationPageHidesOnlyThePlanPanelAndRequiresTheGroupAndDispatchInfo() {
        // The layout page with order "2" hides the plan panel and requires the group along with
        // the actual company and organisation.
        FormView view = storedBill("ham_dispatchoutlayout", "disoutinorder", "2");
        assertFalse(view.isVisible("planpanel_business"));
        assertRequired(view, true, "empgroupin", "companyin", "adminorgin");
    }
}
