/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.sdk.hr.hpfs.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.property.BasedataProp;
import kd.bos.form.IFormView;

public final class FileBusUtils {
    private FileBusUtils() {
    }

    /** The form's fields, each with the entity it refers to (empty for a plain field). */
    public static Map<String, Map<String, Object>> getConfigFields(IFormView view) {
        Map<String, Map<String, Object>> fields = new LinkedHashMap<>();
        view.getModel().getDataEntityType().getProperties().forEach(property -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("entity", property instanceof BasedataProp ? ((BasedataProp) property).getBaseEntityId() : "");
            fields.put(property.getName(), config);
        });
        return fields;
    }

    /** A no-op here: the personnel file's own view styling is the host's and is left out. */
    public static void dealFileView(IFormView view) {
    }
}
