/*
 * Unchecked exception carrying only a message, so download code can throw it without declaring it.
 */
package download.exception;

/**
 * Download exception
 *
 */
@SuppressWarnings("WeakerAccess")
public class DownloadException extends RuntimeException {
    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
