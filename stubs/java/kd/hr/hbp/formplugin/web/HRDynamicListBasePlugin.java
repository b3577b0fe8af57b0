/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.hr.hbp.formplugin.web;

import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class HRDynamicListBasePlugin extends AbstractFormPlugin {
}
