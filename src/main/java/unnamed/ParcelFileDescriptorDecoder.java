/*
 * Decodes images from a ParcelFileDescriptor by wrapping it in an image reader and handing that to
 * the Downsampler's a method, along with its d and c fields and Downsampler.k.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.Objects;

public final class ParcelFileDescriptorDecoder implements ResourceDecoder {
    public final Downsampler decoder;

    public ParcelFileDescriptorDecoder(Downsampler downsampler) {
        this.decoder = downsampler;
    }

    @Override
    public boolean handles(Object obj, Options options) throws IOException {
        // Accepts every source, and the check fails only when the decoder is null.
        Objects.requireNonNull(this.decoder);
        return true;
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options options) throws IOException {
        Downsampler downsampler = this.decoder;
        return downsampler.a(new ImageReader.ParcelFileDescriptorImageReader((ParcelFileDescriptor) obj, downsampler.d, downsampler.c), width, height, options, Downsampler.k);
    }
}
