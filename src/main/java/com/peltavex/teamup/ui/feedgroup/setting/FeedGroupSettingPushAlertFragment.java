/*
 * Shows one feed group's settings screen as radio-button lists, where the screen is picked by the
 * "mode" argument: 0 and 3 are alert settings, 1 is write permissions and 2 is delete permissions.
 * onActivityCreated fetches the group's current settings and a bind method turns them into
 * OptionAdapter sections inside one OuterAdapter. A tap snapshots the current values into the prev
 * fields, applies the chosen value locally and sends the full related set to the server. On
 * success the list is only redrawn; on failure the snapshot is restored and an error dialog is
 * shown. The updating flag blocks further taps until the request settles.
 */
package com.peltavex.teamup.ui.feedgroup.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.peltavex.teamup.api.retrofit.request.UpdateFeedGroupSettingRequest;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.main.MainViewActivity.BackPressHandler;

import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.OuterAdapter;
import unnamed.SnackbarUtils;
import unnamed.TeamUpApiClient;
import unnamed.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * In modes 1 to 3 it registers itself with FeedGroupSettingMainActivity as the back-press handler
 * while resumed.
 */
public class FeedGroupSettingPushAlertFragment extends Fragment implements BackPressHandler {

    /**
     * Tints the checked radio icon grey when the delete-permission screen is admin-locked.
     */
    @BindColor(R.color.blueGrey400) public int A5A5A5;
    @BindDrawable(R.drawable.ic_radio_off) public Drawable radioOff;
    @BindDrawable(R.drawable.ic_radio_on) public Drawable radioOn;

    public ListView listView;

    public OuterAdapter adapter;

    public FeedGroupInfo groupInfo;
    /**
     * Alert values use 1 for on and 0 for off. boardAlertMode uses 2 for admin-only and 1 for
     * members may set their own. These fields are read in getView to decide which radio is
     * checked.
     */
    public int boardAlertMode = 1;
    public int newFeedAlert = 1;
    public int newReplyAlert = 1;

    /**
     * Permission values use 1 for all members and 2 for admin only, matching the pairs built in
     * bindAuthorizationOptions.
     */
    public int writeFeedAuth = 1;
    public int deleteFeedAuth = 1;
    public int writeReplyAuth = 1;
    public int deleteReplyAuth = 1;

    //prev options
    public int prevBoardAlertMode;
    /**
     * Filled in just before each request and written back by the matching error handler.
     */
    public int prevNewFeedAlert;
    public int prevNewReplyAlert;

    public int prevWriteFeedAuth;
    public int prevDeleteFeedAuth;
    public int prevWriteReplyAuth;
    public int prevDeleteReplyAuth;

    /**
     * True from a tap until its request completes or fails. While true, taps are ignored and row
     * titles are drawn disabled.
     */
    public Boolean updating = false;
    /**
     * Set from isFrozen == 1. It disables the rows only on the delete-permission screen (mode 2).
     */
    public boolean adminLocked = false;

    public TeamUpApiClient api = TeamUpApiClient.instance;
    public CompositeDisposable disposables = new CompositeDisposable();
    public ActionBar actionBar;

    /**
     * Read from the arguments: 0 is push alerts, 1 is write permission, 2 is delete permission, 3
     * is board alert.
     */
    public int mode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps these fields across configuration changes. onActivityCreated
        // still runs again and builds a fresh OuterAdapter and request.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_setting_main_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is looked up here rather than in onCreateView, so the click listener must
        // already be initialised; it is, as a field initializer.
        listView = (ListView) getView().findViewById(R.id.timeline_setting_listView);
        listView.setOnItemClickListener(itemClickListener);
        groupInfo = getArguments().getParcelable("FeedGroupInfo");
        mode = getArguments().getInt("mode", 0);

        adapter = new OuterAdapter(getActivity());

        // Mode 0 expects FeedGroupSettingAlertActivity as host, and the other modes expect
        // FeedGroupSettingMainActivity. Any other mode value leaves actionBar unset, and the
        // subtitle call below then fails.
        switch(mode) {
            case 0:
                actionBar = ((FeedGroupSettingAlertActivity) getActivity()).getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.setting_push_alert));

                // Mode 0 reads the group info, while modes 1 to 3 read the group setting. Both
                // results arrive as FeedGroupInfo and are bound on the main thread.
                Disposable d = api.getFeedGroupInfo(groupInfo.feedGroupId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::bindAlertOptions, throwable -> {
                            throwable.printStackTrace();
                            showErrorSnackbar();
                        });
                disposables.add(d);
                break;
            case 1:
                actionBar = ((FeedGroupSettingMainActivity) getActivity()).getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.setting_write_authorization));

                d = api.getFeedGroupSetting(groupInfo.feedGroupId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::bindAuthorizationOptions, throwable -> {
                            throwable.printStackTrace();
                            showErrorSnackbar();
                        });
                disposables.add(d);
                break;
            case 2:
                actionBar = ((FeedGroupSettingMainActivity) getActivity()).getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.setting_delete_authorization));

                d = api.getFeedGroupSetting(groupInfo.feedGroupId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::bindAuthorizationOptions, throwable -> {
                            throwable.printStackTrace();
                            showErrorSnackbar();
                        });
                disposables.add(d);
                break;
            case 3:
                actionBar = ((FeedGroupSettingMainActivity) getActivity()).getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.setting_board_alert));

                // The board-alert screen reuses bindAlertOptions, which picks its sections from
                // mode.
                d = api.getFeedGroupSetting(groupInfo.feedGroupId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::bindAlertOptions, throwable -> {
                            throwable.printStackTrace();
                            showErrorSnackbar();
                        });
                disposables.add(d);
                break;
        }

        actionBar.setSubtitle(groupInfo.groupName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing pending requests stops their callbacks from touching views or the adapter
        // after the fragment is gone.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mode 0 runs inside a different activity, so there is no parent callback to register.
        if (mode != 0) {
            FeedGroupSettingMainActivity parent = ((FeedGroupSettingMainActivity) getActivity());
            parent.parentCallback = this;
        }
    }

    public final void showErrorSnackbar() {
        SnackbarUtils.makeSnackbarText(requireActivity(), getString(R.string.occur_error), -1).show();
    }

    /**
     * Copies the four permission values first, because getView compares against these fields when
     * the adapter is set. Mode 1 adds the two write sections (types 3 and 4). Mode 2 adds the two
     * delete sections (types 5 and 6). Any other mode adds nothing.
     */
    public final void bindAuthorizationOptions(FeedGroupInfo option) {
        writeFeedAuth = option.canWrite;
        deleteFeedAuth = option.canRemove;
        writeReplyAuth = option.canReplyWrite;
        deleteReplyAuth = option.canReplyRemove;
        // Only the value 1 counts as locked; any other isFrozen value leaves the screen editable.
        adminLocked = (option.isFrozen == 1);

        ArrayList<Pair<String, Integer>> allowWriteOptions;
        ArrayList<Pair<String, Integer>> allowReplyWriteOptions;
        ArrayList<Pair<String, Integer>> deleteOwnFeedOptions;
        ArrayList<Pair<String, Integer>> deleteOwnReplyOptions;
        OptionAdapter allowFeedWriteAdapter;
        OptionAdapter allowReplyWriteAdapter;
        OptionAdapter deleteOwnFeedAdapter;
        OptionAdapter deleteOwnReplyAdapter;

        switch(mode) {
            case 1:
                //write auth
                allowWriteOptions = new ArrayList<>();
                allowWriteOptions.add(new Pair<>(getString(R.string.allow_all_member_write), 1));
                allowWriteOptions.add(new Pair<>(getString(R.string.only_admin_write), 2));

                allowReplyWriteOptions = new ArrayList<>();
                allowReplyWriteOptions.add(new Pair<>(getString(R.string.allow_all_member_write), 1));
                allowReplyWriteOptions.add(new Pair<>(getString(R.string.only_admin_write), 2));

                // The third argument is the option type, which getView stores on each row and the
                // click listener switches on.
                allowFeedWriteAdapter = new OptionAdapter(getActivity(), allowWriteOptions, 3);
                allowReplyWriteAdapter = new OptionAdapter(getActivity(), allowReplyWriteOptions, 4);

                adapter.addSection(getString(R.string.write_feed_authorization), allowFeedWriteAdapter);
                adapter.addSection(getString(R.string.write_reply_authorization), allowReplyWriteAdapter);
                break;
            case 2:
                //delete auth
                deleteOwnFeedOptions = new ArrayList<>();
                deleteOwnFeedOptions.add(new Pair<>(getString(R.string.all_member_can_delete_own_feed), 1));
                deleteOwnFeedOptions.add(new Pair<>(getString(R.string.only_admin_delete), 2));

                deleteOwnReplyOptions = new ArrayList<>();
                deleteOwnReplyOptions.add(new Pair<>(getString(R.string.all_member_can_delete_own_reply), 1));
                deleteOwnReplyOptions.add(new Pair<>(getString(R.string.only_admin_delete), 2));

                deleteOwnFeedAdapter = new OptionAdapter(getActivity(), deleteOwnFeedOptions, 5);
                deleteOwnReplyAdapter = new OptionAdapter(getActivity(), deleteOwnReplyOptions, 6);

                adapter.addSection(getString(R.string.delete_feed_authorization), deleteOwnFeedAdapter);
                adapter.addSection(getString(R.string.delete_reply_authorization), deleteOwnReplyAdapter);
                break;
        }

        listView.setAdapter(adapter);
    }

    /**
     * Copies alertType, alertFeed and alertReply into the alert fields, then builds sections by
     * mode. Mode 0 adds new-feed (type 1) and new-reply (type 2) sections. Mode 3 adds board-alert
     * setting (type 7) followed by new-feed (type 8) and new-reply (type 9).
     */
    public final void bindAlertOptions(FeedGroupInfo option) {
        boardAlertMode = option.alertType;
        newFeedAlert = option.alertFeed;
        newReplyAlert = option.alertReply;

        ArrayList<Pair<String, Integer>> newFeedOptions;
        ArrayList<Pair<String, Integer>> newReplyOptions;
        OptionAdapter newFeedAlertAdapter;
        OptionAdapter newReplyAlertAdapter;

        switch (mode) {
            case 0:
                //push alert
                newFeedOptions = new ArrayList<>();
                newFeedOptions.add(new Pair<>(getString(R.string.alert_enable), 1));
                newFeedOptions.add(new Pair<>(getString(R.string.alert_disable), 0));

                newReplyOptions = new ArrayList<>();
                newReplyOptions.add(new Pair<>(getString(R.string.all_reply_allow), 1));
                newReplyOptions.add(new Pair<>( getString(R.string.all_not_allow), 0));

                newFeedAlertAdapter = new OptionAdapter(getActivity(), newFeedOptions, 1);
                newReplyAlertAdapter = new OptionAdapter(getActivity(), newReplyOptions, 2);

                adapter.addSection(getString(R.string.new_feed_push_alert), newFeedAlertAdapter);
                adapter.addSection(getString(R.string.new_reply_push_alert), newReplyAlertAdapter);
                break;
            case 3:
                // board alert
                ArrayList<Pair<String, Integer>> setAlertOptions = new ArrayList<>();
                // Admin-only is listed first with value 2. getView matches these two labels by
                // text to give them a subtitle and a taller row.
                setAlertOptions.add(new Pair<>(getString(R.string.only_admin_setting), 2));
                setAlertOptions.add(new Pair<>(getString(R.string.allow_member_setting), 1));

                OptionAdapter setAlertAdapter = new OptionAdapter(getActivity(), setAlertOptions, 7);
                adapter.addSection(getString(R.string.setting_alert), setAlertAdapter);

                newFeedOptions = new ArrayList<>();
                newFeedOptions.add(new Pair<>(getString(R.string.alert_enable), 1));
                newFeedOptions.add(new Pair<>(getString(R.string.alert_disable), 0));
                OptionAdapter newFeedAdapter = new OptionAdapter(getActivity(), newFeedOptions, 8);
                adapter.addSection(getString(R.string.new_feed_push_alert), newFeedAdapter);

                newReplyOptions = new ArrayList<>();
                newReplyOptions.add(new Pair<>(getString(R.string.all_reply_allow), 1));
                newReplyOptions.add(new Pair<>( getString(R.string.all_not_allow), 0));
                OptionAdapter newReplyAdapter = new OptionAdapter(getActivity(), newReplyOptions, 9);
                adapter.addSection(getString(R.string.new_reply_push_alert), newReplyAdapter);
                break;
        }

        listView.setAdapter(adapter);
    }

    /**
     * The list only delivers clicks for rows that OptionAdapter.isEnabled allows, so divider rows
     * and locked rows never reach this code.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (updating) {
                return;
            }

            // When the board alert is admin-only, every screen except the board-alert screen
            // itself is read-only.
            if (boardAlertMode == 2 && mode != 3) {
                return;
            }

            updating = true;
            // Redraws while updating is true, so every title shows disabled until the request
            // ends.
            adapter.notifyDataSetChanged();

            // The tag is the owning OptionAdapter's optionType, set in getView. The item is the
            // option pair, and its second value is the code sent to the server.
            int type = (int) view.getTag(R.id.type);
            Pair<String, Integer> value = (Pair<String, Integer>) parent.getItemAtPosition(position);

            // Each case snapshots every value its request sends, changes one of them and sends the
            // whole set. For example, with writeFeedAuth 1, tapping "only admin write" in type 3
            // sets prevWriteFeedAuth to 1 and writeFeedAuth to 2. The request then carries 2 with
            // the other three permissions unchanged, and a failure puts writeFeedAuth back to 1.
            switch (type) {
                case 1:
                    prevNewFeedAlert = newFeedAlert;
                    prevNewReplyAlert = newReplyAlert;
                    newFeedAlert = value.second;
                    updatePushAlerts(groupInfo.feedGroupId, newFeedAlert, newReplyAlert);
                    break;
                case 2:
                    prevNewFeedAlert = newFeedAlert;
                    prevNewReplyAlert = newReplyAlert;
                    newReplyAlert = value.second;
                    updatePushAlerts(groupInfo.feedGroupId, newFeedAlert, newReplyAlert);
                    break;
                // Types 3 to 6 all snapshot the same four permission fields, because
                // updateAuthorizations sends all four together.
                case 3:
                    prevWriteFeedAuth = writeFeedAuth;
                    prevWriteReplyAuth = writeReplyAuth;
                    prevDeleteFeedAuth = deleteFeedAuth;
                    prevDeleteReplyAuth = deleteReplyAuth;
                    writeFeedAuth = value.second;
                    updateAuthorizations(groupInfo.feedGroupId, writeFeedAuth, deleteFeedAuth, writeReplyAuth, deleteReplyAuth);
                    break;
                case 4:
                    prevWriteFeedAuth = writeFeedAuth;
                    prevWriteReplyAuth = writeReplyAuth;
                    prevDeleteFeedAuth = deleteFeedAuth;
                    prevDeleteReplyAuth = deleteReplyAuth;
                    writeReplyAuth = value.second;
                    updateAuthorizations(groupInfo.feedGroupId, writeFeedAuth, deleteFeedAuth, writeReplyAuth, deleteReplyAuth);
                    break;
                case 5:
                    prevDeleteFeedAuth = deleteFeedAuth;
                    prevDeleteReplyAuth = deleteReplyAuth;
                    prevWriteFeedAuth = writeFeedAuth;
                    prevWriteReplyAuth = writeReplyAuth;
                    deleteFeedAuth = value.second;
                    updateAuthorizations(groupInfo.feedGroupId, writeFeedAuth, deleteFeedAuth, writeReplyAuth, deleteReplyAuth);
                    break;
                case 6:
                    prevDeleteFeedAuth = deleteFeedAuth;
                    prevDeleteReplyAuth = deleteReplyAuth;
                    prevWriteFeedAuth = writeFeedAuth;
                    prevWriteReplyAuth = writeReplyAuth;
                    deleteReplyAuth = value.second;
                    updateAuthorizations(groupInfo.feedGroupId, writeFeedAuth, deleteFeedAuth, writeReplyAuth, deleteReplyAuth);
                    break;
                // Types 7 to 9 share one request holding the board mode and both alert values.
                // Picking admin-only (2) here also locks the alert rows of screens opened in other
                // modes.
                case 7:
                    prevBoardAlertMode = boardAlertMode;
                    prevNewFeedAlert = newFeedAlert;
                    prevNewReplyAlert = newReplyAlert;
                    boardAlertMode = value.second;
                    updateBoardAlerts(groupInfo.feedGroupId, boardAlertMode, newFeedAlert, newReplyAlert);
                    break;
                case 8:
                    prevBoardAlertMode = boardAlertMode;
                    prevNewFeedAlert = newFeedAlert;
                    prevNewReplyAlert = newReplyAlert;
                    newFeedAlert = value.second;
                    updateBoardAlerts(groupInfo.feedGroupId, boardAlertMode, newFeedAlert, newReplyAlert);
                    break;
                case 9:
                    prevBoardAlertMode = boardAlertMode;
                    prevNewFeedAlert = newFeedAlert;
                    prevNewReplyAlert = newReplyAlert;
                    newReplyAlert = value.second;
                    updateBoardAlerts(groupInfo.feedGroupId, boardAlertMode, newFeedAlert, newReplyAlert);
                    break;
            }
        }
    };

    /**
     * Each alert value is sent only when it is above -1; otherwise null is passed in its place.
     * For example, (0, 1) sends both values, while (-1, 1) sends null for the feed alert. Success
     * only clears updating and redraws, because the local fields already hold the new values.
     */
    public void updatePushAlerts(long groupId, int newFeedAlert, int newReplyAlert) {
        Disposable d = api.setFeedGroup(groupId, null, newFeedAlert > -1 ? newFeedAlert : null, newReplyAlert > -1 ? newReplyAlert : null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    updating = false;
                    adapter.notifyDataSetChanged();
                }, this::onPushAlertUpdateError);
        disposables.add(d);
    }

    /**
     * Restores the alert fields from their snapshot, clears updating so taps work again, redraws
     * to show the old selection, then shows an error dialog.
     */
    public void onPushAlertUpdateError(Throwable throwable) throws Exception {
        this.newFeedAlert = prevNewFeedAlert;
        this.newReplyAlert = prevNewReplyAlert;
        this.boardAlertMode = prevBoardAlertMode;
        updating = false;
        adapter.notifyDataSetChanged();
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        dialog.setMessage(R.string.occur_error);
        dialog.show();
    }

    public void updateAuthorizations(long groupId, int writeFeedAuth, int deleteFeedAuth, int writeReplyAuth, int deleteReplyAuth) {
        // Only the four permission slots carry values; every other slot is null.
        UpdateFeedGroupSettingRequest req = new UpdateFeedGroupSettingRequest(null, null, null,
                null, null, null, writeFeedAuth, deleteFeedAuth, null, writeReplyAuth, deleteReplyAuth, null,
                null, null, null);

        Disposable d = api.updateFeedGroupSetting(groupId, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    updating = false;
                    adapter.notifyDataSetChanged();
                }, this::onAuthUpdateError);
        disposables.add(d);
    }

    /**
     * Restores the four permission fields together, matching the snapshot taken by click types 3
     * to 6.
     */
    public void onAuthUpdateError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        this.writeFeedAuth = prevWriteFeedAuth;
        this.deleteFeedAuth = prevDeleteFeedAuth;
        this.writeReplyAuth = prevWriteReplyAuth;
        this.deleteReplyAuth = prevDeleteReplyAuth;
        updating = false;
        adapter.notifyDataSetChanged();
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        dialog.setMessage(R.string.occur_error);
        dialog.show();
    }

    public void updateBoardAlerts(long groupId, int boardAlertMode, int newFeedAlert, int newReplyAlert) {
        // Fills only the board mode and the two alert slots; all other slots are null.
        UpdateFeedGroupSettingRequest req = new UpdateFeedGroupSettingRequest(null, null, null,
                boardAlertMode, newFeedAlert, newReplyAlert, null, null, null, null, null, null,
                null, null, null);
        Disposable d = api.updateFeedGroupSetting(groupId, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    updating = false;
                    adapter.notifyDataSetChanged();
                }, this::onAlertUpdateError);
        disposables.add(d);
    }

    /**
     * Reverts the board mode and both alerts, matching the snapshot taken by click types 7 to 9.
     */
    public void onAlertUpdateError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        this.newFeedAlert = prevNewFeedAlert;
        this.newReplyAlert = prevNewReplyAlert;
        this.boardAlertMode = prevBoardAlertMode;
        updating = false;
        adapter.notifyDataSetChanged();
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        dialog.setMessage(R.string.occur_error);
        dialog.show();
    }

    /**
     * One section of radio rows followed by one divider row. It reads the fragment's current
     * fields directly, so notifyDataSetChanged is enough to show a change.
     */
    public class OptionAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<Pair<String, Integer>> options;
        public int optionType;

        public OptionAdapter(Context context, ArrayList<Pair<String, Integer>> options, int type) {
            this.context = context;
            this.options = options;
            this.optionType = type;
        }

        /**
         * Adds one to the count for the trailing divider. For example, 2 options give 3 rows, but
         * an empty list gives 0 rows and no divider.
         */
        @Override
        public int getCount() {
            if (options.isEmpty()) {
                return 0;
            }
            return options.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return options.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Positions before the last are radio rows (type 1), and the last position is the divider
         * (type 0). With 2 options, positions 0 and 1 are radios and position 2 is the divider.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < getCount() - 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Uses the same lock rules as the click listener and getView, plus the admin lock on the
         * delete screen. Dividers are never enabled.
         */
        @Override
        public boolean isEnabled(int position) {
            if (boardAlertMode == 2 && mode != 3) {
                return false;
            } else if (mode == 2 && adminLocked) {
                return false;
            }

            if (getItemViewType(position) == 1) {
                return true;
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            ViewHolder holder;
            int viewType = getItemViewType(position);

            if (viewType == 1) {
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.timeline_setting_item_radio, parent, false);
                    holder = new ViewHolder();
                    holder.container = (LinearLayout) view.findViewById(R.id.setting_radio_item_container);
                    holder.titleText = (TextView) view.findViewById(R.id.setting_item_textView);
                    holder.subtitleText = (TextView) view.findViewById(R.id.setting_radio_item_sub_textView);
                    holder.radioImage = (ImageView) view.findViewById(R.id.setting_item_radio_imageView);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // Set on every bind, not only on inflate, so a reused row always carries this
                // adapter's type.
                view.setTag(R.id.type, optionType);

                Pair<String, Integer> value = options.get(position);
                holder.titleText.setText(value.first);

                // The title's enabled state follows the same order as isEnabled: board admin-only
                // lock first, then the admin lock on the delete screen, then a pending update.
                if (boardAlertMode == 2 && mode != 3) {
                    holder.titleText.setEnabled(false);
                } else {
                    if (mode == 2 && adminLocked) {
                        holder.titleText.setEnabled(false);
                    } else if (updating) {
                        holder.titleText.setEnabled(false);
                    } else {
                        holder.titleText.setEnabled(true);
                    }
                }

                // The subtitle and height are set in every branch because a reused row may still
                // hold the previous row's visibility and height. The two board-alert options get a
                // subtitle and 72dp, and all other rows get 48dp.
                if (value.first.equals(getString(R.string.only_admin_setting))) {
                    holder.subtitleText.setText(getString(R.string.setting_group_alert_admin_only_sub_text));
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.container.getLayoutParams().height = ViewUtils.dpToPx(context, 72);
                } else if (value.first.equals(getString(R.string.allow_member_setting))) {
                    holder.subtitleText.setText(getString(R.string.setting_group_alert_member_sub_text));
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.container.getLayoutParams().height = ViewUtils.dpToPx(context, 72);
                } else {
                    holder.subtitleText.setVisibility(View.GONE);
                    holder.container.getLayoutParams().height = ViewUtils.dpToPx(context, 48);
                }

                // Maps the option type to the field it edits. Types 1 and 8 both read
                // newFeedAlert, and types 2 and 9 both read newReplyAlert. An unknown type leaves
                // the row unchecked.
                Boolean checked = false;
                switch(optionType) {
                    case 1:
                        checked = (newFeedAlert == value.second);
                        break;
                    case 2:
                        checked = (newReplyAlert == value.second);
                        break;
                    case 3:
                        checked = (writeFeedAuth == value.second);
                        break;
                    case 4:
                        checked = (writeReplyAuth == value.second);
                        break;
                    case 5:
                        checked = (deleteFeedAuth == value.second);
                        break;
                    case 6:
                        checked = (deleteReplyAuth == value.second);
                        break;
                    case 7:
                        checked = (boardAlertMode == value.second);
                        break;
                    case 8:
                        checked = (newFeedAlert == value.second);
                        break;
                    case 9:
                        checked = (newReplyAlert == value.second);
                        break;
                }

                if (checked) {
                    if (mode == 2 && adminLocked) {
                        // mutate() gives this drawable its own state, so the tint does not change
                        // other drawables loaded from the same resource.
                        radioOn.mutate().setTint(A5A5A5);
                    }
                    holder.radioImage.setImageDrawable(radioOn);
                } else {
                    holder.radioImage.setImageDrawable(radioOff);
                }
            } else {
                // Divider rows need no data binding, so a reused view is returned as is.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.timeline_setting_vertical_divider, parent, false);
                }
            }

            return view;
        }

        /**
         * Holds the row's child views in the row tag so reused rows skip the findViewById lookups.
         */
        public class ViewHolder {
            public LinearLayout container;
            public TextView titleText;
            public TextView subtitleText;
            public ImageView radioImage;
        }
    }

    @Override
    public boolean consumeBackPress() {
        // Unregisters only if this fragment is still the registered callback, so a newer
        // registration is left in place. True is returned in every mode.
        if (mode != 0) {
            FeedGroupSettingMainActivity parent = ((FeedGroupSettingMainActivity) getActivity());
            if (parent.parentCallback == this) {
                parent.parentCallback = null;
            }
        }
        return true;
    }
}
