/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.form.control;

public class Vector extends Control {
    public Vector(String key) {
        super(key);
    }
}
