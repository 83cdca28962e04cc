/*
 * Serializer for Set values built on re4. It decodes into a LinkedHashSet, which keeps encounter
 * order and drops duplicates.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetSerializer extends re4 {

    public SetSerializer(we4 element) {
        super(element, null);
    }

    @Override
    public Collection g() {
        return new LinkedHashSet<>();
    }

    @Override
    public Object a(bf4 decoder) throws IOException {
        return super.f_3(decoder);
    }

    @Override
    public void e(ff4 encoder, Object obj) throws IOException {
        // A non-Set value throws ClassCastException here.
        super.e(encoder, (Set) obj);
    }
}
