/*
 * Decodes GIF input streams by reading the whole stream into memory and passing the bytes, wrapped
 * in a ByteBuffer, to the ByteBuffer decoder.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
    public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    public final ArrayPool byteArrayPool;
    public final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(List<ImageHeaderParser> list, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferGifDecoder, ArrayPool byteArrayPool2) {
        this.parsers = list;
        this.byteBufferDecoder = byteBufferGifDecoder;
        this.byteArrayPool = byteArrayPool2;
    }

    @Override
    public boolean handles(Object obj, Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;

        // The option is checked first, so the header parsers read the stream only when
        // GifOptions.b is false.
        return !((Boolean) options.get(GifOptions.b)).booleanValue() && GlideUtils.getImageType(this.parsers, inputStream, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;

        byte[] bytes = null;

        // Bytes are copied in chunks of up to 16384; for example, a 40,000-byte stream read in
        // full chunks takes reads of 16384, 16384 and 7232 before -1 ends the loop.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

        try {
            byte[] data = new byte[16384];

            int n;
            while ((n = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, n);
            }

            byteArrayOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // A read failure gives a null result instead of an exception.
            bytes = null;
        }

        Resource<GifDrawable> result = null;

        // Decoding is skipped when reading failed, so null is returned.
        if (bytes != null) {
            ByteBuffer wrapped = ByteBuffer.wrap(bytes);

            result = this.byteBufferDecoder.decode(wrapped, width, height, options);
        }

        return result;
    }
}
