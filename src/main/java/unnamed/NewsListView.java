/*
 * Lets the presenter drive the news screen without holding views: most calls come in normal and
 * watch pairs, one per tab, for list updates, removal, selection, empty and no-data states, and
 * delete confirmations. Only isNormalSelected and isWatchSelected return a value, so the view
 * keeps row selection and the presenter asks it per position.
 */
package unnamed;

import com.peltavex.teamup.data.model.NewsInfo;

import java.util.List;

/**
 * What NewsListPresenter shows on the news tab; NewsListFragment implements it.
 */
public interface NewsListView {
    void showOptionsMenu();
    void setCountText(String countText);
    void showNewBadge();
    void hideWatchCount();
    void hideNewBadge();
    void loadNotifications();
    void selectNormalTabUi();
    void selectWatchTabUi();
    void selectNormalTab();
    void showNormalContent();
    void showLoadingIndicator();
    void scrollNormalToTop();
    void refreshWatchLayout();
    void startNormalSwipe();
    void startWatchSwipe();
    void bindActionMode();
    void openNewsItem(NewsInfo newsInfo);
    void openUserProfile(long teamId);
    void openSettingPage(int tapNum);
    void updateNormalList(List<NewsFeedItem> news);
    void updateWatchList(List<NewsFeedItem> news);
    void clearNormalSelection();
    void clearWatchSelection();
    /**
     * NewsReadErrorConsumer calls this after showNormalContent, so a failed read ends both loading
     * indicators.
     */
    void stopRefreshing();
    void cancelActionMode();
    void removeNormalItem(int position, long id);
    void removeNormalItemById(long id);
    void removeWatchItem(int position, long id);
    void removeWatchItemById(long id);
    void enableNormalSelection();
    void showNormalEmpty();
    void showWatchEmpty();
    void showNormalNoData();
    void showWatchNoData();
    void showErrorToast();
    /**
     * NewsPageErrorConsumer calls this only for an IOException, while it clears the hasMore and
     * loading-newer flags of the current tab; other errors go to showErrorToast.
     */
    void showNetworkError();
    void enableWatchSelection();
    void disableWatchSelection();
    void disableNormalSelection();
    void toggleNormalSelection(int position);
    void toggleWatchSelection(int position);
    boolean isWatchSelected(int position);
    boolean isNormalSelected(int position);
    void showMainTab(int position);
    void hideMainTab(int position);
    void setMainTabText(int position, String text);
    void confirmDeleteAllNormal();
    void confirmDeleteSelectedNormal();
    void confirmDeleteReadNormal();
    void confirmDeleteAllWatch();
    void confirmDeleteSelectedWatch();
    void confirmDeleteWatchRead();
    void scheduleRefresh();
    void showNetworkErrorDialog();
    void showProgress();
    void dismissProgress();
}
