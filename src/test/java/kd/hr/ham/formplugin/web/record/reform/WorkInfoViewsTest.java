/*
 * Checks the work-info views that open inside a personnel file page. openInPersonFile stores file
 * 21 of employee 22, opens the person file page, sets its file field and shows the wanted view in
 * it. The view then reads the employee's primary position relation or the file's current dispatch
 * record. workInfoOfRecord stores that record with a given status and termination source, and
 * assertShown checks visibility from key and "true"/"false" pairs.
 */
package kd.hr.ham.formplugin.web.record.reform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.MemoryStore;
import kd.hr.ham.HostPages;

public class WorkInfoViewsTest {

    /** The personnel file page of file 21 (employee 22) with the view opened in it. */
    private static FormView openInPersonFile(String formId) {
        MemoryStore.put("hrpi_ermanfile", 21L, "employee", MemoryStore.put("hrpi_employee", 22L));
        FormView personFile = HostPages.showForm("hpfs_personfile", "hpfs");
        personFile.getModel().setValue("ermanfile", 21L);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        personFile.showForm(parameter);
        // The view is the first form shown from the new person file page, so this relies on that
        // page having shown no other form before.
        return personFile.getShownForms().get(0);
    }

    private static FormView workInfoOfRecord(String dispstatus, String termsource) {
        // Row 23 is marked as the current version; workInfoOfRecord writes it again on each call
        // with the given dispstatus and termsource.
        MemoryStore.put("ham_dispatchrecord", 23L, "ermanfile", 21L, "iscurrentversion", Boolean.TRUE,
                "pospatternin", "2", "standardposin", MemoryStore.put("hbpm_stposition", 24L), "planenddate", "2027-06-30",
                "dispstatus", dispstatus, "termsource", termsource);
        return openInPersonFile("ham_workinfo");
    }

    private static void assertShown(FormView view, String... keysAndShown) {
        for (int i = 0; i < keysAndShown.length; i += 2) {
            // Pairs are read two at a time; a value other than "true" in any letter case counts as
            // false, and an odd count leaves a key without a value and throws.
            assertEquals(keysAndShown[i], Boolean.valueOf(keysAndShown[i + 1]), view.isVisible(keysAndShown[i]));
        }
    }

    @Test
    public void mainWorkInfoShowsTheEmployeesPrimaryPosition() {
        MemoryStore.put("hrpi_empposorgrel", 25L, "employee", MemoryStore.put("hrpi_employee", 22L), "isprimary", Boolean.TRUE,
                "pospattern", "3", "job", MemoryStore.put("hbjm_jobhr", 26L));
        // A non-primary row of the same employee with another pattern; the view must take "3" from
        // the primary row, not "1".
        MemoryStore.put("hrpi_empposorgrel", 27L, "employee", 22L, "isprimary", Boolean.FALSE, "pospattern", "1");
        FormView view = openInPersonFile("ham_mainworkinfo");
        assertEquals("3", view.getModel().getValue("pospattern"));
        assertEquals(26L, view.getModel().getDataEntity().getLong("job"));
        assertShown(view, "job", "true", "position", "false", "stdposition", "false");
        assertEquals(OperationStatus.VIEW, view.getStatus());
        // Removes the primary row so mainWorkInfoWithNoPrimaryRowKeepsTheModel finds none; row 27
        // stays but is not primary.
        MemoryStore.delete("hrpi_empposorgrel", 25L);
    }

    @Test
    public void mainWorkInfoLeavesAMultiSelectFieldThePrimaryRowLacksEmpty() {
        MemoryStore.put("hrpi_empposorgrel", 25L, "employee", MemoryStore.put("hrpi_employee", 22L), "isprimary", Boolean.TRUE,
                "pospattern", "3", "job", MemoryStore.put("hbjm_jobhr", 26L));
        FormView view = openInPersonFile("ham_mainworkinfo_configured");
        assertEquals(26L, view.getModel().getDataEntity().getLong("job"));
        // The primary row has no otherpositions value, so the multi-select field is left null.
        assertNull(view.getModel().getValue("otherpositions"));
        MemoryStore.delete("hrpi_empposorgrel", 25L);
    }

    @Test
    public void mainWorkInfoWithNoPrimaryRowKeepsTheModel() {
        FormView view = openInPersonFile("ham_mainworkinfo");
        assertNull(view.getModel().getValue("pospattern"));
        assertShown(view, "job", "false", "position", "false", "stdposition", "false");
    }

    @Test
    public void workInfoShowsTheCurrentValidRecordWithItsPlannedEnd() {
        FormView view = workInfoOfRecord("1", "");
        DynamicObject data = view.getModel().getDataEntity();
        assertEquals("2027-06-30", data.getString("planenddate"));
        assertEquals(24L, data.getLong("standardposin"));
        // dispstatus is in the stored record but is not copied into the view.
        assertNull(data.get("dispstatus"));
        // With pospatternin "2" only the standard position field is shown; a valid record
        // (dispstatus "1") with no termination source shows the planned end and neither end
        // reason.
        assertShown(view, "standardposin", "true", "positionin", "false", "jobin", "false",
                "planenddate", "true", "enddate", "false", "dispbackreason", "false", "dispreasonend", "false");
        assertEquals(OperationStatus.VIEW, view.getStatus());
    }

    @Test
    public void workInfoShowsTheEndAndTheReasonOfHowTheRecordEnded() {
        // An ended record (dispstatus "0") shows its actual end instead of the planned one;
        // termsource "1" shows the back reason and "2" the end reason.
        assertShown(workInfoOfRecord("0", "1"), "planenddate", "false", "enddate", "true",
                "dispbackreason", "true", "dispreasonend", "false");
        assertShown(workInfoOfRecord("0", "2"), "dispbackreason", "false", "dispreasonend", "true");
        // Termsource "3" shows the end reason even while the record is still valid, whereas "2"
        // and "1" show no reason on a valid record.
        assertShown(workInfoOfRecord("1", "3"), "planenddate", "true", "dispbackreason", "false", "dispreasonend", "true");
        assertShown(workInfoOfRecord("1", "2"), "dispreasonend", "false");
        assertShown(workInfoOfRecord("1", "1"), "dispbackreason", "false");
    }

    @Test
    public void workInfoWithNoRecordChangesOnlyThePositionFields() {
        // The only record is not the current version, so the view loads nothing from it and its
        // planned end stays empty.
        MemoryStore.put("ham_dispatchrecord", 23L, "ermanfile", 21L, "iscurrentversion", Boolean.FALSE, "planenddate", "2027-06-30");
        FormView view = openInPersonFile("ham_workinfo");
        assertNull(view.getModel().getValue("planenddate"));
        // Without a record only the position fields change: positionin is hidden while the end
        // fields and the end reason keep showing.
        assertShown(view, "positionin", "false", "planenddate", "true", "enddate", "true", "dispreasonend", "true");
        assertEquals(OperationStatus.VIEW, view.getStatus());
    }
}
