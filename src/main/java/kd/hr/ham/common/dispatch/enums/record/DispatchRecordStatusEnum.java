package kd.hr.ham.common.dispatch.enums.record;

/**
 * Status of a dispatch record, as its dispstatus field holds it.
 */
public enum DispatchRecordStatusEnum {
    /** The dispatch has ended and the record no longer holds. */
    INVALID("0");

    private final String code;

    DispatchRecordStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
