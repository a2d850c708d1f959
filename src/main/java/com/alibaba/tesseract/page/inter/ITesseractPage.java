package com.alibaba.tesseract.page.inter;

/**
 * The template engine's page service: opens template pages (router, activity manager) and makes
 * template fragments (getFragmentManager gives a new maker for one fragment each call).
 */
public interface ITesseractPage {
    ITesseractRouter getTesseractRouter();

    ITesseractActivityManager getActivityManager();

    ITesseractFragment getFragmentManager();
}
