/*
 * Sets the default change reason on a new dispatch change application. It reads the configured
 * default for "affaction", and if that is the dispatch reason and the "ham_dispatch_hpfs_new"
 * switch is on, it replaces it with the new-process reason.
 */
package kd.hr.ham.formplugin.web.apply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.hr.ham.business.domain.service.handler.HPFSTemplatePropertyHandler;
import kd.hr.ham.common.dispatch.constants.AffactionConstants;
import kd.hr.ham.formplugin.web.common.hpfs.CommonChgActionPlugin;
import kd.sdk.hr.common.utils.DefaultValueUtil;

/**
 * 外派调动申请表单
 *
 */
public class DispatchChgActionPlugin extends CommonChgActionPlugin {

    @Override
    protected void setDefaultAffaction() {
        IDataModel model = this.getModel();
        DynamicObject dy = model.getDataEntity();
        // Saved records (non-zero id) keep their stored affaction; only unsaved ones get a
        // default.
        if (dy.getLong("id") != 0) {
            return;
        }
        Object defaultAffaction = DefaultValueUtil.getDyDefaultValue(this.getModel(), "affaction");
        this.getModel().setValue("affaction", defaultAffaction);
        //开关开启之后，则默认事由为新外派调动，否则为原有外派调动
        if(AffactionConstants.DISP_AFFACTION.equals(defaultAffaction) && HPFSTemplatePropertyHandler.
                isNewChgAction("ham_dispatch_hpfs_new")){
            this.getModel().setValue("affaction", AffactionConstants.DISP_AFFACTION_NEW);
        }
    }
}
