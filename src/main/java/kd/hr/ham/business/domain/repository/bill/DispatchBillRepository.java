package kd.hr.ham.business.domain.repository.bill;

import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Stored dispatch bills.
 */
public class DispatchBillRepository {
    private static final DispatchBillRepository INSTANCE = new DispatchBillRepository();

    public static DispatchBillRepository getInstance() {
        return INSTANCE;
    }

    /** Whether a dispatch bill with that pk is stored. */
    public boolean isExists(Object pk) {
        return QueryServiceHelper.exists("ham_dispatchbill", pk);
    }
}
