package kd.hr.ham.business.domain.service.bill;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Services on dispatch bills.
 */
public interface IDispatchBillService {
    static IDispatchBillService getInstance() {
        return DispatchBillServiceImpl.INSTANCE;
    }

    /** The dispatch bill with that id, or null when there is none. */
    DynamicObject queryOneDispatch(Long id);
}
