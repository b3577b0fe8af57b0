/*
 * Checks the mobile audit pages of dispatch bills. Opened under an approval page, they fill its
 * header from the bill's person file, switch to VIEW when the parent's app id starts with "wf",
 * and fold and unfold their field groups. The change audit page also embeds an info page built
 * from the current dispatch record. Tests store rows in MemoryStore with fixed ids, and the ids 30
 * and 40 stored by storeBill reappear in the assertions.
 */
package kd.hr.ham.formplugin.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.ShowType;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.MemoryStore;
import kd.hr.ham.HostPages;

public class AuditMobPagesTest {
    /**
     * Paired with UP by index: the label, vector icon and panel of a group, each suffixed with the
     * group number, e.g. lbl_down2.
     */
    private static final String[] DOWN = {"lbl_down", "vector_down", "panel_down"};
    private static final String[] UP = {"lbl_up", "vector_up", "panel_up"};

    /**
     * Bill 100 of the given entity links file 11 named Li Lei, person 12 with a photo path, record
     * 30 and cmpempback 40, the values the assertions expect.
     */
    private static void storeBill(String entity) {
        DynamicObject file = MemoryStore.put("hrpi_ermanfile", 11L, "name", "Li Lei");
        DynamicObject person = MemoryStore.put("hrpi_person", 12L, "headsculpture", "photo/li.png");
        DynamicObject record = MemoryStore.put("ham_dispatchrecord", 30L);
        MemoryStore.put(entity, 100L, "ermanfile", file, "person", person, "dispatchrecord", record,
                "cmpempback", MemoryStore.put("hrpi_cmpemp", 40L));
    }

    /**
     * The app id decides whether the audit page goes to VIEW; bill 100 always opens in EDIT first.
     */
    private static FormView openInApproval(String formId, String entity, String appId) {
        storeBill(entity);
        return HostPages.showBill(formId, 100L, OperationStatus.EDIT, HostPages.showForm("wf_approvalpage_m", appId));
    }

    /**
     * Open means more_field_flex and panel_up are shown and panel_down is hidden; folded is the
     * reverse.
     */
    private static void assertOpen(FormView view, int group, boolean open) {
        assertEquals(open, view.isVisible("more_field_flex" + group));
        assertEquals(open, view.isVisible("panel_up" + group));
        assertEquals(!open, view.isVisible("panel_down" + group));
    }

    /** Header filled, VIEW, group 1 open, the others folded; each control of a group opens and folds it. */
    private static FormView assertAuditPage(String formId, String entity, int... groups) {
        // App id "wfmob" starts with "wf", so the page is expected in VIEW.
        FormView view = openInApproval(formId, entity, "wfmob");
        FormView parent = (FormView) view.getParentView();
        assertEquals(OperationStatus.VIEW, view.getStatus());
        String title = ((Label) parent.getControl("billname")).getText();
        assertTrue(title, title.contains("Li Lei"));
        assertEquals(title, ((Label) parent.getControl("labelap_title")).getText());
        // The image URL is the host prefix followed by the stored headsculpture path.
        assertEquals("http://localhost:8080/ierp/photo/li.png", ((Image) parent.getControl("applierimg")).getUrl());
        assertEquals("http://localhost:8080/ierp/photo/li.png", ((Image) parent.getControl("imageap_photo")).getUrl());
        assertFalse(parent.isVisible("labelap_title_position"));
        // The page's first sent action goes to the approval page; with no parent this list stays
        // empty.
        assertEquals(parent, view.getSentActions().get(0));
        for (int group : groups) {
            // Only group 1 starts open. Each of the three down controls must open the group and
            // the matching up control must fold it, so each later pass begins folded.
            assertOpen(view, group, group == 1);
            for (int i = 0; i < DOWN.length; i++) {
                view.click(DOWN[i] + group);
                assertOpen(view, group, true);
                view.click(UP[i] + group);
                assertOpen(view, group, false);
            }
        }
        return view;
    }

    @Test
    public void dispatchInAuditPage() {
        assertAuditPage("ham_dispatchinaudit_m", "ham_dispatchbill", 1, 2, 3, 4);
    }

    @Test
    public void dispatchOutAuditPage() {
        assertAuditPage("ham_dispatchoutaudit_m", "ham_dispatchbill", 1, 2, 3);
    }

    @Test
    public void dispatchInOutAuditPage() {
        assertAuditPage("ham_dispatchinoutaudit_m", "ham_dispatchbill", 1, 2, 3);
    }

    @Test
    public void dispatchOutInAuditPage() {
        assertAuditPage("ham_dispatchoutinaudit_m", "ham_dispatchbill", 1, 3, 4);
    }

    @Test
    public void dispatchBackAuditPage() {
        assertAuditPage("ham_dispatchbackaudit_m", "ham_dispatchback", 1, 2, 3);
    }

    @Test
    public void dispatchChangeAuditPageOpensTheInfoPageInItsContainer() {
        // Only group 1 is checked here; the info page is the change page's first shown form.
        FormView info = assertAuditPage("ham_dispatchchangeaudit_m", "ham_dispatchchange", 1).getShownForms().get(0);
        assertEquals("ham_dispatchinfo_m", info.getFormShowParameter().getFormId());
        assertEquals("more_info_flex", info.getFormShowParameter().getOpenStyle().getTargetKey());
        assertEquals(ShowType.InContainer, info.getFormShowParameter().getOpenStyle().getShowType());
        assertEquals(OperationStatus.VIEW, info.getStatus());
        // Custom params carry the ids as strings: record 30 and cmpempback 40 from storeBill.
        assertEquals("30", info.getFormShowParameter().getCustomParam("dispatchrecord"));
        assertEquals("40", info.getFormShowParameter().getCustomParam("cmpempback"));
    }

    @Test
    public void changeInfoPageFillsFromTheCurrentRecordAndItsBill() {
        MemoryStore.put("ham_dispatchbill", 50L, "pospatternout", "2");
        // Record 30 is current and points to bill 50. The info page therefore takes the superiors,
        // the people in charge and pospatternin from the record, and pospatternout "2" from that
        // bill.
        MemoryStore.put("ham_dispatchrecord", 30L, "iscurrentversion", Boolean.TRUE, "dispatch", 50L, "pospatternin", "1",
                "insuperior", MemoryStore.put("hrpi_employee", 61L), "inincharge", MemoryStore.put("hrpi_employee", 62L),
                "outsuperior", MemoryStore.put("hrpi_employee", 63L), "outincharge", MemoryStore.put("hrpi_employee", 64L));
        FormView change = HostPages.showBill("ham_dispatchchangeaudit_m", 100L, OperationStatus.EDIT, HostPages.showForm("wf_approvalpage_m", "wfmob"));
        FormView info = change.getShownForms().get(0);
        DynamicObject data = info.getModel().getDataEntity();
        assertEquals(30L, data.getLong("dispatchrecord"));
        assertEquals(40L, data.getLong("cmpempback"));
        assertEquals(61L, data.getLong("insuperior"));
        assertEquals(62L, data.getLong("inincharge"));
        assertEquals(63L, data.getLong("outsuperior"));
        assertEquals(64L, data.getLong("outincharge"));
        assertEquals("1", data.getString("pospatternin"));
        assertEquals("2", data.getString("pospatternout"));
        // Unlike the audit pages, both info groups start folded.
        for (int group = 1; group <= 2; group++) {
            assertOpen(info, group, false);
            info.click("lbl_down" + group);
            assertOpen(info, group, true);
            info.click("vector_up" + group);
            assertOpen(info, group, false);
        }
    }

    @Test
    public void changeInfoPageWithNoCurrentRecordHoldsOnlyTheIds() {
        storeBill("ham_dispatchchange");
        // This record is not the current version, so nothing is copied from it and only the ids
        // from the bill remain.
        MemoryStore.put("ham_dispatchrecord", 30L, "iscurrentversion", Boolean.FALSE, "pospatternin", "1",
                "insuperior", MemoryStore.put("hrpi_employee", 61L));
        DynamicObject data = HostPages.showBill("ham_dispatchchangeaudit_m", 100L, OperationStatus.EDIT, HostPages.showForm("wf_approvalpage_m", "wfmob"))
                .getShownForms().get(0).getModel().getDataEntity();
        assertEquals(30L, data.getLong("dispatchrecord"));
        assertEquals(40L, data.getLong("cmpempback"));
        assertNull(data.get("insuperior"));
        assertNull(data.get("pospatternin"));
    }

    @Test
    public void withNoParentNoHeaderIsFilledAndTheStatusStays() {
        storeBill("ham_dispatchbill");
        // With no parent, the header fill and the status switch are skipped, so the page stays in
        // EDIT and sends nothing.
        FormView view = HostPages.showBill("ham_dispatchinaudit_m", 100L, OperationStatus.EDIT, null);
        assertEquals(OperationStatus.EDIT, view.getStatus());
        assertTrue(view.getSentActions().isEmpty());
        assertOpen(view, 2, false);
    }

    @Test
    public void aParentAppIdNotStartingWithWfFillsTheHeaderButKeepsTheStatus() {
        // App id "hr" lacks the "wf" prefix, so the header is filled but the page stays in EDIT.
        FormView view = openInApproval("ham_dispatchbackaudit_m", "ham_dispatchback", "hr");
        assertEquals(OperationStatus.EDIT, view.getStatus());
        assertTrue(((Label) ((FormView) view.getParentView()).getControl("billname")).getText().contains("Li Lei"));
    }
}
