package unnamed;

import com.fasterxml.jackson.core.util.BufferRecycler;
import com.fasterxml.jackson.core.util.TextBuffer;

/**
 * Buffers borrowed from bufferRecycler. Each allocXxx may run only once until its buffer is
 * released.
 */
public class BufferHolder {

    public final BufferRecycler bufferRecycler;

    public final Object allocationToken;

    public final boolean recyclable;

    public BufferHolder(final BufferRecycler bufferRecycler, final Object allocationToken, final boolean recyclable) {
        this.bufferRecycler = bufferRecycler;
        this.allocationToken = allocationToken;
        this.recyclable = recyclable;
    }

    public byte[] readBuffer;
    public byte[] writeBuffer;
    public char[] charBuffer;
    public char[] nameBuffer;
    public char[] concatBuffer;

    public TextBuffer textBuffer;

    /**
     * Fails if the given buffer has already been allocated.
     */
    public final void checkNotAllocated(Object currentBuf) {
        if (currentBuf != null) {
            throw new IllegalStateException("Trying to call same allocXxx() method second time");
        }
    }

    /**
     * Fails if a returned buffer is smaller than the original one.
     */
    public final void releaseCharBuffer(char[] buf, char[] oldBuf) {
        // A different buffer may be returned only if it is at least as large. The same instance
        // always passes.
        if (buf != oldBuf) { // sanity check
            if (buf.length < oldBuf.length) { // or bigger
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }
    }

    /**
     * Verifies the returned read buffer and hands it back to the recycler.
     */
    public void releaseReadBuffer(byte[] buf) {
        // The read buffer must be allocated first. A null readBuffer with a different buf throws
        // NullPointerException.
        if (buf != readBuffer) { // sanity check
            if (buf.length < readBuffer.length) { // or bigger
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }
        // Clearing the field allows a new allocation. Recycler slot 0 takes read buffers, slot 1
        // write buffers.
        readBuffer = null;
        bufferRecycler.releaseByteBuffer(BufferRecycler.BYTE_READ_IO_BUFFER, buf);
    }

    /**
     * Verifies the returned write buffer and hands it back to the recycler.
     */
    public void releaseWriteBuffer(byte[] buf) {
        if (buf != writeBuffer) { // sanity check
            if (buf.length < writeBuffer.length) { // or bigger
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }
        // Same rule as for read buffers, using recycler slot 1.
        writeBuffer = null;
        bufferRecycler.releaseByteBuffer(BufferRecycler.BYTE_WRITE_ENCODING_BUFFER, buf);
    }
}
