/*
 * Implements SeekableFile over a RandomAccessFile opened read-write, with writes going through a
 * buffered stream on the same file descriptor. Because they share the descriptor's position, bytes
 * still buffered when seek is called are written at the new position. The nested factory hands
 * these out through DownloadHelper.RandomFileFactory.
 */
package download.io;

import download.util.DownloadHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SeekableFileImpl implements SeekableFile {

    private final RandomAccessFile file;
    private final FileDescriptor fd;
    private final BufferedOutputStream outputStream;

    /**
     * Package-private, so SeekableFileFactory is the way to get one from outside the package. Mode
     * "rw" creates the file if it is missing.
     */
    SeekableFileImpl(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        this.fd = this.file.getFD();
        this.outputStream = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        outputStream.write(b, offset, length);
    }

    @Override
    public void sync() throws IOException {
        // The buffer is flushed into the descriptor before the fsync; otherwise bytes still in the
        // buffer would miss the sync.
        outputStream.flush();
        fd.sync();
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the RandomAccessFile even when flushing the buffer throws.
        try {
            outputStream.close();
        } finally {
            file.close();
        }
    }

    @Override
    public void seek(long offset) throws IOException {
        file.seek(offset);
    }

    @Override
    public void setLength(long totalBytes) throws IOException {
        file.setLength(totalBytes);
    }

    public static class SeekableFileFactory implements DownloadHelper.RandomFileFactory {

        @Override
        public SeekableFile create(File file) throws IOException {
            return new SeekableFileImpl(file);
        }

        @Override
        public boolean isSupported() {
            return true;
        }
    }
}
