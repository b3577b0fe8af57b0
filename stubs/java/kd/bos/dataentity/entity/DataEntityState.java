/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.dataentity.entity;

import java.util.HashSet;
import java.util.Set;

/** Which fields the user changed since the data was made or loaded. */
public class DataEntityState {
    private final Set<String> bizChanged = new HashSet<>();

    public void setBizChanged(String field, boolean changed) {
        if (changed) {
            bizChanged.add(field);
        } else {
            bizChanged.remove(field);
        }
    }

    public boolean isBizChanged() {
        return !bizChanged.isEmpty();
    }
}
