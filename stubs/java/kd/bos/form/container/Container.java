/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.form.container;

import kd.bos.form.control.Control;

public class Container extends Control {
    public Container(String key) {
        super(key);
    }
}
