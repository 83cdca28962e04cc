/*
 * Holds the views of a screen with a toolbar and four radio-button options, and getRoot returns
 * the root layout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Toolbar toolbar;

    public final AppCompatRadioButton option1RadioButton;
    public final AppCompatRadioButton option2RadioButton;
    public final AppCompatRadioButton option3RadioButton;
    public final AppCompatRadioButton option4RadioButton;

    /**
     * The four buttons are bound by position. Swapping two arguments of the same type still
     * compiles but ties a field to the wrong view. Two row layouts and a text view sit between and
     * after them in the argument list, so check the order against each call site.
     */
    public RadioGroupBinding(ConstraintLayout root
            ,Toolbar toolbar
            ,AppCompatRadioButton option1RadioButton,
        AppCompatRadioButton option2RadioButton,
        LinearLayout optionRow1,
        AppCompatRadioButton option3RadioButton,
        AppCompatRadioButton option4RadioButton,
        LinearLayout optionRow2,
        TextView emptyView

            ){
        this.root=root;
        this.option1RadioButton = option1RadioButton;
        this.option2RadioButton = option2RadioButton;
        this.option3RadioButton = option3RadioButton;
        this.option4RadioButton = option4RadioButton;
        this.toolbar = toolbar;

    }

    @Override
    public View getRoot() {
        return root;
    }

}
