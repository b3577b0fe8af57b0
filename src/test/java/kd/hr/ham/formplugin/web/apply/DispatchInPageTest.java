/*
 * Checks the dispatch-in pages through HostPages, which opens a page by form id, pk and status and
 * returns its FormView. A new bill gets its order and group defaults, hidden plan panels, required
 * fields, an F7 parameter and a close that waits for the person file and the reach date. A stored
 * bill opened on the layout page keeps its stored group and lists the attachments of both pages.
 */
package kd.hr.ham.formplugin.web.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.MemoryStore;
import kd.hr.ham.HostPages;

public class DispatchInPageTest {

    @Test
    public void newDispatchInBill() {
        FormView view = HostPages.showBill("ham_dispatchin", null, OperationStatus.ADDNEW, null);
        assertEquals("2", view.getModel().getValue("disoutinorder"));
        assertEquals(1010L, view.getModel().getDataEntity().getLong("empgroupin"));
        assertFalse(view.isVisible("planpanel_business"));
        assertFalse(view.isVisible("dipatchdetailplanflex"));
        assertTrue(view.isMustInput("baselocationin"));
        assertTrue(view.isMustInput("reachdate"));
        assertEquals("0", view.selectF7("personfield").getCustomParam("showeffect"));
        // With neither the person file nor the reach date set the page refuses to close; setting
        // only the file is not enough, and the close succeeds once the reach date is set too.
        assertFalse(view.close());
        view.getModel().setValue("ermanfile", 11L);
        assertFalse(view.close());
        view.getModel().setValue("reachdate", "2026-12-01");
        assertTrue(view.close());
    }

    @Test
    public void storedBillOnTheLayoutPageShowsBothPagesAttachmentsAndKeepsItsGroup() {
        MemoryStore.put("ham_dispatchbill", 201L, "disoutinorder", "2");
        Map<String, Object> own = Collections.singletonMap("name", "in.pdf");
        Map<String, Object> out = Collections.singletonMap("name", "out.pdf");
        AttachmentServiceHelper.upload("ham_dispatchinlayout", 201L, "attachmentpanel", Collections.singletonList(own));
        AttachmentServiceHelper.upload("ham_dispatchout", 201L, "attachmentpanel", Collections.singletonList(out));
        FormView view = HostPages.showBill("ham_dispatchinlayout", 201L, OperationStatus.EDIT, null);
        assertFalse(view.isVisible("inpersonnelinfoflex"));
        // The stored row has no empgroupin, so getLong gives 0: the 1010 default of a new bill is
        // not applied when a stored bill is opened.
        assertEquals(0L, view.getModel().getDataEntity().getLong("empgroupin"));
        // The page's own file comes before the one uploaded under ham_dispatchout with the same pk
        // 201, and the list compares in that order.
        assertEquals(Arrays.asList(own, out), ((AttachmentPanel) view.getControl("attachmentpanel")).getAttachmentData());
    }
}
