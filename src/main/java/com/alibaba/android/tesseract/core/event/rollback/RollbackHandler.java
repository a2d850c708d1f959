package com.alibaba.android.tesseract.core.event.rollback;

/**
 * Undoes what an event changed (TesseractEvent.rollback).
 */
public interface RollbackHandler {
    void rollback();
}
