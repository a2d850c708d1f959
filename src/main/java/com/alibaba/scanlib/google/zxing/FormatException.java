package com.alibaba.scanlib.google.zxing;

/**
 * Thrown when a barcode could not be decoded because its content is not in a valid format.
 * A shared instance without a stack trace is used unless stack traces are enabled.
 */
public final class FormatException extends ReaderException {

    private FormatException() {
      // do nothing
    }

    private FormatException(Throwable cause) {
        super(cause);
    }

    private static final FormatException INSTANCE = new FormatException();
    static {
        INSTANCE.setStackTrace(NO_TRACE);
    }

    public static FormatException getFormatInstance() {
      // Only when stack traces are on does each call get its own exception; otherwise every caller
      // shares INSTANCE.
      return isStackTrace ? new FormatException() : INSTANCE;
    }

    public static FormatException getFormatInstance(Throwable cause) {
        // The shared instance holds no cause, so the cause is lost whenever stack traces are off.
        return isStackTrace ? new FormatException(cause) : INSTANCE;
    }

}
