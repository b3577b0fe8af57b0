/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private static final long serialVersionUID = 1L;
}
