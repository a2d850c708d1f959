package com.alibaba.android.tesseract.core.event.base;

/**
 * Handles the page events of one type (TesseractEventHandler.addSubscriber).
 */
public interface ISubscriber {
    void handleEvent(TesseractEvent tesseractEvent);
}
