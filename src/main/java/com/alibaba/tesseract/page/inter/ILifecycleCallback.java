package com.alibaba.tesseract.page.inter;

/**
 * Told of a page's resume and of an answer that says the user's sign-in is no longer valid.
 */
public interface ILifecycleCallback {
    /** True when the page's owner has handled it. */
    boolean onLoginInvaliad();

    void onResume();
}
