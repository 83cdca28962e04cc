/*
 * Click listener that does nothing when clicked if its kind is 0 or 1, and throws
 * NullPointerException for any other kind.
 */
package unnamed;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Shared instances for both accepted kinds; other kinds can be constructed but throw on click.
     */
    public static final EmptyClickListener NONE = new EmptyClickListener(0);
    public static final EmptyClickListener DEFAULT;
    public final int kind;

    static {
        DEFAULT = new EmptyClickListener(1);
    }

    public EmptyClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                throw null;
            }
            case 1: {
            }
            case 0: {
            }
        }
    }
}
