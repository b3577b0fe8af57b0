package kd.hr.ham.formplugin.web.common.hpfs;

import java.util.EventObject;

import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

/**
 * Base of the pages that carry a personnel change reason (affaction): once the data is bound, the
 * subclass sets the reason's default.
 */
public abstract class CommonChgActionPlugin extends HRDynamicFormBasePlugin {
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        setDefaultAffaction();
    }

    protected abstract void setDefaultAffaction();
}
