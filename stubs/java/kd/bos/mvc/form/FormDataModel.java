/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.mvc.form;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.servicehelper.MemoryStore;

/** The data of one page: a basedata field set by id holds the stored row of its entity. */
public class FormDataModel implements IDataModel {
    private final MainEntityType entityType;
    private final DynamicObject dataEntity;
    private boolean tracking;

    FormDataModel(MainEntityType entityType, DynamicObject dataEntity) {
        this.entityType = entityType;
        this.dataEntity = dataEntity;
    }

    /** From here on every set field counts as changed by the user. */
    void startTracking() {
        tracking = true;
    }

    @Override
    public Object getValue(String name) {
        return dataEntity.get(name);
    }

    @Override
    public void setValue(String name, Object value) {
        // In this stub setValue only stores the value and, once tracking is on, marks the field
        // changed; the platform's model also fires propertyChanged to the plug-ins, which never
        // happens here.
        IDataEntityProperty property = entityType.getProperty(name);
        if (property instanceof MulBasedataProp && value instanceof Object[]) {
            MulBasedataDynamicObjectCollection rows = new MulBasedataDynamicObjectCollection();
            for (Object id : (Object[]) value) {
                DynamicObject row = new DynamicObject(name);
                row.set("fbasedataid", reference(((BasedataProp) property).getBaseEntityId(), id));
                rows.add(row);
            }
            value = rows;
        } else if (property instanceof BasedataProp && value != null && !(value instanceof DynamicObject)) {
            value = reference(((BasedataProp) property).getBaseEntityId(), value);
        }
        dataEntity.set(name, value);
        if (tracking) {
            dataEntity.getDataEntityState().setBizChanged(name, true);
        }
    }

    private static DynamicObject reference(String entityName, Object id) {
        DynamicObject stored = MemoryStore.get(entityName, id);
        if (stored != null) {
            return stored;
        }
        DynamicObject idOnly = new DynamicObject(entityName);
        idOnly.set("id", id);
        return idOnly;
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        // The includeEntry argument is ignored here: the one data entity is returned either way.
        return dataEntity;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return entityType;
    }
}
