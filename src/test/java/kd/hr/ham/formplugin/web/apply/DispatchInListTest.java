/*
 * Checks the dispatch-in list: which bills it shows and in what order, how a row's link opens the
 * bill, and when the retry button shows. It also covers what the retry and apply operations do and
 * the tip for a bill deleted after loading. openList stores bills 401 to 404 and opens the list.
 * cleanUp clears the switch and deletes 401 to 405 after each test, so no test sees another's
 * rows.
 */
package kd.hr.ham.formplugin.web.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.MemoryStore;
import kd.hr.ham.HostPages;

public class DispatchInListTest {
    /**
     * The switch is read through Boolean.getBoolean, so only the value "true", in any letter case,
     * turns the retry button on.
     */
    private static final String SWITCH = "ham_dispatch_hpfs_new";

    @After
    public void cleanUp() {
        System.clearProperty(SWITCH);
        Arrays.asList(401L, 402L, 403L, 404L, 405L).forEach(id -> MemoryStore.delete("ham_dispatchbill", id));
    }

    private static FormView openList() {
        MemoryStore.put("ham_dispatchbill", 401L, "instatus", "1", "reachdate", "2026-11-01", "createtime", "2026-10-02",
                "person", MemoryStore.put("hrpi_person", 12L, "name", "Li Lei"));
        MemoryStore.put("ham_dispatchbill", 402L, "instatus", "1", "reachdate", "2026-12-01", "createtime", "2026-10-03");
        MemoryStore.put("ham_dispatchbill", 403L, "instatus", "1", "reachdate", "2026-11-01", "createtime", "2026-10-01");
        // Its empty instatus keeps 404 out of the list.
        MemoryStore.put("ham_dispatchbill", 404L, "instatus", "", "reachdate", "2026-12-09");
        return HostPages.showForm("ham_dispatchinlist", "ham");
    }

    private static List<Object> ids(FormView list) {
        return list.getRows().stream().map(row -> row.getPkValue()).collect(Collectors.toList());
    }

    @Test
    public void listOpensABillOfItsLinkInView() {
        FormView list = openList();
        list.clickHyperLink(401L);
        FormView bill = list.getShownForms().get(0);
        FormShowParameter parameter = bill.getFormShowParameter();
        assertEquals("ham_dispatchin", parameter.getFormId());
        assertEquals(OperationStatus.VIEW, bill.getStatus());
        // The bill's page id is built from the list's page id and the pk.
        assertEquals(list.getPageId() + 401L, bill.getPageId());
        assertTrue(parameter.getCaption(), parameter.getCaption().endsWith("-Li Lei"));
        assertEquals(ShowType.MainNewTabPage, parameter.getOpenStyle().getShowType());
        assertEquals(401L, bill.getModel().getDataEntity().getPkValue());
    }

    @Test
    public void listShowsBillsWithAnInStatusByLatestArrivalThenOldestCreation() {
        // 402 has the latest reachdate; 401 and 403 share one, so the older createtime puts 403
        // first.
        assertEquals(Arrays.asList(402L, 403L, 401L), ids(openList()));
    }

    @Test
    public void retryButtonShowsOnlyWithTheNewTemplateSwitch() {
        assertFalse(openList().isVisible("tblretry"));
        System.setProperty(SWITCH, "true");
        assertTrue(openList().isVisible("tblretry"));
    }

    @Test
    public void applyOpensANewBillAndRetryQueriesAgainUnlessTheyFail() {
        FormView list = openList();
        MemoryStore.put("ham_dispatchbill", 405L, "instatus", "1", "reachdate", "2026-12-31");
        // With both operations refused, retry does not query again, so bill 405 stays out and
        // apply opens nothing.
        list.refuseOperation("donothing_retry");
        list.refuseOperation("donothing_apply");
        list.doOperation("donothing_retry");
        list.doOperation("donothing_apply");
        assertEquals(3, list.getRows().size());
        assertTrue(list.getShownForms().isEmpty());

        // A fresh list loads 402 and 405; after 402 is deleted, retry drops it, and 405, with the
        // latest reachdate, leads.
        list = HostPages.showForm("ham_dispatchinlist", "ham");
        MemoryStore.delete("ham_dispatchbill", 402L);
        list.doOperation("donothing_retry");
        assertEquals(Arrays.asList(405L, 403L, 401L), ids(list));
        list.doOperation("donothing_apply");
        FormView bill = list.getShownForms().get(0);
        assertEquals("ham_dispatchin", bill.getFormShowParameter().getFormId());
        assertEquals(OperationStatus.ADDNEW, bill.getStatus());
        // A new bill opened from this list gets disoutinorder "2".
        assertEquals("2", bill.getModel().getValue("disoutinorder"));
        assertFalse(bill.getFormShowParameter().getCaption().isEmpty());
    }

    @Test
    public void aBillDeletedSinceTheListLoadedGivesATipAndOpensNothing() {
        FormView list = openList();
        // The bill is deleted only after the list has loaded its rows.
        MemoryStore.delete("ham_dispatchbill", 401L);
        list.clickHyperLink(401L);
        assertEquals(1, list.getTips().size());
        assertTrue(list.getShownForms().isEmpty());
    }
}
