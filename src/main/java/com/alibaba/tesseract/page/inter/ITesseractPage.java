package com.alibaba.tesseract.page.inter;

/**
 * The template engine's page service: opens template pages.
 */
public interface ITesseractPage {
    ITesseractRouter getTesseractRouter();

    ITesseractActivityManager getActivityManager();
}
