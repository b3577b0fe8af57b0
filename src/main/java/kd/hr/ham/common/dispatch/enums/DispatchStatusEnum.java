package kd.hr.ham.common.dispatch.enums;

/**
 * Dispatch status of a dispatch bill, as its dispatchstatus field holds it.
 */
public enum DispatchStatusEnum {
    /** Approved and waiting to take effect. */
    WAITEFFECT_DISPATCH("1"),
    /** Taken effect. */
    EFFECTED_DISPATCH("2");

    private final String code;

    DispatchStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The status with that code, or null for an empty or unknown code. */
    public static DispatchStatusEnum getByCode(String code) {
        for (DispatchStatusEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
