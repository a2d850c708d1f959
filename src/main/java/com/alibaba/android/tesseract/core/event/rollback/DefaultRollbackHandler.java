/*
 * Snapshots one component when constructed by calling record. On rollback it restores the
 * component with rollBack, then refreshes the instance's current container so the screen matches
 * the restored data.
 */
package com.alibaba.android.tesseract.core.event.rollback;

import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

public class DefaultRollbackHandler implements RollbackHandler {

    private IDMComponent mComponent;
    private ITesseractInstance mInstance;

    public DefaultRollbackHandler(IDMComponent component, ITesseractInstance instance) {
        mComponent = component;
        mInstance = instance;
        // The snapshot is taken at construction, so create the handler before mutating the
        // component.
        if (mComponent != null) {
            mComponent.record();
        }
    }

    @Override
    public void rollback() {
        if (mComponent != null) {
            mComponent.rollBack();
        }

        if (mInstance != null) {
            mInstance.refreshCurrentContainer();
        }
    }
}
