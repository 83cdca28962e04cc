/*
 * Creates a new feed group, or edits an existing group's name, description and cover, depending on
 * the mode extra set by the two static intent factories. onCreate wires the shared inputs. In
 * create mode it also shows an invite strip seeded with the current user; in edit mode it fills
 * the inputs from the passed FeedGroupInfo. Invitees live in a UserSelectionState stored under the
 * "note_cc" key of the injected SelectionCache: that key is passed to SelectUserActivity,
 * onActivityResult renders the entries, and onDestroy removes them. Cover images come from the
 * album or camera after a permission request and arrive through onActivityResult. The toolbar save
 * item in onOptionsItemSelected either posts a new group or sends a cover-and-name update, and
 * every Rx subscription is held in one CompositeDisposable that is cleared on destroy.
 */
package com.peltavex.teamup.ui.feedgroup.create;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.peltavex.teamup.api.request.PostFeedGroupRequest;
import com.peltavex.teamup.api.retrofit.request.feedgroup.FeedGroupCoverNameRequest;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.DepartmentInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.UserGroupInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity;
import com.peltavex.teamup.ui.select.user.SelectUserActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;
import com.peltavex.teamup.util.InvalidUserException;
import com.peltavex.teamup.util.TooManyUserException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import retrofit2.HttpException;

import unnamed.AppComponent;
import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.BuildConfig;
import androidx.core.content.ContextCompat;
import unnamed.ColorUtils;
import java.util.Collections;
import io.reactivex.Completable;
import unnamed.ErrorConsumer4;
import unnamed.FeatureFlags;
import unnamed.FeedGroupMapper;
import unnamed.FeedHolder;
import unnamed.FeedListeners;
import unnamed.ImageResolver;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import unnamed.ItemKey;
import unnamed.KeyMapper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.ProfileRepository;
import unnamed.SelectionCache;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import unnamed.StringUtils;
import unnamed.TeamUpApiClient;
import unnamed.TeamUpUtils;
import unnamed.AppSettings;
import unnamed.ProfileInfo;
import unnamed.UserSelectionState;
import unnamed.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements ActionMode.Callback to give both text inputs custom cut and copy, and
 * View.OnClickListener for the invite, clear and cover controls. View fields are filled in
 * onCreate. Views used only in create mode stay null in edit mode, so code that reads them must
 * run only on the create path.
 */
public class CreateFeedGroupActivity extends BaseActivity implements ActionMode.Callback, View.OnClickListener {
    /**
     * Set by AppComponent.get().inject(this) at the start of onCreate, so they are usable only
     * from then on.
     */
    @Inject public SelectionCache selectionCache;
    @Inject public FeedHolder feedRepository;
    @Inject public ProfileRepository memberRepository;
    @Inject public StoragePermissionRequester permissions;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them.
     */
    private static final int INVITE_USER = 0;
    private static final int ALBUM_GET_PICTURE = 1;
    private static final int CAMERA_TAKE_PICTURE = 2;

    /**
     * FEED_GROUP_INFO_KEY is also the extra key used when opening TimeLineGroupMainActivity after
     * a successful create.
     */
    private static final String FEED_GROUP_INFO_KEY = "FeedGroupInfo";
    private static final String TEAM_INFO_KEY = TeamInfo.class.getSimpleName();
    private static final String MODE_KEY = "Mode";

    /**
     * Values of the mode extra. onCreate falls back to MODE_CREATE when the extra is absent, and
     * the save item acts only for these two values.
     */
    private static final int MODE_CREATE = 0;
    private static final int MODE_EDIT = 2;

    public int mode = MODE_CREATE;

    public TeamInfo teamInfo;
    public FeedGroupInfo feedGroupInfo;
    public TextView nameCountView;
    public TextView descriptionCountView;
    public EditText nameInput;
    public ImageView clearNameButton;
    public EditText descriptionInput;
    public ImageView clearDescriptionButton;
    public JRCircleImageView coverImageView;
    public RadioButton privateButton;
    public RadioButton publicButton;
    /**
     * Set in onCreateActionMode from the selection menu and matched by item id in
     * onActionItemClicked.
     */
    public MenuItem cutMenuItem;
    public MenuItem copyMenuItem;

    /**
     * Found only in create mode; updateMemberCount and the INVITE_USER result rely on them being
     * set.
     */
    public TextView memberCountView;
    public HorizontalScrollView inviteScrollView;
    public LinearLayout inviteHolder;
    /**
     * Index of the signed-in user, read once in onCreate; it leads the member list sent when
     * creating.
     */
    public long currentUserId;

    /**
     * coverBase64 holds the string ImageResolver returned for a newly picked image, and
     * originalCoverKey holds the group's thumbnail URL in edit mode. When both are empty the cover
     * menu leaves out the delete item.
     */
    public String coverBase64 = "";
    public File cameraImageFile;
    public String originalCoverKey = "";
    /**
     * Invitee chips added from a selection result, removed before each re-render. The current
     * user's chip from addInvitedUser is not kept here, so it survives re-renders.
     */
    public List<View> addedViews = new ArrayList<>();
    /**
     * Replaced on each save attempt; the Rx callbacks read this field when they run, not when they
     * are built.
     */
    public LoadingDialog progressDialog;

    /**
     * Holds permission, load and save subscriptions so onDestroy can drop them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Create mode needs the team: its index is used to load the current user, open the user picker
     * and post the group.
     */
    public static Intent createIntent(Context context, TeamInfo teamInfo) {
        Intent intent = new Intent(context, CreateFeedGroupActivity.class);
        intent.putExtra(MODE_KEY, MODE_CREATE);
        intent.putExtra(TEAM_INFO_KEY, teamInfo);

        return intent;
    }

    /**
     * No TeamInfo is put here, so in edit mode teamInfo stays null and only create-mode paths may
     * read it.
     */
    public static Intent createEditIntent(Context context, FeedGroupInfo feedGroupInfo) {
        Intent intent = new Intent(context, CreateFeedGroupActivity.class);
        intent.putExtra(FEED_GROUP_INFO_KEY, feedGroupInfo);
        intent.putExtra(MODE_KEY, MODE_EDIT);

        return intent;
    }

    /**
     * Adds one for the current user's chip, which comes from addInvitedUser rather than from the
     * selection. For example, three selected entries make the label show 4.
     */
    public final void updateMemberCount() {
        int memberCount = getSelectionCache().getCountByKey().size() + 1;
        memberCountView.setText(String.format(getString(R.string.group_member_count), memberCount));
    }

    @NonNull
    public final UserSelectionState getSelectionCache() {
        // Reuses the selection already stored under the key. A new one with no users is created
        // only when none exists.
        @Nullable UserSelectionState cache = selectionCache.get("note_cc");

        if (cache == null) {
            cache = selectionCache.getOrCreate("note_cc", Collections.emptyList());
        }

        return cache;
    }

    /**
     * When storage permission is granted, ImageFolderActivity is opened for ALBUM_GET_PICTURE. A
     * denial sends the user to the app settings, and errors go to ErrorConsumer4.
     */
    public final void pickCoverFromAlbum() {
        final Disposable disposable = permissions.requestStoragePermission(this).subscribe(granted -> {
            if (granted) {
                final Intent intent = new Intent(CreateFeedGroupActivity.this, ImageFolderActivity.class);
                intent.putExtra("Mode", 1);
                intent.putExtra("ControlQuality", false);
                intent.putExtra("Title", getString(R.string.change_cover_image));
                startActivityForResult(intent, ALBUM_GET_PICTURE);
            } else ColorUtils.openAppSettings(CreateFeedGroupActivity.this);
        }, ErrorConsumer4.INSTANCE);

        disposables.add(disposable);
    }

    public final void takeCoverPicture() {
        // The permission result goes to launchCamera, which opens the camera or the settings.
        final Disposable disposable = permissions.requestStoragePermission(this).subscribe(this::launchCamera, ErrorConsumer4.INSTANCE);
        disposables.add(disposable);
    }

    /**
     * groupUserIndex is the full member list: current user first when called from the save item,
     * or the remaining ids when the user confirms a retry from handleCreateError.
     */
    public final void createGroup(Collection<Long> groupUserIndex) {
        String groupName = nameInput.getText().toString().trim();

        // Checked after trimming, so a name of only spaces is rejected before the progress dialog
        // appears.
        if (groupName.isEmpty()) {
            SnackbarUtils.makeSnackbarText(this, getString(R.string.insert_board_name), Snackbar.LENGTH_SHORT).show();

            return;
        }

        // Newlines typed or pasted into the name become spaces; "Team\nA" is sent as "Team A".
        groupName = groupName.replaceAll("\n", " ");

        // The dialog is shown before validation, so the invalid-name branch must dismiss it
        // itself, while the request branch dismisses it in doFinally.
        progressDialog = new LoadingDialog(this);
        progressDialog.show("", getString(R.string.please_wait));

        if (!ViewUtils.isValidName(groupName, groupName.length())) {
            progressDialog.dismiss();

            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setMessageRes(R.string.available_only_text_for_groupfeed_name);
            alertDialogBuilder.show();
        } else {
            final String desc = descriptionInput.getText().toString().trim();
            // The admin-only feature flag picks ONLY_ADMIN; otherwise the permission is left to
            // the server default. Public versus private comes from the radio buttons.
            final boolean isTeamCheck = FeatureFlags.current.isAdminOnly();
            final boolean isPublic = publicButton.isChecked();
            final PostFeedGroupRequest.Permission permission = isTeamCheck
                    ? PostFeedGroupRequest.Permission.ONLY_ADMIN
                    : PostFeedGroupRequest.Permission.SERVER_DEFAULT;

            // The response is mapped through FeedGroupMapper before reaching showCreatedDialog.
            // doOnSubscribe logs the analytics event each time the request starts, and doFinally
            // dismisses the dialog after success, error or disposal. The ids sent go to
            // handleCreateError so that invalid users can be dropped for a retry.
            final Disposable disposable = ColorUtils.applySchedulers(feedRepository.getFeedRepository().api.api
                    .postFeedGroup(teamInfo.index, new PostFeedGroupRequest(groupName, new ArrayList<>(groupUserIndex), coverBase64, permission, isPublic, desc))
                    .flatMap(new FeedGroupMapper(feedRepository)), null, 1)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(CreateFeedGroupActivity::trackCreateEvent)
                    .doFinally(() -> progressDialog.dismiss())
                    .subscribe(this::showCreatedDialog, error -> handleCreateError(groupUserIndex, error));

            disposables.add(disposable);
        }
    }

    /**
     * Clearing both keys removes the delete item from the cover menu. In edit mode it also makes
     * the save step treat the cover as changed whenever the group had a thumbnail URL. No model is
     * loaded, so Glide shows the placeholder.
     */
    public final void deleteCover() {
        coverBase64 = "";
        originalCoverKey = "";

        Glide.with(this).asBitmap()
                .placeholder(R.drawable.cover_02)
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                .into(new BitmapImageViewTarget(coverImageView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_group_invite_btn:
                // Makes sure the "note_cc" selection exists before the picker opens with the same
                // key.
                getSelectionCache();
                long tId = teamInfo.index;
                // teamInfo is non-null here because the invite button is only given this listener
                // in create mode.
                startActivityForResult(SelectUserActivity.createIntent(CreateFeedGroupActivity.this, 0, tId, "note_cc"), INVITE_USER);

                break;

            case R.id.input_description_cancel_btn:
                descriptionInput.setText("");

                break;

            case R.id.input_name_cancel_btn:
                nameInput.setText("");

                break;

            case R.id.new_group_change_cover_container:
                // With neither a new nor an original cover there is nothing to delete, so only the
                // album and camera items are offered.
                if (coverBase64.isEmpty() && originalCoverKey.isEmpty()) {
                    final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);

                    dialogBuilder.addItem(R.string.dialog_item_select_album, __ -> pickCoverFromAlbum());
                    dialogBuilder.addItem(R.string.dialog_item_take_picture, __ -> takeCoverPicture());
                    dialogBuilder.setButton(R.string.dialog_cancel, null);
                    dialogBuilder.show();
                } else {
                    final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);

                    dialogBuilder.addItem(R.string.dialog_item_select_album, __ -> pickCoverFromAlbum());
                    dialogBuilder.addItem(R.string.dialog_item_take_picture, __ -> takeCoverPicture());
                    dialogBuilder.addItem(R.string.delete, __ -> deleteCover());
                    dialogBuilder.setButton(R.string.dialog_cancel, null);
                    dialogBuilder.show();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before anything
        // below reads them.
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timeline_new_group_view);

        // Only the extra that matches the mode is present: feedGroupInfo is null in create mode
        // and teamInfo is null in edit mode.
        feedGroupInfo = getIntent().getParcelableExtra(FEED_GROUP_INFO_KEY);
        teamInfo = getIntent().getParcelableExtra(TEAM_INFO_KEY);
        mode = getIntent().getIntExtra(MODE_KEY, MODE_CREATE);
        currentUserId = memberRepository.getMyIndexNow();

        setSupportActionBar(findViewById(R.id.toolbar));

        // Fails at once if setting the toolbar did not produce an action bar.
        final ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);

        final LinearLayout coverNameContainer = findViewById(R.id.cover_name_container);

        // Touching the container hides the keyboard and clears focus from both inputs. Returning
        // false leaves the touch unconsumed.
        coverNameContainer.setOnTouchListener(((v, event) -> {
            KeyboardUtils.hideKeyboard(getApplicationContext(), nameInput);
            KeyboardUtils.hideKeyboard(getApplicationContext(), descriptionInput);
            nameInput.clearFocus();
            descriptionInput.clearFocus();

            return false;
        }));

        final FrameLayout changeCoverContainer = findViewById(R.id.new_group_change_cover_container);
        changeCoverContainer.setVisibility(View.VISIBLE);

        // In the custom edition the cover cannot be changed: the container gets no click listener
        // and the change button is hidden.
        if (!FeatureFlags.current.isCustomEdition())
            changeCoverContainer.setOnClickListener(this);

        coverImageView = findViewById(R.id.new_group_change_cover_image);
        final ImageView changeCoverButton = findViewById(R.id.new_group_change_cover_btn);

        if (FeatureFlags.current.isCustomEdition())
            changeCoverButton.setVisibility(View.GONE);

        nameInput = findViewById(R.id.timeline_new_group_groupNameView);
        nameCountView = findViewById(R.id.name_count);
        // Routes the text selection menu of this input to this activity's cut and copy handling.
        nameInput.setCustomSelectionActionModeCallback(this);
        nameInput.addTextChangedListener(nameWatcher);
        // Consuming the Enter key event hides the keyboard instead of passing the key on. Newlines
        // that still reach the text are turned into spaces on save.
        nameInput.setOnKeyListener((v, keyCode, event) -> {
           if (keyCode == KeyEvent.KEYCODE_ENTER) {
               KeyboardUtils.hideKeyboard(getApplicationContext(), nameInput);

               return true;
           }

           return false;
        });

        clearNameButton = findViewById(R.id.input_name_cancel_btn);
        clearNameButton.setOnClickListener(this);
        descriptionInput = findViewById(R.id.timeline_new_group_groupDescriptionView);
        descriptionCountView = findViewById(R.id.description_count);
        descriptionInput.setCustomSelectionActionModeCallback(this);
        descriptionInput.addTextChangedListener(descriptionWatcher);
        descriptionInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                KeyboardUtils.hideKeyboard(getApplicationContext(), descriptionInput);

                return true;
            }

            return false;
        });

        clearDescriptionButton = findViewById(R.id.input_description_cancel_btn);
        clearDescriptionButton.setOnClickListener(this);

        final LinearLayout publicContainer = findViewById(R.id.public_container);
        privateButton = findViewById(R.id.private_btn);
        publicButton = findViewById(R.id.public_btn);
        // Listeners are attached before the initial checks, so setChecked(true) on private runs
        // the listener, which unchecks public. The public confirmation is not shown at start
        // because public is not the button being checked.
        privateButton.setOnCheckedChangeListener(visibilityCheckedListener);
        publicButton.setOnCheckedChangeListener(visibilityCheckedListener);
        privateButton.setChecked(true);
        publicButton.setChecked(false);

        if (mode == MODE_CREATE) {
            coverImageView.loadImage("", R.drawable.cover_02);

            final LinearLayout invitedContainer = findViewById(R.id.new_group_invite_container);
            invitedContainer.setVisibility(View.VISIBLE);
            memberCountView = findViewById(R.id.timeline_new_group_member_count);
            inviteScrollView = findViewById(R.id.new_group_invite_scroll);
            inviteHolder = findViewById(R.id.new_group_invite_holder);
            final LinearLayout inviteButtonContainer = findViewById(R.id.new_group_invite_btn);
            // The invite button is wired only on this path, which keeps the teamInfo read in
            // onClick within create mode.
            inviteButtonContainer.setOnClickListener(this);

            actionBar.setTitle(getString(R.string.create_new_board));

            // Setting empty text still fires nameWatcher, which hides the clear button.
            nameInput.setText("");

            if (FeatureFlags.current.isCustomEdition()) {
                memberCountView.setTextColor(ContextCompat.getColor(this, R.color.appPrimaryColor));
            }

            nameCountView.setText(getString(R.string.input_name_size, 0));
            descriptionCountView.setText(getString(R.string.input_name_size, 0));

            // Loads the current user for this team on an io thread and adds their chip on the main
            // thread. This chip is the one counted by the +1 in updateMemberCount. Errors are only
            // printed.
            final Disposable userDisposable = memberRepository.getTeamInfo(teamInfo.index)
                    .subscribeOn(Schedulers.io())
                    .map(ProfileInfo::toUserInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::addInvitedUser, Throwable::printStackTrace);

            disposables.add(userDisposable);
        } else {
            actionBar.setTitle(getString(R.string.change_groupfeed_cover_and_name));

            // The setText calls below fire the watchers, which set these counts again from the
            // same text.
            nameCountView.setText(getString(R.string.input_name_size, feedGroupInfo.groupName.length()));
            descriptionCountView.setText(getString(R.string.input_name_size, feedGroupInfo.description.length()));

            nameInput.setText(feedGroupInfo.groupName);
            // Puts the cursor after the last character of the loaded name.
            nameInput.setSelection(nameInput.length());
            // Kept so the save step can tell whether deleteCover changed the cover.
            originalCoverKey = feedGroupInfo.getThumbnailUrl();

            // Without a thumbnail the placeholder is shown; otherwise the thumbnail's scaled URL
            // for 400 is loaded.
            if (feedGroupInfo.thumbnail == null)
                coverImageView.loadImage("", R.drawable.cover_02);
            else
                coverImageView.loadImage(feedGroupInfo.thumbnail.getScaledUrl(400), R.drawable.cover_02);

            descriptionInput.setText(feedGroupInfo.description);
            // Visibility cannot be changed when editing, and the update request does not carry the
            // radio state.
            publicContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing drops pending requests and permission results so their callbacks no longer
        // run. Removing the selection means the next opening starts with no invitees.
        disposables.clear();
        selectionCache.remove("note_cc");
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was left unchanged.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The callback serves both inputs, so act on the one holding the selection
        final EditText target = descriptionInput.hasFocus() ? descriptionInput : nameInput;

        // Reads the selection bounds, then removes the range from the Editable and resets the
        // text, with the cursor where the cut began. For example, cutting "lo" from "hello" (start
        // 3, end 5) leaves "hel" with the cursor at 3. The removed text is passed to
        // TeamUpUtils.copyContent.
        if (item.getItemId() == cutMenuItem.getItemId()) {
            final int start = target.getSelectionStart();
            final int end = target.getSelectionEnd();
            final String cutString = target.getText().subSequence(start, end).toString();
            final Editable text = target.getText();

            target.setText(text.replace(start, end, ""));
            target.setSelection(start);

            TeamUpUtils.copyContent(this, cutString);

            return true;
        } else if (item.getItemId() == copyMenuItem.getItemId()) {
            final int start = target.getSelectionStart();
            final int end = target.getSelectionEnd();

            TeamUpUtils.copyContent(this, target.getText().subSequence(start, end).toString());

            return true;
        }

        // Returning false leaves every other item to the text view's own handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) { }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Remembered so onActionItemClicked can match the clicked item. Returning true lets the
        // mode start.
        cutMenuItem = menu.findItem(android.R.id.cut);
        copyMenuItem = menu.findItem(android.R.id.copy);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes the screen without saving.
                finish();
                break;

            // The same menu item saves in both modes.
            case R.id.action_group_rename:
                if (mode == MODE_CREATE) {
                    // Current user first, then each selected key mapped through KeyMapper.
                    List<Long> userIds = new ArrayList<>();
                    userIds.add(currentUserId);
                    userIds.addAll(CollectionsKt.map(getSelectionCache().getCountByKey().keySet(), KeyMapper.INSTANCE));
                    createGroup(userIds);
                } else if (mode == MODE_EDIT) {
                    // Edit mode runs the same empty, newline and validity checks as createGroup.
                    final String trimmedName = nameInput.getText().toString().trim();

                    if (trimmedName.isEmpty()) {
                        SnackbarUtils.makeSnackbarText(this, getString(R.string.insert_board_name), Snackbar.LENGTH_SHORT).show();
                    } else {
                        final String groupName = trimmedName.replaceAll("\n", " ");

                        // Shown before validation; the invalid branch, the no-change branch and
                        // the error callback each dismiss it.
                        progressDialog = new LoadingDialog(this);
                        progressDialog.show("", getString(R.string.please_wait));

                        if (!ViewUtils.isValidName(groupName, groupName.length())) {
                            progressDialog.dismiss();

                            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                            alertDialogBuilder.setMessageRes(R.string.available_only_text_for_groupfeed_name);
                            alertDialogBuilder.show();
                        } else {
                            final String desc = descriptionInput.getText().toString().trim();
                            // Changes are found by comparing with the group as passed in. With no
                            // new image, the same name and description, and originalCoverKey still
                            // equal to the thumbnail URL, nothing is sent and the screen just
                            // closes.
                            final boolean isCoverChanged = !feedGroupInfo.getThumbnailUrl().equals(originalCoverKey);
                            final boolean isNameChanged = !(feedGroupInfo.groupName.equals(groupName));
                            final boolean isDescChanged = !(feedGroupInfo.description.equals(desc));

                            if (!coverBase64.isEmpty() || isCoverChanged || isNameChanged || isDescChanged) {
                                // null when no new cover was picked and the original one is unchanged
                                final String cover = coverBase64.isEmpty() ? (isCoverChanged ? coverBase64 : null) : coverBase64;

                                // After deleteCover, coverBase64 is empty but isCoverChanged is
                                // true for a group that had a thumbnail URL, so cover is the empty
                                // string rather than null. A newly picked image is sent as it is.
                                final FeedGroupCoverNameRequest coverNameRequest = new FeedGroupCoverNameRequest(groupName, cover, desc);

                                // The custom edition uses its own update endpoint. Either
                                // Completable is observed on the main thread so the callbacks can
                                // touch views.
                                final Disposable disposable = (coverNameRequest.getName() == null && coverNameRequest.getCover() == null
                                        ? Completable.complete()
                                        : FeatureFlags.current.isCustomEdition()
                                        ? TeamUpApiClient.instance.api.updateFeedGroupCoverNameForNH(feedGroupInfo.feedGroupId, coverNameRequest)
                                        : TeamUpApiClient.instance.api.updateFeedGroupCoverName(feedGroupInfo.feedGroupId, coverNameRequest))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            // Only the name is written back to the local object
                                            // and sent to FeedListeners before the success message
                                            // and finish.
                                            feedGroupInfo.groupName = groupName;

                                            FeedListeners.notifyFeedRenamed(feedGroupInfo.feedGroupId, groupName);
                                            SnackbarUtils.makeSnackbarRes(this, R.string.complete_process, Snackbar.LENGTH_SHORT).show();
                                            finish();
                                        }, error -> {
                                            // 400 maps to the invalid-name message and 409 to the
                                            // duplicate-name message. Any other status or non-HTTP
                                            // error gets the generic message, and the screen stays
                                            // open.
                                            progressDialog.dismiss();

                                            if (error instanceof HttpException) {
                                                int status = ((HttpException) error).code();

                                                if (status == 400) {
                                                    SnackbarUtils.makeSnackbarText(this, getString(R.string.available_only_text_for_groupfeed_name), Snackbar.LENGTH_SHORT).show();
                                                } else if (status == 409) {
                                                    SnackbarUtils.makeSnackbarText(this, getString(R.string.duplicate_board_name), Snackbar.LENGTH_SHORT).show();
                                                } else {
                                                    SnackbarUtils.makeSnackbarText(this, getString(R.string.occur_error), Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                SnackbarUtils.makeSnackbarText(this, getString(R.string.occur_error), Snackbar.LENGTH_SHORT).show();
                                            }
                                        });

                                disposables.add(disposable);
                            } else {
                                // Nothing changed, so the screen closes without a request.
                                progressDialog.dismiss();
                                finish();
                            }
                        }
                    }
                }

                break;

            default:
                break;
        }

        // Every item, including home and save, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INVITE_USER:
                    // Removes the chips from earlier results so the strip is rebuilt from the
                    // current selection without duplicates; the current user's chip stays.
                    for (View view : addedViews) {
                        inviteHolder.removeView(view);
                    }

                    // Each key becomes one chip: departments and groups get fixed icons, users
                    // their profile image or a default thumbnail.
                    for (ItemKey key : getSelectionCache().getSelectableUsers()) {
                        final View view = getLayoutInflater().inflate(R.layout.user_list_header_item, null, false);
                        final JRCircleImageView profileView = view.findViewById(R.id.user_list_select_header_item_profile);
                        final TextView nameView = view.findViewById(R.id.user_list_select_header_item_name);
                        final ImageView removeView = view.findViewById(R.id.user_list_delete_image_view);
                        // These chips are display only; removal happens in the picker.
                        removeView.setVisibility(View.GONE);

                        if (key instanceof ItemKey.DepartmentKey) {
                            final DepartmentInfo department = ((ItemKey.DepartmentKey) key).getDepartment();
                            profileView.setImageResource(R.drawable.ic_organization);
                            nameView.setText(department.name);
                        } else if (key instanceof ItemKey.GroupKey) {
                            final UserGroupInfo group = ((ItemKey.GroupKey) key).getGroup();
                            profileView.loadImage("", R.drawable.ic_profile_detail_group);
                            nameView.setText(group.name);
                        } else {
                            final UserInfo user = ((ItemKey.UserKey) key).getUser();

                            if (TextUtils.isEmpty(user.profileImage))
                                profileView.loadImage("", R.drawable.colleague_thumb_default);
                            else
                                profileView.loadImage(user.getScaledProfileImage(400), R.drawable.colleague_thumb_default);

                            nameView.setText(user.name);
                        }

                        addedViews.add(view);
                        inviteHolder.addView(view);
                        // Posted so the scroll runs after the new chip has been laid out, keeping
                        // the newest invitee in view.
                        inviteScrollView.post(() -> inviteScrollView.fullScroll(View.FOCUS_RIGHT));
                    }

                    // Refreshes the label from the selection, plus one for the current user.
                    updateMemberCount();

                    break;

                case ALBUM_GET_PICTURE:
                    if (data != null) {
                        // Only the first selected image is used. resolvePath's result becomes the
                        // new cover value, and an empty result is treated as unusable.
                        final ArrayList<ImageInfo> images = data.getParcelableArrayListExtra("SelectedImages");
                        final ImageInfo image = images.get(0);
                        coverBase64 = ImageResolver.of(this).resolvePath(image);

                        if (!coverBase64.isEmpty()) {
                            // Cancels any earlier load into the view before the local file is
                            // shown cropped to a circle.
                            Glide.with(this).clear(coverImageView);

                            Glide.with(this).asBitmap()
                                    .load(image.filePath)
                                    .centerCrop()
                                    .apply(RequestOptions.circleCropTransform())
                                    .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                                    .into(coverImageView.getImageTarget());

                            // Returning here skips the unsupported-file message, which otherwise
                            // covers both a missing result intent and an empty resolved value.
                            return;
                        }
                    }

                    SnackbarUtils.makeSnackbarText(this, getString(R.string.not_support_file), Snackbar.LENGTH_SHORT).show();

                    break;

                case CAMERA_TAKE_PICTURE:
                    // cameraImageFile is set by launchCamera before the camera opens; when it is
                    // null an error is shown. Unlike the album case, an empty resolved value shows
                    // no message.
                    if (cameraImageFile != null) {
                        final ImageInfo image = ImageInfo.fromFile(cameraImageFile);
                        coverBase64 = ImageResolver.of(this).resolvePath(image);

                        if (!coverBase64.isEmpty()) {
                            Glide.with(this).clear(coverImageView);

                            Glide.with(this).asBitmap()
                                    .load(image.filePath)
                                    .centerCrop()
                                    .apply(RequestOptions.circleCropTransform())
                                    .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                                    .into(coverImageView.getImageTarget());
                        }
                    } else {
                        SnackbarUtils.makeSnackbarText(this, getString(R.string.occur_error), Snackbar.LENGTH_SHORT)
                                .show();
                    }

                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_group_rename, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds the current user's chip once the profile loads. It is not recorded in addedViews, so
     * INVITE_USER re-renders keep it. Its remove icon is hidden and its click listener cleared.
     * The throws clause fits RxJava's Consumer.
     */
    public void addInvitedUser(UserInfo userInfo) throws Exception {
        final View view = getLayoutInflater().inflate(R.layout.user_list_header_item, null, false);
        final FrameLayout containerView = view.findViewById(R.id.user_list_select_header_item_container);
        final JRCircleImageView profileView = view.findViewById(R.id.user_list_select_header_item_profile);
        final TextView nameView = view.findViewById(R.id.user_list_select_header_item_name);
        final ImageView removeUserButton = view.findViewById(R.id.user_list_delete_image_view);
        removeUserButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(userInfo.profileImage))
            profileView.loadImage("", R.drawable.colleague_thumb_default);
        else
            profileView.loadImage(userInfo.getScaledProfileImage(400), R.drawable.colleague_thumb_default);

        nameView.setText(userInfo.name);
        inviteHolder.addView(view);
        inviteScrollView.post(() -> inviteScrollView.fullScroll(View.FOCUS_RIGHT));
        containerView.setOnClickListener(null);
        updateMemberCount();
    }

    /**
     * Keeps the two radio buttons exclusive by unchecking the other one whenever one becomes
     * checked. Unchecking fires this listener with isChecked false, which does nothing, so there
     * is no loop.
     */
    public final CompoundButton.OnCheckedChangeListener visibilityCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final int id = buttonView.getId();

            if (isChecked) {
                if (id == R.id.private_btn) {
                    publicButton.setChecked(false);
                } else if (id == R.id.public_btn) {
                    privateButton.setChecked(false);

                    // When the build enables it, choosing public shows a confirmation message with
                    // a single OK button.
                    if (BuildConfig.showPublicConfirm) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(CreateFeedGroupActivity.this);
                        builder.setMessage(R.string.public_group_confirm_dialog);
                        builder.setButton(android.R.string.ok, null);
                        // An outside touch does not dismiss the message; it must be acknowledged.
                        builder.dialog.setCanceledOnTouchOutside(false);
                        builder.show();
                    }
                }
            }
        }
    };

    /**
     * Receives the storage permission result. A denial opens the app settings instead of the
     * camera.
     */
    public void launchCamera(Boolean granted) throws Exception {
        if (granted) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is "TEMP_IMG_" followed by the current milliseconds and ".jpg", in the
            // external cache directory. The File is kept in cameraImageFile for onActivityResult.
            String cameraImageName = StringUtils.newStringBuilder("TEMP_IMG_").append(System.currentTimeMillis()).append(".jpg").toString();
            cameraImageFile = new File(getExternalCacheDir(), cameraImageName);
            // The camera app writes to the URI that ColorUtils.getUriForFile builds for that file.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ColorUtils.getUriForFile(getApplicationContext(), cameraImageFile));
            startActivityForResult(cameraIntent, CAMERA_TAKE_PICTURE);
            AppSettings.instance.setRunningOtherAppOnTop(true);
        } else ColorUtils.openAppSettings(CreateFeedGroupActivity.this);
    }

    /**
     * Only create mode shows this dialog. Navigation waits until the dialog is dismissed, then
     * opens the new group's timeline with the mapped FeedGroupInfo and finishes this screen.
     */
    public void showCreatedDialog(FeedGroupInfo feedGroupInfo) throws Exception {
        if (mode == MODE_CREATE) {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(CreateFeedGroupActivity.this);
            dialog.setMessageRes(R.string.created_new_board);

            DialogInterface.OnDismissListener dismissListener = dialogInterface -> {
                final Intent intent = new Intent(getApplication(), TimeLineGroupMainActivity.class);
                intent.putExtra(FEED_GROUP_INFO_KEY, feedGroupInfo);
                startActivity(intent);
                finish();
            };

            dialog.dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }

    /**
     * Runs after doFinally has already dismissed the progress dialog, so each branch only shows a
     * message dialog.
     */
    public void handleCreateError(Collection userIds, Throwable error) throws Exception {
        if (error instanceof TooManyUserException) {
            // The exception's maxUserCount is formatted into the message.
            int amountToRemove = ((TooManyUserException) error).maxUserCount;
            String formatted = String.format(getResources().getString(R.string.error_exceed_max_invite_user_group_feed), amountToRemove);

            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.message = formatted;
            builder.show();
        } else if (error instanceof InvalidUserException) {
            // validUserIds is what ColorUtils.removeUsers returns for the sent ids and the
            // exception's invalid ids. If none remain, only an error is shown; otherwise
            // confirming calls createGroup again with them, which re-reads the current name,
            // description and cover.
            Collection<Long> validUserIds = ColorUtils.removeUsers(userIds, ((InvalidUserException) error).invalidUserIds);

            if (validUserIds.isEmpty()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessageRes(R.string.error_invite_user);
                builder.show();
            } else {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessageRes(R.string.error_invite_retry);
                builder.setNegativeButton(R.string.dialog_cancel, null);
                builder.setButton(R.string.dialog_confirm, v -> createGroup(validUserIds));
                builder.show();
            }
        } else if (error instanceof HttpException) {
            // 400 maps to the invalid-name message and 409 to the duplicate-name message. Any
            // other status reuses the invite error message.
            int status = ((HttpException) error).code();

            if (status == 400) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessageRes(R.string.available_only_text_for_groupfeed_name);
                builder.show();
            } else if (status == 409) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessageRes(R.string.duplicate_board_name);
                builder.show();
            } else {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessageRes(R.string.error_invite_user);
                builder.show();
            }
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessageRes(R.string.occur_error);
            builder.show();
        }
    }

    /**
     * The signature fits doOnSubscribe's Consumer; the Disposable is unused, and nothing is logged
     * when no tracker is available.
     */
    public static void trackCreateEvent(Disposable disposable) throws Exception {
        Tracker tracker = TeamUpUtils.getGaTracker();

        if (tracker != null) {
            StringUtils.trackEvent("02_Groupfeed", "0205_Groupfeed_Create", "020501_Groupfeed", tracker);
        }
    }

    /**
     * Updates the name counter and shows the clear button only for non-empty text. Typing "abc"
     * shows 3 with the button visible; the clear button's setText("") brings it back to 0 and
     * hides it.
     */
    public final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int length = charSequence.length();
            nameCountView.setText(getString(R.string.input_name_size, length));

            if (length > 0) {
                clearNameButton.setVisibility(View.VISIBLE);
            } else {
                clearNameButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Does the same for the description counter and its clear button, based on the full current
     * length.
     */
    public final TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int length = charSequence.length();
            descriptionCountView.setText(getString(R.string.input_name_size, length));

            if (length > 0) {
                clearDescriptionButton.setVisibility(View.VISIBLE);
            } else {
                clearDescriptionButton.setVisibility(View.GONE);
            }
        }
    };
}
