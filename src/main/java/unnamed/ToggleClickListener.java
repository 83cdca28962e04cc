/*
 * Click handler for a confirm dialog event: type 0 emits true and type 1 emits false on the
 * event's doOnDismiss subject.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ToggleClickListener(int type, Object paramObject) {
        this.type = type;
        this.target = paramObject;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.type){
            // Any other type throws a NullPointerException.
            default: throw null;
            case 0: ((ViewStringDialogEvent.ConfirmDialogEvent)this.target).doOnDismiss.onNext(Boolean.TRUE);
                return;
            case 1: ((ViewStringDialogEvent.ConfirmDialogEvent)this.target).doOnDismiss.onNext(Boolean.FALSE);
                return;
        }

    }
}
