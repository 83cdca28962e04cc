/*
 * Lazily computes a pixel size from Context dimension resources, selected by kind.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import android.content.Context;

import com.peltavex.teamup.rnc.R;

public final class FileGridDimenProvider extends Lambda implements ValueProducer<Integer> {
    // 0: grid item width with margins, 1: grid list margin
    public final int kind;
    public final Object target;

    public FileGridDimenProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Integer provide() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            return Integer.valueOf((int) ((Context) this.target).getResources().getDimension(R.dimen.file_grid_list_margin));
        }
        // Kind 0 is two margins plus the item width, e.g. 8 + 8 + 100 = 116 px, before the int
        // cast truncates any fraction.
        return Integer.valueOf((int) ((((Context) this.target).getResources().getDimension(R.dimen.file_grid_margin) * 2) + ((Context) this.target).getResources().getDimension(R.dimen.file_grid_item_width)));
    }
}
