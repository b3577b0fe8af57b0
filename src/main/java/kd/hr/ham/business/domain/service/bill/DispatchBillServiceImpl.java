/*
 * Answers IDispatchBillService lookups by passing each id to the DispatchRepository singleton.
 */
package kd.hr.ham.business.domain.service.bill;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.domain.repository.DispatchRepository;

/**
 * The dispatch bill service over the store.
 */
public class DispatchBillServiceImpl implements IDispatchBillService {
    static final DispatchBillServiceImpl INSTANCE = new DispatchBillServiceImpl();

    @Override
    public DynamicObject queryOneDispatch(Long id) {
        // The Long id unboxes to long here, so a null id throws NullPointerException.
        return DispatchRepository.getInstance().queryOne(id);
    }
}
