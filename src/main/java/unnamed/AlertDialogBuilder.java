/*
 * Setters only record values in fields. Nothing reaches the AlertDialog until show() builds a
 * vertical body, adds the message, an optional single-line input and clickable item rows, then
 * attaches up to three buttons. The many alias setters reduce to four core ones: setMessage,
 * setPositiveButton, setNegativeButton and addItem. Button handlers read the EditText that show()
 * created, so the text a listener finds in the tag is what was typed at click time.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's alert dialog: a title, a message, an optional text input, a list of items and up to
 * three buttons. Every listener gets a View: a button's view carries the input text as its tag
 * (null when the input is empty), an item's view is the item row. Any click closes the dialog.
 */
public class AlertDialogBuilder {

    public final Context context;
    /** The dialog itself, made at once so that callers can set its listeners before show(). */
    public final AlertDialog dialog;

    /**
     * A null title leaves the dialog without a title bar text.
     */
    public CharSequence title;
    public CharSequence message;
    /** Same as message; the first one set is shown. */
    public CharSequence content;
    /**
     * This is last in show()'s precedence after message and content. setContent routes to message,
     * so content and messageText change only through direct field writes.
     */
    public CharSequence messageText;
    /**
     * Only false is passed on to the dialog; true keeps the AlertDialog default.
     */
    public boolean cancelable = true;

    /**
     * setInput sets this flag; without it show() adds no EditText and input stays null.
     */
    public boolean inputEnabled;
    public String inputText;

    /**
     * A null text means show() adds no button of that kind, whatever its listener.
     */
    public CharSequence positiveText;
    public View.OnClickListener positiveListener;
    public CharSequence negativeText;
    public View.OnClickListener negativeListener;
    public CharSequence neutralText;
    public View.OnClickListener neutralListener;

    /**
     * Parallel lists: the label and listener at one index form one row. addItem is the only writer
     * and appends to both, so their sizes match.
     */
    private final List<CharSequence> itemLabels = new ArrayList<>();
    private final List<View.OnClickListener> itemListeners = new ArrayList<>();
    /**
     * Created in show(). While it is null, every button's tag is null.
     */
    private EditText input;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context).create();
    }

    public static AlertDialogBuilder with(Context context) {
        return new AlertDialogBuilder(context);
    }

    public AlertDialogBuilder setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public AlertDialogBuilder setTitle(CharSequence text) {
        title = text;
        return this;
    }

    public AlertDialogBuilder setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public AlertDialogBuilder setMessage(CharSequence text) {
        message = text;
        return this;
    }

    /**
     * The alias setters all resolve the resource and store it in message, so the last call among
     * them wins.
     */
    public AlertDialogBuilder setMessageRes(int resId) {
        return setMessage(resId);
    }

    public AlertDialogBuilder setMessageResId(int resId) {
        return setMessage(resId);
    }

    public AlertDialogBuilder setDescriptionRes(int resId) {
        return setMessage(resId);
    }

    public AlertDialogBuilder setContent(int resId) {
        return setMessage(resId);
    }

    public AlertDialogBuilder setContent(CharSequence text) {
        return setMessage(text);
    }

    /** An error or notice: the message with a confirm button. */
    public AlertDialogBuilder setErrorMessage(int resId) {
        // A null listener gives a confirm button that only closes the dialog.
        setMessage(resId);
        return setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_confirm, null);
    }

    public AlertDialogBuilder setNoticeMessage(int resId) {
        return setErrorMessage(resId);
    }

    /** Shows a text input holding text (may be null). */
    public AlertDialogBuilder setInput(String text) {
        // The input is enabled even for null text, in which case it starts empty.
        inputEnabled = true;
        inputText = text;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(context.getString(resId), listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPrimaryButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(resId, listener);
    }

    public AlertDialogBuilder setButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(resId, listener);
    }

    public AlertDialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(context.getString(resId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setSecondaryButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    public AlertDialogBuilder setNeutralButton(int resId, View.OnClickListener listener) {
        // Resolved at once, as the positive and negative int overloads also do through their
        // CharSequence forms.
        neutralText = context.getString(resId);
        neutralListener = listener;
        return this;
    }

    public AlertDialogBuilder addItem(int resId, View.OnClickListener listener) {
        return addItem(context.getString(resId), listener);
    }

    public AlertDialogBuilder addItem(CharSequence label, View.OnClickListener listener) {
        itemLabels.add(label);
        // A null listener is allowed; the row still closes the dialog when tapped.
        itemListeners.add(listener);
        return this;
    }

    public AlertDialogBuilder addButton(int resId, View.OnClickListener listener) {
        return addItem(resId, listener);
    }

    public AlertDialogBuilder addButton(CharSequence label, View.OnClickListener listener) {
        return addItem(label, listener);
    }

    public AlertDialogBuilder addOption(int resId, View.OnClickListener listener) {
        return addItem(resId, listener);
    }

    /**
     * Like the other aliases, setItem appends a further row rather than replacing one.
     */
    public AlertDialogBuilder setItem(int resId, View.OnClickListener listener) {
        return addItem(resId, listener);
    }

    /** Shows message with Yes and No buttons; Yes runs onYes, No only closes. */
    public void showYesNoDialog(int messageRes, kotlin.jvm.functions.Function0<kotlin.Unit> onYes) {
        setMessage(messageRes);
        // onYes ignores the clicked view and its tag.
        setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_yes, v -> onYes.invoke());
        setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_no, null);
        // show() runs here, so anything set after this call does not reach the dialog.
        show();
    }

    public void show() {
        // The first non-null of message, content and messageText is used. For example, a null
        // message and a content of "Hi" shows "Hi".
        CharSequence text = message != null ? message : content != null ? content : messageText;
        if (title != null) {
            dialog.setTitle(title);
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels: at density 2.0 this is 32px, and half of it is 16px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad / 2, pad, 0);
        // isEmpty covers both null and "", so no empty message row is added.
        if (!TextUtils.isEmpty(text)) {
            TextView messageView = new TextView(context);
            messageView.setText(text);
            messageView.setPadding(0, pad / 2, 0, pad / 2);
            body.addView(messageView);
        }
        if (inputEnabled) {
            input = new EditText(context);
            input.setSingleLine(true);
            if (inputText != null) {
                input.setText(inputText);
                // Puts the cursor after the preset text.
                input.setSelection(inputText.length());
            }
            body.addView(input);
        }
        for (int i = 0; i < itemLabels.size(); i++) {
            TextView item = new TextView(context);
            item.setText(itemLabels.get(i));
            item.setPadding(0, pad / 2, 0, pad / 2);
            View.OnClickListener listener = itemListeners.get(i);
            // The dialog closes before the listener runs, and the listener gets the row's
            // TextView.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            body.addView(item);
        }
        dialog.setView(body);
        // Buttons are added in the order positive, negative, neutral; any with null text is
        // skipped by addButton.
        addButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        addButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        addButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        if (!cancelable) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    private void addButton(int which, CharSequence text, View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        // The AlertDialog itself closes after this handler returns, so listeners need not dismiss
        // it.
        dialog.setButton(which, text, (d, w) -> {
            if (listener == null) {
                return;
            }
            // The dialog returns its Button once shown. A bare View stands in when none is found,
            // so the listener always receives a non-null View.
            View button = dialog.getButton(w);
            if (button == null) {
                button = new View(context);
            }
            // Input is trimmed, so "  abc " gives the tag "abc". Blank input such as "  " trims to
            // "" and gives a null tag.
            String typed = input == null ? null : input.getText().toString().trim();
            button.setTag(TextUtils.isEmpty(typed) ? null : typed);
            listener.onClick(button);
        });
    }
}
