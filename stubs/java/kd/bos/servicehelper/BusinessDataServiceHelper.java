/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public final class BusinessDataServiceHelper {
    private BusinessDataServiceHelper() {
    }

    /** A copy of the stored row, or null when there is none. */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        return QueryServiceHelper.queryOne(entityName, null, new QFilter[] {new QFilter("id", "=", pk)});
    }
}
