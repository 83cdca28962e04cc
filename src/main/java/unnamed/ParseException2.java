/*
 * Subclass of GlideUrl that passes its string argument straight to GlideUrl's constructor.
 */
package unnamed;

import com.bumptech.glide.load.model.GlideUrl;

public class ParseException2 extends GlideUrl {
    public ParseException2(final String message) {
        super(message);
    }
}
