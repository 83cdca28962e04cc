/*
 * Abstract contract: find a view by id and report visibility.
 */
package unnamed;

import android.view.View;

public abstract class ViewHolderBase  {

    public abstract View findViewById(final int id);

    public abstract boolean isVisible();

}
