/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.entity.property;

public class MulBasedataProp extends BasedataProp {
    public MulBasedataProp(String name, Object defaultValue, String baseEntityId) {
        super(name, defaultValue, baseEntityId);
    }
}
