/*
 * Runs the dispatch pages without a server. It fills MemoryStore with person files, people, two
 * dispatch bills, a current dispatch record and a primary position row. It then opens the
 * dispatch-in list, an audit page under an approval page, a dispatch-out bill and a personnel file
 * with two work info pages, and prints what each one shows. The helpers at the end build the show
 * parameters and turn control visibility into text.
 */
package kd.hr.ham.example;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Label;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.MemoryStore;

/** Does the host's part: stores a few rows, opens the dispatch pages and prints what they show. */
public final class DispatchExample {
    private DispatchExample() {
    }

    public static void main(String[] args) {
        DynamicObject employee = MemoryStore.put("hrpi_employee", 1L);
        DynamicObject file = MemoryStore.put("hrpi_ermanfile", 11L, "name", "Li Lei", "employee", employee);
        DynamicObject file2 = MemoryStore.put("hrpi_ermanfile", 12L, "name", "Han Mei", "employee",
                MemoryStore.put("hrpi_employee", 2L));
        DynamicObject person = MemoryStore.put("hrpi_person", 21L, "name", "Li Lei", "headsculpture", "photo/li.png");
        DynamicObject person2 = MemoryStore.put("hrpi_person", 22L, "name", "Han Mei", "headsculpture", "photo/han.png");
        // Both bills carry instatus "1", which a bill needs to appear in the dispatch-in list; 102
        // has the later reachdate, so the list prints it before 101.
        MemoryStore.put("ham_dispatchbill", 101L, "ermanfile", file, "person", person, "instatus", "1", "reachdate", "2026-12-01",
                "createtime", "2026-11-20", "disoutinorder", "1", "dispatchstatus", "1");
        MemoryStore.put("ham_dispatchbill", 102L, "ermanfile", file2, "person", person2,
                "instatus", "1", "reachdate", "2026-12-15", "createtime", "2026-11-25", "disoutinorder", "2");
        // This record is the current version for file 11 with position pattern "1", the
        // by-position code, so the dispatch work info page has positionin Engineer to print.
        MemoryStore.put("ham_dispatchrecord", 201L, "ermanfile", file, "iscurrentversion", Boolean.TRUE, "dispatch", 101L,
                "pospatternin", "1", "positionin", MemoryStore.put("hbpm_positionhr", 301L, "name", "Engineer"),
                "planenddate", "2027-06-30", "dispstatus", "1");
        // Pattern "3" is the by-job code, and this primary row of employee 1 supplies the job that
        // the main work info page prints.
        MemoryStore.put("hrpi_empposorgrel", 401L, "employee", employee, "isprimary", Boolean.TRUE, "pospattern", "3",
                "job", MemoryStore.put("hbjm_jobhr", 501L, "name", "Developer"));

        FormView list = FormView.show(parameter("ham_dispatchinlist", "ham"), null);
        System.out.println("Dispatch-in list:");
        list.getRows().forEach(bill -> System.out.println("  bill " + bill.getPkValue() + ", " + bill.getString("person.name")
                + ", arrives " + bill.getString("reachdate")));
        // Bill 101's link opens as the list's first shown form; the list test expects
        // ham_dispatchin in VIEW.
        list.clickHyperLink(101L);
        FormView opened = list.getShownForms().get(0);
        System.out.println("Link of bill 101 opens " + opened.getFormShowParameter().getFormId() + " in "
                + opened.getStatus() + ": " + opened.getFormShowParameter().getCaption());

        // App id "wftask" begins with "wf", which the audit tests tie to the child audit page
        // switching from EDIT to VIEW.
        FormView approval = FormView.show(parameter("wf_approvalpage_m", "wftask"), null);
        FormView audit = FormView.show(bill("ham_dispatchinaudit_m", 101L), approval);
        System.out.println("Approval page: " + ((Label) approval.getControl("billname")).getText() + ", audit page in "
                + audit.getStatus());
        // Group 1 starts open, so this prints "1", and after the click it prints "1, 2".
        System.out.println("  open groups: " + openGroups(audit));
        audit.click("lbl_down2");
        System.out.println("  after a click on group 2: " + openGroups(audit));

        FormView out = FormView.show(bill("ham_dispatchout", 101L), null);
        // Only the fields that the page marks required are joined, so nothing after "required: "
        // means none of them is.
        System.out.println("Dispatch-out bill 101: " + shown(out, "planpanel_business", "dipatchdetailplanflex",
                "panel_business", "dipatchdetailinflex", "inpersonnelinfoflex") + "; required: "
                + Arrays.stream(new String[] {"plancompanyin", "planadminorgin", "planstartdate", "planenddate", "companyin",
                "adminorgin"}).filter(out::isMustInput).collect(Collectors.joining(", ")));

        FormView personFile = FormView.show(parameter("hpfs_personfile", "hpfs"), null);
        personFile.getModel().setValue("ermanfile", 11L);
        personFile.showForm(parameter("ham_mainworkinfo", "ham"));
        personFile.showForm(parameter("ham_workinfo", "ham"));
        FormView main = personFile.getShownForms().get(0);
        FormView work = personFile.getShownForms().get(1);
        System.out.println("Personnel file of " + personFile.getModel().getDataEntity().getString("ermanfile.name")
                + ", main work info: job " + main.getModel().getDataEntity().getString("job.name")
                + "; " + shown(main, "position", "stdposition", "job"));
        System.out.println("  dispatch work info: position " + work.getModel().getDataEntity().getString("positionin.name")
                + ", planned end " + work.getModel().getValue("planenddate") + "; "
                + shown(work, "positionin", "standardposin", "jobin", "planenddate", "enddate", "dispbackreason", "dispreasonend"));
    }

    /**
     * A plain page parameter: form id and app id only, with no pk or status.
     */
    private static FormShowParameter parameter(String formId, String appId) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        parameter.setAppId(appId);
        return parameter;
    }

    private static BillShowParameter bill(String formId, Object pk) {
        BillShowParameter parameter = new BillShowParameter();
        parameter.setFormId(formId);
        parameter.setPkId(pk);
        parameter.setStatus(OperationStatus.EDIT);
        return parameter;
    }

    /**
     * Tests groups 1 to 4 by the visibility of more_field_flex plus the group number and joins the
     * open ones; the result is empty when all groups are folded.
     */
    private static String openGroups(FormView view) {
        return Arrays.stream(new String[] {"1", "2", "3", "4"}).filter(group -> view.isVisible("more_field_flex" + group))
                .collect(Collectors.joining(", "));
    }

    /**
     * Keeps the visible keys in their given order after the "shown: " prefix.
     */
    private static String shown(FormView view, String... keys) {
        return "shown: " + Arrays.stream(keys).filter(view::isVisible).collect(Collectors.joining(", "));
    }
}
