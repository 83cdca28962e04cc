/*
 * ObjectEncoder singleton that encodes no type. Every encode call throws EncodingException naming
 * the value's canonical class. A null value throws NullPointerException instead.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

/**
 * Singleton.
 */
public final class JsonEncoder implements ObjectEncoder {
    public static final JsonEncoder INSTANCE = new JsonEncoder();

    private JsonEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
