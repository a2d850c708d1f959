package com.alibaba.android.tesseract.sdk.message;

/**
 * The message manager of one engine instance (linkage between components goes through their
 * MessageChannels).
 */
public class MessageManager {
}
