package kd.hr.ham.common.dispatch.enums.record;

/**
 * What ended a dispatch record, as its termsource field holds it.
 */
public enum TermRecordSource {
    /** A dispatch return bill. */
    DISPATCH_BACK("1"),
    /** A termination record. */
    TERM_RECORD("2"),
    /** The person quitting. */
    PERSON_QUIT("3");

    private final String code;

    TermRecordSource(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
