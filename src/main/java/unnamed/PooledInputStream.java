/*
 * Wraps an InputStream and forwards each call to it. read and skip never throw: an IOException is
 * stored in exception and the call returns -1 or 0, so a failure looks like end of stream unless
 * the caller checks exception afterwards. release clears both fields and adds this instance to the
 * shared static pool.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {

    public static final Queue<PooledInputStream> pool = QueueUtils.createQueue(0);
    public IOException exception;
    public InputStream wrapped;

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        int result = -1;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result = -1;
        try {
            result = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    /**
     * After this, wrapped is null, so any stream call on this instance throws NullPointerException
     * until wrapped is set again; the pool lock covers only the offer.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        long result = 0;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }
}
