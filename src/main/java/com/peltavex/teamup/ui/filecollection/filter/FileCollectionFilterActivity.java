/*
 * Lets the user pick a sort field and order and, for team files, a type filter and an owner
 * filter, then hands the choice back to the screen that opened it. onCreate reads the Source from
 * the launching intent. For TEAM_FILE it also reads the earlier type and owner and checks the
 * matching buttons; for other sources it hides those rows. Sort buttons are preset from
 * AppSettings. Back and toolbar navigation both end in onBackPressed, which turns the checked
 * buttons back into values, saves the sort choice and finishes with RESULT_OK.
 */
package com.peltavex.teamup.ui.filecollection.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;

import unnamed.AppSettings;
import unnamed.BaseTimelineActivity;

public class FileCollectionFilterActivity extends BaseTimelineActivity {

    /**
     * Intent extra keys; SELECTED_TYPE and SELECTED_OWNER are read from the launching intent and
     * written under the same names into the result.
     */
    private static final String SELECTED_TYPE              = "Type";
    private static final String SELECTED_OWNER             = "Owner";
    private static final String SOURCE                     = "Source";

    /**
     * Only TEAM_FILE shows the type and owner rows; on return CLOUD gets an empty result intent
     * and every other value gets type and owner extras.
     */
    public enum Source {
        TEAM_FILE, CLOUD, STASH, TRASH
    }

    /**
     * Set by ButterKnife.bind in onCreate through FileCollectionFilterActivity_ViewBinding, so
     * these stay null until then.
     */
    @BindView(R.id.toolbar)
    public Toolbar             toolbar;
    @BindView(R.id.history_filter_type_container)
    public LinearLayout        typeContainer;
    @BindView(R.id.history_filter_popup_type_radio_group)
    public RadioGroup          typeRadioGroup;
    @BindView(R.id.history_filter_owner_container)
    public LinearLayout        ownerContainer;
    @BindView(R.id.history_filter_popup_owner_radio_group)
    public RadioGroup          ownerRadioGroup;
    @BindView(R.id.history_filter_popup_sort_type_radio_group)
    public RadioGroup          sortTypeRadioGroup;
    @BindView(R.id.history_filter_popup_sort_order_radio_group)
    public RadioGroup          sortOrderRadioGroup;

    /**
     * The intent carries no extras; onCreate reads SOURCE, and for TEAM_FILE also SELECTED_TYPE
     * and SELECTED_OWNER, from the intent that starts this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FileCollectionFilterActivity.class);
    }

    /**
     * selectedOwner is 1 for "me" and 0 for all; sortReverse is 1 for descending and 0 for
     * ascending.
     */
    public  Source source;
    public  String selectedType;
    public  int    selectedOwner;
    public  String sortCriteria;
    public  int    sortReverse;

    public  AppSettings filterPrefs;

    /**
     * Returns 1 for descending and 0 for ascending; with nothing checked the id is -1, which also
     * falls through to 0.
     */
    public final int getSortOrderValue() {
        int radioButtonId = sortOrderRadioGroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.history_filter_popup_sort_order_descending_radio_button:
                return 1;
            case R.id.history_filter_popup_sort_order_ascending_radio_button:
                return 0;
        }
        return 0;
    }

    /**
     * Maps the checked sort button to "name", "created" or "size"; an unchecked group gives
     * "created", the same default onCreate uses for an unknown stored value.
     */
    public final String getSortCriteria() {
        String sortCriteria;
        int radioButtonId = sortTypeRadioGroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.history_filter_popup_sort_type_name_radio_button:
                sortCriteria = "name";
                break;
            case R.id.history_filter_popup_sort_type_date_radio_button:
                sortCriteria = "created";
                break;
            case R.id.history_filter_popup_sort_type_size_radio_button:
                sortCriteria = "size";
                break;
            default:
                sortCriteria = "created";
                break;
        }
        return sortCriteria;
    }

    @Override
    public void onBackPressed() {
        // Saved for every source; for CLOUD this is the only place the choice goes, because its
        // result intent has no extras. sortReverse is stored as a boolean, true only when
        // descending is checked.
        filterPrefs.editor.putString("sortCriteria", getSortCriteria()).apply();
        filterPrefs.editor.putBoolean("sortReverse", getSortOrderValue() == 1).apply();
        Intent intent;
        if (source == Source.CLOUD) {
            sortCriteria = getSortCriteria();
            sortReverse = getSortOrderValue();
            intent = new Intent();
        }
        else {
            String selectedType;
            // If no type button is checked, or the all button is, the type becomes "", which
            // onCreate maps back to the all button.
            int typeFlag = typeRadioGroup.getCheckedRadioButtonId();
            switch (typeFlag) {
                case R.id.history_filter_popup_type_normal_radio_button:
                    selectedType = "normal";
                    break;
                case R.id.history_filter_popup_type_media_radio_button:
                    selectedType = "media";
                    break;
                default:
                    selectedType = "";
                    break;
            }
            this.selectedType = selectedType;

            int ownerFlag = ownerRadioGroup.getCheckedRadioButtonId();
            // Owner is 1 only when the "me" button is checked; any other state, including none,
            // gives 0.
            int owner = ownerFlag == R.id.history_filter_popup_owner_me_radio_button ? 1 : 0;
            this.selectedOwner = owner;
            sortCriteria = getSortCriteria();
            sortReverse = getSortOrderValue();
            intent = new Intent()
                    .putExtra(SELECTED_TYPE, selectedType)
                    .putExtra(SELECTED_OWNER, owner);
        }
        // setResult must come before finish for the result to reach the caller;
        // super.onBackPressed is not called, so finish is what closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds the bound views inside it.
        setContentView(R.layout.history_filter);
        ButterKnife.bind(this);

        filterPrefs = AppSettings.instance;
        toolbar.setTitle(R.string.title_history_filter);
        toolbar.setNavigationIcon(R.drawable.ic_titlebar_back);
        // Routes toolbar navigation through onBackPressed so it saves and returns the same result
        // as the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // A missing SOURCE extra gives null, which is not TEAM_FILE, so the type and owner rows
        // are hidden.
        source = (Source) getIntent().getSerializableExtra(SOURCE);
        boolean teamFile = source == Source.TEAM_FILE;
        if (teamFile) {
            selectedType = getIntent().getStringExtra(SELECTED_TYPE);
            selectedOwner = getIntent().getIntExtra(SELECTED_OWNER, 0);
            // For example "media" checks the media button; any other value, including "", checks
            // the all button.
            switch (selectedType) {
                case "normal":
                    typeRadioGroup.check(R.id.history_filter_popup_type_normal_radio_button);
                    break;
                case "media":
                    typeRadioGroup.check(R.id.history_filter_popup_type_media_radio_button);
                    break;
                default:
                    typeRadioGroup.check(R.id.history_filter_popup_type_all_radio_button);
                    break;
            }
            if (selectedOwner == 0) {
                ownerRadioGroup.check(R.id.history_filter_popup_owner_all_radio_button);
            }
            else {
                ownerRadioGroup.check(R.id.history_filter_popup_owner_me_radio_button);
            }
        }
        else {
            typeContainer.setVisibility(View.GONE);
            ownerContainer.setVisibility(View.GONE);
        }

        // Sort state comes from AppSettings for every source, never from the intent.
        sortCriteria = filterPrefs.getSortCriteria();
        sortReverse = filterPrefs.getSortReverseFlag();

        switch (sortCriteria) {
            case "name":
                sortTypeRadioGroup.check(R.id.history_filter_popup_sort_type_name_radio_button);
                break;
            case "created":
                sortTypeRadioGroup.check(R.id.history_filter_popup_sort_type_date_radio_button);
                break;
            case "size":
                sortTypeRadioGroup.check(R.id.history_filter_popup_sort_type_size_radio_button);
                break;
            default:
                sortTypeRadioGroup.check(R.id.history_filter_popup_sort_type_date_radio_button);
                break;
        }
        // 0 checks ascending; any nonzero flag checks descending.
        if (sortReverse == 0) {
            sortOrderRadioGroup.check(R.id.history_filter_popup_sort_order_ascending_radio_button);
        }
        else {
            sortOrderRadioGroup.check(R.id.history_filter_popup_sort_order_descending_radio_button);
        }
    }
}
