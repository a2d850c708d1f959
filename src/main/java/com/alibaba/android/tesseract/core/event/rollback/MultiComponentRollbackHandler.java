/*
 * Records and restores a list of components together. Unlike DefaultRollbackHandler, construction
 * records nothing: callers call recordData themselves before changing the components. Rollback
 * does not refresh any container either.
 */
package com.alibaba.android.tesseract.core.event.rollback;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.List;

public class MultiComponentRollbackHandler implements RollbackHandler{

    List<IDMComponent> mComponents;

    public MultiComponentRollbackHandler(List<IDMComponent> components) {
        mComponents = components;
    }

    @Override
    public void rollback() {
        rollbackData(mComponents);
    }


    public void recordData() {
        if (mComponents == null) {
            return;
        }

        // Null entries are skipped, so one missing component does not stop the others from being
        // recorded.
        for (IDMComponent component : mComponents) {
            if (component == null) {
                continue;
            }
            component.record();
        }
    }

    private void rollbackData(List<IDMComponent> components) {
        if (components == null) {
            return;
        }

        // Null entries are skipped here too, so a list with gaps still restores the rest.
        for (IDMComponent component : components) {
            if (component == null) {
                continue;
            }
            component.rollBack();
        }
    }
}
