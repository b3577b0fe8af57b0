/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.sdk.hr.common.utils;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.FieldProp;

public final class DefaultValueUtil {
    private DefaultValueUtil() {
    }

    /** The default that the page's layout gives the field. */
    public static Object getDyDefaultValue(IDataModel model, String field) {
        return ((FieldProp) model.getDataEntityType().getProperty(field)).getDefaultValue();
    }
}
