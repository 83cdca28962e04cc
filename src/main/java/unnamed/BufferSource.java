/*
 * Declares reading into a b36 sink by byte count, a u36 timeout, and closing.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface BufferSource extends Closeable {
    long read(b36 sink, long byteCount) throws IOException;

    u36 timeout();

    @Override
    void close() throws IOException;
}
