/*
 * Abstracts a file that download code can position, resize, write to, flush to storage and close.
 * Each step can fail with IOException.
 */
package download.io;

import java.io.IOException;

public interface SeekableFile {

    void sync() throws IOException;

    void setLength(long totalBytes) throws IOException, IllegalAccessException;

    void close() throws IOException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void write(byte[] b, int offset, int length) throws IOException;

}
