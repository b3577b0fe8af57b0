/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.entity;

import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/** The entity of a page: its name and the fields its layout declares. */
public class MainEntityType {
    private final String name;
    private final List<IDataEntityProperty> properties;

    public MainEntityType(String name, List<IDataEntityProperty> properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public List<IDataEntityProperty> getProperties() {
        return properties;
    }

    public IDataEntityProperty getProperty(String propertyName) {
        return properties.stream().filter(p -> p.getName().equals(propertyName)).findFirst().orElse(null);
    }
}
