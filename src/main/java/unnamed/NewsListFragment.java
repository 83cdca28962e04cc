/*
 * Shows notification items in two swipe-to-refresh lists and forwards user actions to a
 * NewsListPresenter. The normal list goes with tab position 0 and the watch list with tab position
 * 1. The presenter's fields hold the shared state: tabPosition, the per-tab editing and paging
 * flags, and the allNews and recentNews lists. Clicks, long clicks, scrolls, refresh swipes and
 * relayed events arrive here; the code reads and sets that state, then calls presenter methods or,
 * through presenter.view, the display methods declared in this class. Adapters are built in
 * onCreate and views are found and wired in onActivityCreated, so methods that touch views rely on
 * that step having run. Deletion uses an action mode whose callback keeps the delete item and
 * title in step with the selection and ends the current tab's edit mode when it closes.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.InitNewsCountInfo;
import com.peltavex.teamup.data.model.NewsInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleTimer;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as the listener for its own lists, tab buttons and swipe layouts, and receives count
 * changes from the main activity and events from the presenter's relay.
 */
public class NewsListFragment extends BaseNewsFragment implements SwipeRefreshLayout.OnRefreshListener,
        MainViewActivity.NewsCountListener, View.OnClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, NewsListView, EventInfoConsumerTarget {
    /**
     * Views for the normal tab (tab position 0). They are assigned in onActivityCreated, and every
     * method that touches them needs that call to have happened.
     */
    public SwipeRefreshLayout normalSwipeLayout;
    public ListView normalListView;
    public LinearLayout normalEmptyLayout;
    public LinearLayout normalTabButton;
    public TextView normalTabText;
    public TextView normalTabCount;

    /**
     * Views for the watch tab (tab position 1), assigned in onActivityCreated like the normal
     * ones. The watch swipe layout and list start out hidden.
     */
    public SwipeRefreshLayout watchSwipeLayout;
    public ListView watchListView;
    public LinearLayout watchEmptyLayout;
    public LinearLayout watchTabButton;
    public TextView watchTabText;
    public TextView watchTabCount;
    /**
     * Progress container that showLoadingIndicator swaps in for the normal list and
     * showNormalContent swaps out again.
     */
    public LinearLayout loadingProgress;

    public ProfileRepository userSession;
    /**
     * Current user index, read from userSession in onCreate and passed to both adapters.
     */
    public long userId;
    public LoadingDialog progressDialog;
    public NewsListPresenter presenter;
    /**
     * Set when the action mode is created and cleared in onDestroyActionMode. A null value means
     * no selection mode is showing, which is how showNormalNoData and showWatchNoData decide
     * between finishing the mode and reloading.
     */
    public ActionMode actionMode;
    /**
     * Trash item added in onCreateActionMode. It stays hidden while zero rows are selected and is
     * shown once at least one is.
     */
    public MenuItem deleteMenuItem;
    /**
     * Gates both the reload in onResume and every event in handleEvent. It is only read in this
     * class.
     */
    public boolean isPageSelected = false;
    /**
     * Last state reported by onScrollStateChanged. onScroll only asks for another page while this
     * is not idle, so layout-driven scroll callbacks do not trigger paging.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    /**
     * Adapters are created with tab index 0 (normal) and 1 (watch) in onCreate and attached to the
     * lists in onActivityCreated.
     */
    public NewsListAdapter normalAdapter;
    public NewsListAdapter watchAdapter;

    /**
     * When true at onActivityCreated, a second loadMoreIfFull and badge update run right after the
     * views are wired.
     */
    public boolean pendingRefresh = false;

    @Override
    public void showOptionsMenu() {
        // Builds a dialog of delete choices. The first choice is added only when FeatureFlags
        // reports the team is not restricted, so restricted teams see two choices plus cancel.
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());

        if (!FeatureFlags.teamCheck.isRestrictedTeam()) {
            builder.setItem(R.string.delete_selected_noti, (d) -> presenter.enterEditMode());
        }

        builder.setItem(R.string.delete_only_read_notice, (d) -> presenter.hideEditMode());
        builder.setItem(R.string.delete_all_notice, (d) -> presenter.showSelectMode());
        builder.setPositiveButton(R.string.dialog_cancel, null);
        builder.show();
    }

    @Override
    public void onNewsCountChanged(InitNewsCountInfo newsCountInfo) {
        // Stores the count in the presenter's static newsCount before updating the badge, so
        // updateCountBadge sees the new value.
        NewsListPresenter.newsCount = newsCountInfo.informFeedCount;
        presenter.updateCountBadge();
        int count = newsCountInfo.informFeedCount;
        // Example: informFeedCount 3 sets the text "3" on the activity's alert view at index 4 and
        // makes it visible; a count of 0 or less hides that view.
        if (count > 0) {
            presenter.view.setMainTabText(4, String.valueOf(count));
            presenter.view.showMainTab(4);
        } else {
            presenter.view.hideMainTab(4);
        }
    }

    /**
     * Shared yes/cancel dialog for the all-delete prompts. The message picks which tab's wording
     * is shown, but the confirm action is always presenter.deleteAll.
     */
    public final void confirmDeleteAll(String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.message = message;
        builder.setPositiveButton(R.string.dialog_yes, (d) -> presenter.deleteAll());
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Shows nothing when no ids are selected. Otherwise the prompt is formatted with the id count;
     * for example, three selected ids fill the placeholder with 3. Yes passes the same list to
     * deleteSelected.
     */
    public final void confirmDeleteSelected(List<Long> ids) {
        if (!ids.isEmpty()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.message = String.format(getString(R.string.question_delete_notice_items), ids.size());
            builder.setPositiveButton(R.string.dialog_yes, (d) -> presenter.deleteSelected(ids));
            builder.setNegativeButton(R.string.dialog_no, null);
            builder.show();
        }
    }

    /**
     * Shared yes/cancel dialog for the read-only delete prompts, confirming through
     * presenter.deleteRead.
     */
    public final void confirmDeleteRead(String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.message = message;
        builder.setPositiveButton(R.string.dialog_yes, (d) -> presenter.deleteRead());
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Callback used by bindActionMode. It owns the lifecycle of actionMode and deleteMenuItem.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode ends, including after cancelActionMode or the no-data methods
            // call finish. It hides the delete item, drops the stored mode, leaves edit mode for
            // the current tab only, and reloads that tab.
            deleteMenuItem.setVisible(false);
            // The mode is being torn down here, so the field is nulled. Code that tests actionMode
            // for null then treats selection mode as over.
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
            // Only the active tab's editing flag and adapter selection mode are reset. The other
            // tab's flag is left as it is, and the tab click handler clears it on switch.
            if (presenter.tabPosition == 0 && presenter.isEditingTab0) {
                presenter.isEditingTab0 = false;
                presenter.view.disableNormalSelection();
            } else if (presenter.tabPosition == 1 && presenter.isEditingTab1) {
                presenter.isEditingTab1 = false;
                presenter.view.disableWatchSelection();
            }
            presenter.loadCurrentTab();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Stored here so toggle methods can change the title as rows are picked.
            actionMode = mode;
            Context mContext = getActivity().getBaseContext();
            // Adds a single item with id 1 and a trash icon tinted with the app's primary colour.
            // It starts hidden because nothing is selected yet.
            deleteMenuItem = menu.add(0, 1, 0, getString(R.string.delete));
            Drawable deleteIcon = AppCompatResources.getDrawable(mContext, R.drawable.titlebar_icon_trash);
            deleteIcon.setTint(ContextCompat.getColor(mContext, R.color.appPrimaryColor));
            deleteMenuItem.setIcon(deleteIcon);
            deleteMenuItem.setVisible(false);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu itself was not changed; only the title
            // is set here.
            mode.setTitle(getString(R.string.delete_selected_noti));
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any item tap opens the delete-selected confirmation for whichever tab is current.
            if (presenter.tabPosition == 0) {
                presenter.view.confirmDeleteSelectedNormal();
            } else if (presenter.tabPosition == 1) {
                presenter.view.confirmDeleteSelectedWatch();
            }
            return false;
        }
    };

    /**
     * Set at the start of onItemClick, because the toggle methods read the row's view holder from
     * this view's tag.
     */
    public View lastClickedView = null;
    /**
     * Front layout of the row last long-pressed. startNormalSwipe and startWatchSwipe read its
     * position and data tags.
     */
    public View lastLongClickedView = null;

    @Override
    public void setCountText(String countText) {
        normalTabCount.setText(countText);
    }

    @Override
    public void showNewBadge() {
        normalTabCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchCount() {
        watchTabCount.setVisibility(View.GONE);
    }

    /**
     * Hides the normal tab count and also cancels the system notification posted with id 200, if
     * the notification service is available.
     */
    @Override
    public void hideNewBadge() {
        normalTabCount.setVisibility(View.GONE);

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(200);
        }
    }

    @Override
    public void loadNotifications() {
        Context mContext = getActivity();

        Single.fromCallable(NotificationPresenter::loadTypeThreeNotiIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (allIds) -> NotificationPresenter.dismissNotifications(mContext, (List) allIds)
                        , Throwable::printStackTrace
                );
    }

    @Override
    public void selectNormalTabUi() {
        normalTabButton.setSelected(true);
        watchTabButton.setSelected(false);
        normalTabText.setSelected(true);
        watchTabText.setSelected(false);
    }

    @Override
    public void selectWatchTabUi() {
        normalTabButton.setSelected(false);
        watchTabButton.setSelected(true);
        normalTabText.setSelected(false);
        watchTabText.setSelected(true);
    }

    @Override
    public void selectNormalTab() {
        if (normalTabButton != null) {
            onClick(normalTabButton);
        }
    }

    @Override
    public void showNormalContent() {
        normalListView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingIndicator() {
        normalListView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollNormalToTop() {
        normalListView.post(() -> {
            ViewUtils.stopScroll(normalListView);
            ViewUtils.scrollToTop(normalListView);
        });
    }

    @Override
    public void refreshWatchLayout() {
        watchListView.post(() -> {
            ViewUtils.stopScroll(watchListView);
            ViewUtils.scrollToTop(watchListView);
        });
    }

    @Override
    public void startNormalSwipe() {
        int position = (Integer) lastLongClickedView.getTag(R.id.position);
        normalAdapter.selectedPosition = position;

        long id = normalAdapter.getNewsItem(position).newsInfo.notiId;
        // If this row's notiId is already in the adapter's selectedIds, the row is left as it is
        // and no animation is replayed.
        if (normalAdapter.selectedIds.contains(id)) {
            return;
        }

        // Clears any other row's selection before taking this row's holder from its data tag and
        // playing the adapter's show animation on its front layout.
        normalAdapter.clearSelection();
        normalAdapter.holder = (NewsListAdapter.NewsCellViewHolder) lastLongClickedView.getTag(R.id.data);
        normalAdapter.holder.layoutFront.startAnimation(normalAdapter.showAnimation);
    }

    @Override
    public void startWatchSwipe() {
        int position = (Integer) lastLongClickedView.getTag(R.id.position);
        watchAdapter.selectedPosition = position;

        long id = watchAdapter.getNewsItem(position).newsInfo.notiId;
        if (watchAdapter.selectedIds.contains(id)) {
            return;
        }

        watchAdapter.clearSelection();
        watchAdapter.holder = (NewsListAdapter.NewsCellViewHolder) lastLongClickedView.getTag(R.id.data);
        watchAdapter.holder.layoutFront.startAnimation(watchAdapter.showAnimation);
    }

    @Override
    public void bindActionMode() {
        AppCompatActivity activity = (MainViewActivity) getActivity();
        actionMode = activity.getDelegate().startSupportActionMode(actionModeCallback);
    }

    @Override
    public void openNewsItem(NewsInfo newsInfo) {
        final Intent intent;
        if (newsInfo.isReplyEvent()) {
            // Comment-type replies open the feed focused on that reply, using its reply and parent
            // ids. Other reply events open the plain feed.
            boolean isComment = newsInfo.eventType.equals("reply")
                    || newsInfo.eventType.equals("tagreply")
                    || newsInfo.eventType.equals("likereply");

            if (isComment) {
                intent = FeedActivity.createFocusedReplyIntent(getActivity(), newsInfo.feedId, newsInfo.replyId, newsInfo.parentId, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = FeedActivity.createFeedIntent(getActivity(), newsInfo.feedId, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // setFlags replaces any flags on the intent with FLAG_ACTIVITY_NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (newsInfo.isMembershipEvent()) {
            // Only the group id and name are copied into the FeedGroupInfo extra that the timeline
            // screen receives.
            FeedGroupInfo feedGroupInfo = new FeedGroupInfo();
            feedGroupInfo.feedGroupId = newsInfo.feedGroupId;
            feedGroupInfo.groupName = newsInfo.groupName;

            intent = new Intent(getActivity(), TimeLineGroupMainActivity.class);

            intent.putExtra("FeedGroupInfo", feedGroupInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void openUserProfile(long teamId) {
        NotificationPresenter.cancelFeedNotifications(getActivity(), teamId);
    }

    @Override
    public void openSettingPage(int tapNum) {
        TeamUPApplication.updateBadgeCount(getActivity(), tapNum);
    }

    @Override
    public void updateNormalList(List<NewsFeedItem> news) {
        normalAdapter.items = news;
        normalAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateWatchList(List<NewsFeedItem> news) {
        watchAdapter.items = news;
        watchAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearNormalSelection() {
        if (!normalAdapter.selectedIds.isEmpty()) {
            normalAdapter.clearSelection();
        }
    }

    @Override
    public void clearWatchSelection() {
        if (!watchAdapter.selectedIds.isEmpty()) {
            watchAdapter.clearSelection();
        }
    }

    @Override
    public void stopRefreshing() {
        normalSwipeLayout.setRefreshing(false);
        watchSwipeLayout.setRefreshing(false);
    }

    @Override
    public void cancelActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void removeNormalItem(int position, long id) {
        watchSwipeLayout.setVisibility(View.GONE);
        watchListView.setVisibility(View.GONE);
        normalSwipeLayout.setVisibility(View.VISIBLE);
        normalListView.setVisibility(View.VISIBLE);
        normalAdapter.items.remove(position);
        normalAdapter.selectedIds.remove(id);
    }

    @Override
    public void removeNormalItemById(long id) {
        watchSwipeLayout.setVisibility(View.GONE);
        watchListView.setVisibility(View.GONE);
        normalSwipeLayout.setVisibility(View.VISIBLE);
        normalListView.setVisibility(View.VISIBLE);
        normalAdapter.selectedIds.remove(id);
    }

    @Override
    public void removeWatchItem(int position, long id) {
        watchSwipeLayout.setVisibility(View.VISIBLE);
        watchListView.setVisibility(View.VISIBLE);
        normalSwipeLayout.setVisibility(View.GONE);
        normalListView.setVisibility(View.GONE);
        watchAdapter.items.remove(position);
        watchAdapter.selectedIds.remove(id);
    }

    @Override
    public void removeWatchItemById(long id) {
        watchSwipeLayout.setVisibility(View.VISIBLE);
        watchListView.setVisibility(View.VISIBLE);
        normalSwipeLayout.setVisibility(View.GONE);
        normalListView.setVisibility(View.GONE);
        watchAdapter.selectedIds.remove(id);
    }

    @Override
    public void enableNormalSelection() {
        normalAdapter.setSelectionMode(true);
    }

    @Override
    public void showNormalEmpty() {
        if (normalListView.getEmptyView() == null) {
            normalListView.setEmptyView(normalEmptyLayout);
        }
        normalAdapter.clearSelection();
        watchSwipeLayout.setVisibility(View.GONE);
        watchListView.setVisibility(View.GONE);
        watchEmptyLayout.setVisibility(View.GONE);
        normalSwipeLayout.setVisibility(View.VISIBLE);
        normalListView.setVisibility(View.VISIBLE);
        normalListView.setSelection(0);
    }

    @Override
    public void showWatchEmpty() {
        if (watchListView.getEmptyView() == null) {
            watchListView.setEmptyView(watchEmptyLayout);
        }
        watchAdapter.clearSelection();
        watchSwipeLayout.setVisibility(View.VISIBLE);
        watchListView.setVisibility(View.VISIBLE);
        watchListView.setSelection(0);
        normalSwipeLayout.setVisibility(View.GONE);
        normalListView.setVisibility(View.GONE);
        normalEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNormalNoData() {
        watchSwipeLayout.setVisibility(View.GONE);
        watchListView.setVisibility(View.GONE);
        normalSwipeLayout.setVisibility(View.VISIBLE);
        normalListView.setVisibility(View.VISIBLE);

        if (actionMode != null) {
            watchAdapter.setSelectionMode(false);
            actionMode.finish();
        } else {
            watchAdapter.clearSelection();
            if (presenter.allNews.isEmpty()) {
                presenter.view.showLoadingIndicator();
            }
            presenter.loadMoreIfFull();
        }
    }

    @Override
    public void showWatchNoData() {
        watchSwipeLayout.setVisibility(View.VISIBLE);
        watchListView.setVisibility(View.VISIBLE);
        normalSwipeLayout.setVisibility(View.GONE);
        normalListView.setVisibility(View.GONE);

        if (actionMode != null) {
            normalAdapter.setSelectionMode(false);
            actionMode.finish();
        } else {
            normalAdapter.clearSelection();
            if (presenter.recentNews.isEmpty()) {
                presenter.view.showLoadingIndicator();
            }
            presenter.loadMoreIfFull();
        }
    }

    @Override
    public void showErrorToast() {
        SnackbarUtils.makeSnackbarText((AppCompatActivity) requireActivity(), getString(R.string.occur_error), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkError() {
        SnackbarUtils.makeSnackbarRes((AppCompatActivity) requireActivity(), R.string.network_no_connected_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void enableWatchSelection() {
        watchAdapter.setSelectionMode(true);
    }

    @Override
    public void disableWatchSelection() {
        watchAdapter.setSelectionMode(false);
    }

    @Override
    public void disableNormalSelection() {
        normalAdapter.setSelectionMode(false);
    }

    @Override
    public void toggleNormalSelection(int position) {
        NewsListAdapter.NewsCellViewHolder holder = (NewsListAdapter.NewsCellViewHolder) lastClickedView.getTag();

        if (normalAdapter.isSelected(position)) {
            normalAdapter.selectedPositions.remove(position);
            holder.checkIcon.setImageResource(R.drawable.check_off);

            if (normalAdapter.getSelectedCount() == 0) {
                actionMode.setTitle(getString(R.string.delete_selected_noti));
                deleteMenuItem.setVisible(false);
            } else {
                actionMode.setTitle(
                        String.format(getString(R.string.delete_select_count), normalAdapter.getSelectedCount())
                );
                deleteMenuItem.setVisible(true);
            }
        } else {
            normalAdapter.selectedPositions.add(position);
            holder.checkIcon.setImageResource(R.drawable.check_on);

            actionMode.setTitle(
                    String.format(getString(R.string.delete_select_count), normalAdapter.getSelectedCount())
            );
            deleteMenuItem.setVisible(true);
        }
    }

    @Override
    public void toggleWatchSelection(int position) {
        NewsListAdapter.NewsCellViewHolder holder = (NewsListAdapter.NewsCellViewHolder) lastClickedView.getTag();

        if (watchAdapter.isSelected(position)) {
            watchAdapter.selectedPositions.remove(position);
            holder.checkIcon.setImageResource(R.drawable.check_off);

            if (watchAdapter.getSelectedCount() == 0) {
                actionMode.setTitle(getString(R.string.delete_selected_noti));
                deleteMenuItem.setVisible(false);
            } else {
                actionMode.setTitle(
                        String.format(getString(R.string.delete_select_count), watchAdapter.getSelectedCount())
                );
                deleteMenuItem.setVisible(true);
            }
        } else {
            watchAdapter.selectedPositions.add(position);
            holder.checkIcon.setImageResource(R.drawable.check_on);

            actionMode.setTitle(
                    String.format(getString(R.string.delete_select_count), watchAdapter.getSelectedCount())
            );
            deleteMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean isWatchSelected(int position) {
        return watchAdapter.isSelected(position);
    }

    @Override
    public boolean isNormalSelected(int position) {
        return normalAdapter.isSelected(position);
    }

    @Override
    public void showMainTab(int position) {
        ((MainViewActivity) getActivity()).tabAlertViews.get(position).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMainTab(int position) {
        ((MainViewActivity) getActivity()).tabAlertViews.get(position).setVisibility(View.GONE);
    }

    @Override
    public void setMainTabText(int position, String text) {
        ((MainViewActivity) getActivity()).tabAlertViews.get(position).setText(text);
    }

    //
    // Confirm dialog callbacks
    //

    @Override
    public void confirmDeleteAllNormal() {
        confirmDeleteAll(getString(R.string.question_delete_all_normal_notice));
    }

    @Override
    public void confirmDeleteSelectedNormal() {
        confirmDeleteSelected(normalAdapter.getSelectedIds());
    }

    @Override
    public void confirmDeleteReadNormal() {
        confirmDeleteRead(getString(R.string.question_delete_read_normal_notice));
    }

    @Override
    public void confirmDeleteAllWatch() {
        confirmDeleteAll(getString(R.string.question_delete_all_watch_notice));
    }

    @Override
    public void confirmDeleteSelectedWatch() {
        confirmDeleteSelected(watchAdapter.getSelectedIds());
    }

    @Override
    public void confirmDeleteWatchRead() {
        confirmDeleteRead(getString(R.string.question_delete_read_watch_notice));
    }

    @Override
    public void scheduleRefresh() {
        presenter.loadMoreIfFull();
        presenter.updateCountBadge();
    }

    @Override
    public void showNetworkErrorDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        builder.setMessage(R.string.network_no_connected_error);
        builder.show();
    }

    @Override
    public void showProgress() {
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.showMessage("", getString(R.string.please_wait));
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //
    // Fragment methods
    //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_list_view, container, false);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        ((MainViewActivity) activity).newsListener = NewsListFragment.this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The swipe layouts, lists and empty layouts are looked up in the whole activity. The tab
        // controls and progress view come from this fragment's own view.
        normalSwipeLayout = getActivity().findViewById(R.id.news_normal_swipe_layout);
        normalListView = getActivity().findViewById(R.id.news_normal_listview);
        normalEmptyLayout = getActivity().findViewById(R.id.news_normal_empty_layout);
        normalTabButton = getView().findViewById(R.id.newsList_normal_tab_btn);
        normalTabText = getView().findViewById(R.id.newsList_normal_tab_text);
        normalTabCount = getView().findViewById(R.id.newsList_normal_tab_count);

        watchSwipeLayout = getActivity().findViewById(R.id.news_watch_swipe_layout);
        watchListView = getActivity().findViewById(R.id.news_watch_listview);
        watchEmptyLayout = getActivity().findViewById(R.id.news_watch_empty_layout);
        watchTabButton = getView().findViewById(R.id.newsList_watch_tab_btn);
        watchTabText = getView().findViewById(R.id.newsList_watch_tab_text);
        watchTabCount = getView().findViewById(R.id.newsList_watch_tab_count);

        loadingProgress = getView().findViewById(R.id.loading_progress);

        // Both swipe layouts share this fragment as refresh listener, and both lists share it as
        // scroll and long-click listener. Tab position, not the source view, decides which data is
        // used.
        normalSwipeLayout.setOnRefreshListener(this);
        normalSwipeLayout.setColorSchemeColors(TeamUpUtils.getColorFromAttr(requireContext(), R.attr.colorPrimary));
        normalListView.setOnScrollListener(this);
        normalListView.setOnItemLongClickListener(this);
        normalTabButton.setOnClickListener(this);
        normalTabButton.setSelected(true);

        watchSwipeLayout.setOnRefreshListener(this);
        watchSwipeLayout.setColorSchemeColors(TeamUpUtils.getColorFromAttr(requireContext(), R.attr.colorPrimary));
        watchListView.setOnScrollListener(this);
        watchListView.setOnItemLongClickListener(this);

        watchTabButton.setOnClickListener(this);

        // The watch tab starts hidden; the normal tab is the one marked selected.
        watchSwipeLayout.setVisibility(View.GONE);
        watchListView.setVisibility(View.GONE);

        // The footer is added before setAdapter, as older ListView versions require. It is added
        // as not selectable, so taps on it do not reach onItemClick.
        if (BuildConfig.SHOW_INFORM_FOOTER) {
            View fv = LayoutInflater.from(getContext()).inflate(R.layout.inform_footer, null, false);
            normalListView.addFooterView(fv, null, false);
        }

        // A list that already has an adapter keeps it, and the click listener is set together with
        // the adapter.
        if (normalListView.getAdapter() == null) {
            normalListView.setAdapter(normalAdapter);
            normalListView.setOnItemClickListener(this);
        }
        if (watchListView.getAdapter() == null) {
            watchListView.setAdapter(watchAdapter);
            watchListView.setOnItemClickListener(this);
        }

        presenter.updateCountBadge();
        if (pendingRefresh) {
            presenter.loadMoreIfFull();
            presenter.updateCountBadge();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending refreshes and the team subscription are stopped and any progress dialog is
        // closed before the view is torn down, so no late callback touches it.
        presenter.cancelRefresh();
        presenter.teamSubscription.dispose();
        presenter.view.dismissProgress();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the user index before the adapters are built, because both adapters take it.
        userId = userSession.getMyIndexNow();

        List<NewsFeedItem> items1 = new ArrayList<>();
        watchAdapter = new NewsListAdapter(getActivity(), userId, 1);
        watchAdapter.externalClickListener = this;

        List<NewsFeedItem> items2 = new ArrayList<>();
        normalAdapter = new NewsListAdapter(getActivity(), userId, 0);
        normalAdapter.externalClickListener = this;

        // Both adapters start with no selection before the event subscription can deliver
        // anything.
        watchAdapter.clearSelection();
        normalAdapter.clearSelection();
        // Events are taken from the dispatcher's relay on the io scheduler and handled on the main
        // thread. The disposable is kept on the presenter so onDestroy can dispose of it.
        presenter.pendingDisposable = presenter.eventsDispatcher.getEventRelay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventInfoSubscriber<>(presenter), ErrorLogConsumer.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops relayed events once the fragment is destroyed. Detaching the adapters afterwards
        // releases the lists' hold on them.
        Disposable subscription = presenter.pendingDisposable;
        if (subscription != null) {
            subscription.dispose();
        }
        watchListView.setAdapter(null);
        normalListView.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload on resume happens only when isPageSelected is set.
        if (isPageSelected) {
            presenter.loadCurrentTab();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Profile tap: the row's NewsFeedItem in the view tag supplies the team and user ids
            // for the profile screen.
            case R.id.news_cell_profile_container: {
                final NewsFeedItem newsfeed = (NewsFeedItem) v.getTag();

                UserProfileActivity.Companion.start(requireContext(), newsfeed.newsInfo.teamId, newsfeed.userInfo.id);
                break;
            }
            // Back-panel actions read the row position from the tag and run only when the
            // presenter finds a connection.
            case R.id.news_cell_back_noread: {
                int position = (Integer) v.getTag(R.id.position);
                presenter.runIfConnected(new ResetInformFeedLambda(presenter, position));
                break;
            }
            case R.id.news_cell_back_delete: {
                int position = (Integer) v.getTag(R.id.position);
                presenter.runIfConnected(new DeleteNewsAction(presenter, position));
                break;
            }
            case R.id.newsList_normal_tab_btn: {
                presenter.view.selectNormalTabUi();
                // Tapping the tab that is already current just scrolls to the top. Otherwise the
                // refresh is cancelled, the tab switches, the watch editing flag is cleared, and
                // the normal list is shown.
                if (presenter.tabPosition == 0) {
                    presenter.view.scrollNormalToTop();
                    break;
                }
                presenter.cancelRefresh();
                presenter.tabPosition = 0;
                presenter.isEditingTab1 = false;
                presenter.view.showNormalNoData();
                break;
            }
            case R.id.newsList_watch_tab_btn: {
                presenter.view.selectWatchTabUi();
                // Watch counterpart: a repeat tap scrolls to the top, and a switch clears the
                // normal tab's editing flag.
                if (presenter.tabPosition == 1) {
                    presenter.view.refreshWatchLayout();
                    break;
                }
                presenter.cancelRefresh();
                presenter.tabPosition = 1;
                presenter.isEditingTab0 = false;
                presenter.view.showWatchNoData();
                break;
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.action_news_menu) {
            if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                presenter.view.showOptionsMenu();
            } else {
                presenter.view.showNetworkErrorDialog();
            }
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        lastClickedView = view;
        // In edit mode a tap toggles the row's selection. Outside edit mode a row that is already
        // selected ignores taps, and nothing opens.
        if (presenter.tabPosition == 0) {
            if (presenter.isEditingTab0) {
                presenter.view.toggleNormalSelection(position);
                return;
            }
            if (presenter.view.isNormalSelected(position)) {
                return;
            }
        } else {
            if (presenter.isEditingTab1) {
                presenter.view.toggleWatchSelection(position);
                return;
            }
            if (presenter.view.isWatchSelected(position)) {
                return;
            }
        }

        // The item is read from allNews or recentNews at the list position. One analytics event is
        // sent per tap, labelled by tab when a tracker exists, before the item opens.
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            NewsFeedItem newsItem = presenter.tabPosition == 0 ? presenter.allNews.get(position) : presenter.recentNews.get(position);
            if (presenter.tabPosition == 0) {
                Tracker tracker = TeamUpUtils.getGaTracker();
                if (tracker != null) {
                    StringUtils.sendEvent("01_Notifications", "0102_Notifications_Click", "010201_General", tracker);
                }
            } else {
                Tracker tracker = TeamUpUtils.getGaTracker();
                if (tracker != null) {
                    StringUtils.sendEvent("01_Notifications", "0102_Notifications_Click", "010202_Watchfeed", tracker);
                }
            }
            presenter.view.openNewsItem(newsItem.newsInfo);
        } else {
            presenter.view.showNetworkErrorDialog();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the row's front layout, whose position and data tags the swipe methods read. No
        // swipe starts while the current tab is in edit mode. Returning true consumes the long
        // press.
        lastLongClickedView = view.findViewById(R.id.news_cell_front_layout);
        if (presenter.tabPosition == 1) {
            if (!presenter.isEditingTab1) {
                presenter.view.startWatchSwipe();
            }
        } else if (!presenter.isEditingTab0) {
            presenter.view.startNormalSwipe();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Reload after a one second delay.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Single timer = new SingleTimer(1000L, unit, scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ProgressFlagSetter<>(presenter));
        RefreshOnResultAction timerHandler = new RefreshOnResultAction(presenter);
        Disposable disposable = SubscribersKt.subscribeBy(timer, PrintStackTraceFunction5.INSTANCE, timerHandler);
        presenter.disposables.add(disposable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int newScrollState) {
        scrollState = newScrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
        // Triggers at the bottom during a user scroll. For example, with 40 rows and 8 visible,
        // firstItem 32 or more qualifies. It skips empty lists and idle states.
        if (totalCount != 0 && scrollState != SCROLL_STATE_IDLE && firstItem >= totalCount - visibleCount) {
            int tab = presenter.tabPosition;
            long lastNotiId;
            if (tab != 0) {
                // For the watch tab, paging stops while recentNews is empty or either of its flags
                // is set. Setting both flags before the request makes later scroll callbacks
                // return early while they stay set.
                if (tab != 1 || presenter.recentNews.isEmpty() || presenter.isLoadingNewerTab1 || presenter.hasMoreTab1) {
                    return;
                }
                List<NewsFeedItem> watchItems = presenter.recentNews;
                lastNotiId = watchItems.get(watchItems.size() - 1).newsInfo.notiId;
                presenter.hasMoreTab1 = true;
                presenter.isLoadingNewerTab1 = true;
            } else {
                // Same guard for the normal tab, using allNews and the tab 0 flags.
                if (presenter.allNews.isEmpty() || presenter.isLoadingNewerTab0 || presenter.hasMoreTab0) {
                    return;
                }
                List<NewsFeedItem> normalItems = presenter.allNews;
                lastNotiId = normalItems.get(normalItems.size() - 1).newsInfo.notiId;
                presenter.hasMoreTab0 = true;
                presenter.isLoadingNewerTab0 = true;
            }
            // Request the next page of 20 items after the last loaded one.
            NewsListUseCase.NewsQuery params = new NewsListUseCase.NewsQuery(presenter.teamRepository.getCurrentTeamIndexOrThrow(), tab == 1, 20,
                    new NewsListUseCase.NewsWay.NewsWayBefore(lastNotiId));
            // The page is handled on the main thread by PagedListConsumer, with failures going to
            // NewsPageErrorConsumer. The disposable is tracked with the presenter's other work.
            Disposable disposable = presenter.getNewsItems.getNews(params).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PagedListConsumer<>(presenter), new NewsPageErrorConsumer<>(presenter));
            presenter.disposables.add(disposable);
        }
    }

    @Override
    public void onEvent(PostEvent event) {
        // The base class handles the event first, then the presenter.
        super.onEvent(event);
        presenter.onEvent(event);
    }

    @Override
    public void handleEvent(EventInfo eventInfo) {
        // Events are dropped entirely unless isPageSelected is set.
        if (!isPageSelected) {
            return;
        }

        // Events are ignored while items are being selected for deletion.
        if ((presenter.tabPosition == 0 && presenter.isEditingTab0) || (presenter.tabPosition == 1 && presenter.isEditingTab1)) {
            return;
        }

        String type = eventInfo.type;
        // These feed events trigger a full refresh rather than a local edit.
        if (Intrinsics.areEqual(type, "feed.feed") || Intrinsics.areEqual(type, "feed.tagfeed")
                || Intrinsics.areEqual(type, "feed.changefeed") || Intrinsics.areEqual(type, "feed.changereply")
                || Intrinsics.areEqual(type, "feed.read") || Intrinsics.areEqual(type, "feed.reply")
                || Intrinsics.areEqual(type, "feed.removereply") || Intrinsics.areEqual(type, "feed.tagreply")
                || Intrinsics.areEqual(type, "feed.like") || Intrinsics.areEqual(type, "feed.removelike")
                || Intrinsics.areEqual(type, "feed.likereply")) {
            presenter.refreshNews();
        } else if (Intrinsics.areEqual(type, "feed.removefeed")) {
            List<NewsFeedItem> items = presenter.currentNews();
            // Removes every item for the removed feed. Stepping i back after each removal rechecks
            // the slot the next item shifted into. For example, with two matches at 0 and 1, both
            // go, because i returns to 0 after the first.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).newsInfo.feedId == eventInfo.feed.feedId) {
                    items.remove(i);
                    i--;
                }
            }
            presenter.showCurrentNews();
        } else if (Intrinsics.areEqual(type, "feed.bookmark")) {
            FeedInfo feed = eventInfo.feed;
            // An unbookmark removes only the first item for that feed. The return right after the
            // removal keeps the iterator from calling next on a list changed under it, which would
            // throw. A bookmark reloads the current tab instead.
            if (!feed.isBookmarked()) {
                List<NewsFeedItem> items = presenter.currentNews();
                Iterator<NewsFeedItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    NewsFeedItem item = iterator.next();
                    if (item.newsInfo.feedId == eventInfo.feed.feedId) {
                        items.remove(item);
                        presenter.showCurrentNews();
                        return;
                    }
                }
                return;
            }
            presenter.loadCurrentTab();
        } else if (Intrinsics.areEqual(type, "feedgroup.detach")) {
            List<NewsFeedItem> items = presenter.currentNews();
            // Drops every item from the detached group, stepping i back after each removal just
            // like the feed-removal branch.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).newsInfo.feedGroupId == eventInfo.feedGroup.feedGroupId) {
                    items.remove(i);
                    i--;
                }
            }
            presenter.showCurrentNews();
        } else if (StringsKt.startsWith(type, "feedgroup", false)) {
            presenter.refreshNews();
        } else if (Intrinsics.areEqual(type, "user.exit") || Intrinsics.areEqual(type, "user.block")) {
            // Only acts when the event's user ids include the presenter's myIndex. Matching team
            // items are then removed from both lists, not just the current one, and both adapters
            // redraw.
            if (eventInfo.user.userIds.contains(presenter.myIndex)) {
                for (int i = 0; i < presenter.allNews.size(); i++) {
                    if (presenter.allNews.get(i).newsInfo.teamId == eventInfo.user.teamId) {
                        presenter.allNews.remove(i);
                        i--;
                    }
                }
                for (int i = 0; i < presenter.recentNews.size(); i++) {
                    if (presenter.recentNews.get(i).newsInfo.teamId == eventInfo.user.teamId) {
                        presenter.recentNews.remove(i);
                        i--;
                    }
                }
                presenter.showCurrentNews();
                normalAdapter.notifyDataSetChanged();
                watchAdapter.notifyDataSetChanged();
            }
        } else if (Intrinsics.areEqual(eventInfo.type, "organization.update")) {
            presenter.refreshNews();
        } else if (Intrinsics.areEqual(type, "feed.removelikereply")) {
            // Removes only "likereply" items whose reply id matches the event's reply, leaving
            // other item types for that reply in place.
            List<NewsFeedItem> items = presenter.currentNews();
            for (int i = 0; i < items.size(); i++) {
                NewsFeedItem item = items.get(i);
                if (Intrinsics.areEqual(item.newsInfo.eventType, "likereply") && item.newsInfo.replyId == eventInfo.feed.replyId) {
                    items.remove(i);
                    i--;
                }
            }
            presenter.showCurrentNews();
        }
    }

    @Override
    public void onPageRefresh() {
        presenter.loadCurrentTab();
    }
}
