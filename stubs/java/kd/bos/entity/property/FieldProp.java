/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/** A field of a layout: its name and the default the layout gives it. */
public class FieldProp implements IDataEntityProperty {
    private final String name;
    private final Object defaultValue;

    public FieldProp(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
