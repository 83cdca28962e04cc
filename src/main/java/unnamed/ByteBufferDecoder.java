/*
 * Resource decoder that wraps a ByteBuffer source as an InputStream and hands it to the
 * downsampler at the requested width and height with its default callbacks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferDecoder implements ResourceDecoder {
    public final Downsampler downsampler;
    public ByteBufferDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }


    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // Accepts every source; one that is not a ByteBuffer fails with ClassCastException in
        // decode.
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        final ByteBuffer byteBuffer = (ByteBuffer) source;
        InputStream is = ByteBufferUtil.toStream(byteBuffer);
        return downsampler.decode(is, width, height, options, Downsampler.DEFAULT_CALLBACKS);
    }
}
