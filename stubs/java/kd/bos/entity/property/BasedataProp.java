/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.entity.property;

/** A field that refers to rows of another entity. */
public class BasedataProp extends FieldProp {
    private final String baseEntityId;

    public BasedataProp(String name, Object defaultValue, String baseEntityId) {
        super(name, defaultValue);
        this.baseEntityId = baseEntityId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }
}
