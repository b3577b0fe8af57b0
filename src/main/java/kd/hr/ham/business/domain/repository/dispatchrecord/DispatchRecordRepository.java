package kd.hr.ham.business.domain.repository.dispatchrecord;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Dispatch records (ham_dispatchrecord); the current one of a record is the version marked
 * iscurrentversion.
 */
public class DispatchRecordRepository {
    private static final String ENTITY = "ham_dispatchrecord";
    private static final QFilter CURRENT = new QFilter("iscurrentversion", "=", Boolean.TRUE);
    private static final DispatchRecordRepository INSTANCE = new DispatchRecordRepository();

    public static DispatchRecordRepository getInstance() {
        return INSTANCE;
    }

    /** The current dispatch record with that id, or null. */
    public DynamicObject queryCurrentOneByRecord(long recordId) {
        return QueryServiceHelper.queryOne(ENTITY, null, new QFilter[] {new QFilter("id", "=", recordId), CURRENT});
    }

    /** The current dispatch record of the person file, holding the given comma-separated properties, or null. */
    public DynamicObject queryCurrentOneByErFileId(Long erFileId, String properties) {
        return QueryServiceHelper.queryOne(ENTITY, properties,
                new QFilter[] {new QFilter("ermanfile", "=", erFileId), CURRENT});
    }

    /** The employee of the person file, or null. */
    public DynamicObject getEmployee(Long erFileId) {
        DynamicObject file = QueryServiceHelper.queryOne("hrpi_ermanfile", "employee",
                new QFilter[] {new QFilter("id", "=", erFileId)});
        return file == null ? null : (DynamicObject) file.get("employee");
    }
}
