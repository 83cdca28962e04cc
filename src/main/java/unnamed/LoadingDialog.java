package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's "please wait" dialog: a spinner with a title and a message, shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public final Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        setIndeterminate(true);
    }

    public void show(CharSequence title, CharSequence message) {
        setTitle(title);
        setMessage(message);
        show();
    }

    public void showMessage(CharSequence title, CharSequence message) {
        show(title, message);
    }

    public void showWithMessage(CharSequence title, CharSequence message) {
        show(title, message);
    }
}
