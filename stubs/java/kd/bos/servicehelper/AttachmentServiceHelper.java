/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AttachmentServiceHelper {
    private static final Map<String, List<Map<String, Object>>> STORED = new HashMap<>();

    private AttachmentServiceHelper() {
    }

    public static void upload(String formId, Object pk, String panelKey, List<Map<String, Object>> attachments) {
        STORED.computeIfAbsent(formId + "/" + pk + "/" + panelKey, k -> new ArrayList<>()).addAll(attachments);
    }

    /** A new mutable list of what was stored for that form, pk and panel. */
    public static List<Map<String, Object>> getAttachments(String formId, Object pk, String panelKey) {
        return new ArrayList<>(STORED.getOrDefault(formId + "/" + pk + "/" + panelKey, new ArrayList<>()));
    }
}
