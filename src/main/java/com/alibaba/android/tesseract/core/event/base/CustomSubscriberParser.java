package com.alibaba.android.tesseract.core.event.base;

/**
 * A business's parser of custom subscriber data, registered on an instance by parse type.
 */
public interface CustomSubscriberParser {
}
