package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

/**
 * Singleton. The context argument must be an ObjectEncoderContext or the cast fails.
 */
public final class JsonEncoder implements ObjectEncoder {
    public static final JsonEncoder INSTANCE = new JsonEncoder();

    private JsonEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        JsonDataEncoderBuilder.a(obj, (ObjectEncoderContext) objectEncoderContext);
        // encode never returns normally.
        throw null;
    }
}
