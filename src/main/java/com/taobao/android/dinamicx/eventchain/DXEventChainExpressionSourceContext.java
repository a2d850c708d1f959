/*
 * Mutable holder pairing an ability runtime context with the most recent data object; both fields
 * start null until their setters are called.
 */
package com.taobao.android.dinamicx.eventchain;

import com.taobao.android.abilitykit.AKAbilityRuntimeContext;

public class DXEventChainExpressionSourceContext {
    private AKAbilityRuntimeContext abilityRuntimeContext;
    /**
     * Each setLastData call overwrites the previous value.
     */
    private Object lastData;

    public void setAbilityRuntimeContext(AKAbilityRuntimeContext context) {
        abilityRuntimeContext = context;
    }

    public AKAbilityRuntimeContext getAbilityRuntimeContext() {
        return abilityRuntimeContext;
    }

    public Object getLastData() {
        return lastData;
    }

    public void setLastData(Object data) {
        lastData = data;
    }
}
