package kd.hr.ham.business.domain.service.common;

import java.util.Map;

/**
 * What the dispatch pages read about a person.
 */
public interface IPersonAboutService {
    static IPersonAboutService getInstance() {
        return PersonAboutServiceImpl.INSTANCE;
    }

    /** The employee's primary position row by property name; empty when there is none. */
    Map<String, Object> getPrimaryInfo(Long employeeId);
}
