package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.ui.note.post.NotePostActivity;

public abstract class HiltNoteBaseActivity extends BaseViewModelActivity implements wh4<Object> {
    public volatile nh4 componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public bl.b W3() {
        bl.b q = ak3.q(this);
        return q != null ? q : super.W3();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ((NotePostActivityBinder) y()).bindNotePostActivity((NotePostActivity) this);
        super.onCreate(bundle);
    }

    @Override
    public final Object y() {
        // Double-checked locking on a volatile field, so concurrent callers create and share a
        // single nh4.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new nh4(this);
                }
            }
        }
        return this.componentManager.y();
    }
}
