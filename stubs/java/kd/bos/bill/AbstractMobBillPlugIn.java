/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.bill;

import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class AbstractMobBillPlugIn extends AbstractFormPlugin {
}
