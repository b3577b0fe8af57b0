/*
 * Finds an employee's primary position row in hrpi_empposorgrel and returns its values as a new
 * map.
 */
package kd.hr.ham.business.domain.service.common;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * The person service over the store: positions come from hrpi_empposorgrel.
 */
public class PersonAboutServiceImpl implements IPersonAboutService {
    static final PersonAboutServiceImpl INSTANCE = new PersonAboutServiceImpl();

    @Override
    public Map<String, Object> getPrimaryInfo(Long employeeId) {
        DynamicObject primary = QueryServiceHelper.queryOne("hrpi_empposorgrel", null, new QFilter[] {
                new QFilter("employee", "=", employeeId), new QFilter("isprimary", "=", Boolean.TRUE)});
        // Both branches build a new HashMap, so callers get an empty map instead of null and can
        // change it without altering the row's values.
        return primary == null ? new HashMap<>() : new HashMap<>(primary.getValues());
    }
}
