/*
 * Holds every view of the vote-posting screen as a final field: the title and description inputs,
 * the vote-type radio group and its two buttons, the item container and its add button, the finish
 * date, the three option check boxes and the register button. inflate builds the layout, and the
 * private constructor resolves each field by id in one pass, so the fields stay fixed for the
 * binding's life.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_post_vote.xml (what view binding generates for that layout). */
public final class ActivityPostVoteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText editTitle;
    public final EditText editDescription;
    /**
     * The group and its two buttons are separate fields. The binding keeps no record of which
     * button is checked; callers read that from the group or the buttons.
     */
    public final RadioGroup voteTypeRadioGroup;
    public final RadioButton voteTextRadioButton;
    public final RadioButton voteDateRadioButton;
    public final LinearLayout voteItemLayout;
    public final Button addItemBtn;
    public final TextView editFinishDate;
    public final CheckBox optionItemAdd;
    public final CheckBox optionMultiChoice;
    public final CheckBox optionAnonymous;
    public final Button registerBtn;

    private ActivityPostVoteBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        editTitle = rootView.findViewById(R.id.editTitle);
        editDescription = rootView.findViewById(R.id.editDescription);
        voteTypeRadioGroup = rootView.findViewById(R.id.voteTypeRadioGroup);
        voteTextRadioButton = rootView.findViewById(R.id.voteTextRadioButton);
        voteDateRadioButton = rootView.findViewById(R.id.voteDateRadioButton);
        voteItemLayout = rootView.findViewById(R.id.voteItemLayout);
        addItemBtn = rootView.findViewById(R.id.addItemBtn);
        editFinishDate = rootView.findViewById(R.id.editFinishDate);
        optionItemAdd = rootView.findViewById(R.id.optionItemAdd);
        optionMultiChoice = rootView.findViewById(R.id.optionMultiChoice);
        optionAnonymous = rootView.findViewById(R.id.optionAnonymous);
        registerBtn = rootView.findViewById(R.id.registerBtn);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPostVoteBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the root unattached, so its
        // layout_ attributes have no parent to apply to yet. The cast requires that root to be a
        // LinearLayout.
        return new ActivityPostVoteBinding((LinearLayout) inflater.inflate(R.layout.activity_post_vote, null, false));
    }
}
