package com.pelnora.ningbo110;

/**
 * Ids of the data-binding variables, as the binding classes use them in setVariable and
 * onFieldChange. 0 stands for "every property".
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;

    public static final int addrsBean = 2;
}
