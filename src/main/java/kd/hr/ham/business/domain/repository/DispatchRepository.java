package kd.hr.ham.business.domain.repository;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Loads dispatch bills.
 */
public class DispatchRepository {
    private static final DispatchRepository INSTANCE = new DispatchRepository();

    public static DispatchRepository getInstance() {
        return INSTANCE;
    }

    /** The dispatch bill with that id, or null when there is none. */
    public DynamicObject queryOne(long id) {
        return BusinessDataServiceHelper.loadSingle(id, "ham_dispatchbill");
    }
}
