package unnamed;

import com.peltavex.teamup.rnc.R;

/** The attributes PagerSlidingTabStrip reads from its layout, in the order of its indices. */
public final class TabStripStyleable {
    public static final int[] ATTRS = R.styleable.PagerSlidingTabStrip;

    private TabStripStyleable() {
    }
}
