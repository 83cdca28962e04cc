/*
 * Declares the file collection screen's contract for its presenters. The abstract methods are the
 * screen's own actions, which the activity implements. The default methods are the presenters'
 * other names for those actions: each forwards to one abstract method, sometimes renaming,
 * reordering or copying its arguments. Several defaults share one target, so those names cannot be
 * told apart. Examples are isLocationMenuOpen and isSubMenuOpen, and the four download and share
 * entries. The interface holds no state of its own.
 */
package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.peltavex.teamup.data.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The file collection screen as its presenters see it: toolbar and titles, the group or location
 * menu, the list, the bottom menus of each mode, dialogs and messages, and the screens and
 * services it starts. invalidateOptionsMenu, startActivity and startActivityForResult are the
 * activity's own.
 */
public interface CloudFileScreen {
    /**
     * refreshScreen forwards here, so either name rebuilds the same options menu.
     */
    void invalidateOptionsMenu();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void setGroupLabel(String name);

    /**
     * setHeaderTitle forwards to this two-argument form, but the one-argument setToolbarTitle
     * overload goes to setToolbarTitleRes instead and leaves the subtitle alone.
     */
    void setToolbarTitle(int res, String subTitle);

    void setToolbarTitleRes(int res);

    /**
     * setFolderName, setSubtitle and setSubtitleVisible(false) all end here; the last passes an
     * empty string, not null.
     */
    void setToolbarSubtitle(String subTitle);

    void updateSelectedTitle(int size, String typeString);

    /**
     * onFilesLoaded passes false here; setSwipeRefreshing passes its argument through unchanged.
     */
    void setRefreshing(boolean enabled);

    void setTypeSelectEnabled(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    /**
     * isProgressShowing answers from this, so it reports the refresh spinner, not whatever
     * showProgress displays.
     */
    boolean isRefreshing();

    /**
     * isLocationMenuOpen and isSubMenuOpen both read this one flag, and closeLocationMenu and
     * closeSubMenu both call hideMenu, so the two menu names share a single state.
     */
    boolean isMenuShowing();

    void hideMenu();

    void toggleMenu();

    void inflateMenu(int res, Menu menu);

    void notifyMenuChanged();

    void notifyListChanged();

    void showTeamFileMenu();

    void showTeamFileOpenMenu();

    void showTeamFileBottomMenu();

    void showCloudDownloadMenu();

    void showCloudSelectMenu();

    void showStashMenu();

    void showStashSelectMenu();

    void showTrashMenu();

    void showTrashSelectMenu();

    void showCloudCopyMenu();

    void showCloudMenuWithRename();

    void showCloudMenuWithCopy();

    void showCloudSendMenu();

    void hideCloudSaveLayout();

    void showEmptyView(int resId);

    void hideEmptyView();

    /**
     * downloadFiles forwards with the same order, files then teamIndex; saveFiles takes teamIndex
     * first and goes to downloadTeamFilesWithPermission instead.
     */
    void downloadCloudFiles(List<FileInfo> files, long teamIndex);

    void startServiceIntent(Intent intent);

    void startIntent(Intent intent);

    void startIntentForResult(Intent intent, int requestCode);

    void saveScrollState();

    void restoreScrollState();

    void downloadTeamFilesWithPermission(long teamIndex, List<FileInfo> files);

    void checkStoragePermission();

    void startActivityForResultSafe(Intent intent, int requestCode);

    void showError(NetworkErrorType type);

    void showNetworkDialog();

    void showToastMessage(String msg);

    void showToastRes(int resId);

    /**
     * The six-argument showDialog and showConfirmDialog both forward here with their arguments in
     * the same order: title, content, positive label and listener, then negative label and
     * listener.
     */
    void showAlert(String titleRes, String contentStr, String bRes, View.OnClickListener bListener, String cRes, View.OnClickListener cListener);

    /**
     * The three-argument form is separate from the six-argument default of the same name; here the
     * listener comes first and no button labels are given.
     */
    void showConfirmDialog(View.OnClickListener listener, String title, String content);

    void showRenameDialog(View.OnClickListener listener, String oldName);

    void showCreateFolderDialog(View.OnClickListener listener);

    void hideAllBottomMenus();

    /**
     * runWithPermission hands its action over as agreeCallback, so the action runs only through
     * the warning.
     */
    void showDownloadWarning(Function0<Unit> agreeCallback);

    void openSearch(Long teamIndex, String teamName, boolean isFilesTab);

    /**
     * shareExternal and shareFiles wrap their List in a new ArrayList, so callers may pass any
     * List and this method gets a list of its own.
     */
    void openPreparingFile(long teamIndex, ArrayList<FileInfo> files);

    void finishWithResult(Intent data);

    void showGridMode();

    void showListMode();

    void showProgress();

    void hideProgress();

    // The presenters' names for the same screen actions.

    default void setHeaderTitle(int res, String subTitle) { setToolbarTitle(res, subTitle); }

    default void setToolbarTitle(int res) { setToolbarTitleRes(res); }

    default void setTitleRes(int res) { setToolbarTitleRes(res); }

    default void setFolderName(String name) { setToolbarSubtitle(name); }

    default void setSubtitle(String subTitle) { setToolbarSubtitle(subTitle); }

    /** Hiding the subtitle clears it. */
    default void setSubtitleVisible(boolean visible) {
        // Passing true does nothing; a subtitle reappears only when setToolbarSubtitle is given
        // new text.
        if (!visible) {
            setToolbarSubtitle("");
        }
    }

    default void setLocationTitle(String name) { setGroupLabel(name); }

    default void setMenuTitle(String name) { setGroupLabel(name); }

    /**
     * A visible location menu means the type selector is enabled; false disables it.
     */
    default void setLocationMenuVisible(boolean visible) { setTypeSelectEnabled(visible); }

    default boolean isLocationMenuOpen() { return isMenuShowing(); }

    default boolean isSubMenuOpen() { return isMenuShowing(); }

    default void closeLocationMenu() { hideMenu(); }

    default void closeSubMenu() { hideMenu(); }

    default void refreshLocationMenu() { notifyMenuChanged(); }

    default void updateMenu() { notifyMenuChanged(); }

    default void refreshList() { notifyListChanged(); }

    default void notifyDataChanged() { notifyListChanged(); }

    default void refreshScreen() { invalidateOptionsMenu(); }

    /** The options menu is cleared as it is prepared (the team-file presenter clears it there): nothing is left to remove. */
    default void clearOptionsMenu() { }

    /** A finished load ends the pull-to-refresh spinner. */
    default void onFilesLoaded() { setRefreshing(false); }

    default void setSwipeRefreshing(boolean refreshing) { setRefreshing(refreshing); }

    default boolean isProgressShowing() { return isRefreshing(); }

    default void showProgressDialog() { showProgress(); }

    default void hideProgressDialog() { hideProgress(); }

    default void showSelectionInfo(int size, String typeString) { updateSelectedTitle(size, typeString); }

    default void setSelectionTitle(int size, String typeString) { updateSelectedTitle(size, typeString); }

    default void showGridLayout() { showGridMode(); }

    default void showListLayout() { showListMode(); }

    default void showEmptyMessage(int resId) { showEmptyView(resId); }

    default void hideEmptyMessage() { hideEmptyView(); }

    default void showToast(String message) { showToastMessage(message); }

    default void showMessage(String message) { showToastMessage(message); }

    /**
     * Overloads are chosen by argument type: an int resource id goes to showToastRes, a String to
     * showToastMessage.
     */
    default void showToast(int resId) { showToastRes(resId); }

    /**
     * showNetworkError and showNoNetwork without an argument both open the network dialog; the
     * typed overload below goes to showError instead.
     */
    default void showNetworkError() { showNetworkDialog(); }

    default void showNoNetwork() { showNetworkDialog(); }

    default void showNetworkError(NetworkErrorType type) { showError(type); }

    default void showDialog(String title, String content, String positive, View.OnClickListener positiveListener,
                            String negative, View.OnClickListener negativeListener) {
        showAlert(title, content, positive, positiveListener, negative, negativeListener);
    }

    default void openFileDetail(Intent intent) { startIntent(intent); }

    default void openActivity(Intent intent) { startIntent(intent); }

    default void openFilter(Intent intent, int requestCode) { startIntentForResult(intent, requestCode); }

    default void openFolderSelect(Intent intent, int requestCode) { startIntentForResult(intent, requestCode); }

    default void openForResult(Intent intent, int requestCode) { startIntentForResult(intent, requestCode); }

    default void startUploadService(Intent intent) { startServiceIntent(intent); }

    /** The upload picker opens once storage access is granted. */
    default void showUploadPicker() { checkStoragePermission(); }

    default void downloadFiles(List<FileInfo> files, long teamIndex) { downloadCloudFiles(files, teamIndex); }

    default void saveFiles(long teamIndex, List<FileInfo> files) { downloadTeamFilesWithPermission(teamIndex, files); }

    /** Files are shared to other apps once the preparing screen has them on the device. */
    default void shareExternal(long teamIndex, List<FileInfo> files) { openPreparingFile(teamIndex, new ArrayList<>(files)); }

    default void shareFiles(long teamIndex, List<FileInfo> files) { openPreparingFile(teamIndex, new ArrayList<>(files)); }

    /** Builds that ask before downloading run the download once the user agrees. */
    default void runWithPermission(Function0<Unit> action) { showDownloadWarning(action); }

    /** Entering a sub-list keeps the scroll position of the list it leaves. */
    default void showBackButton() { saveScrollState(); }

    /** Back at the top list, its scroll position comes back. */
    default void hideBackButton() { restoreScrollState(); }

    /** No guide screen is part of this app. */
    default void showGuide() { }

    /**
     * Cloud selections map by kind and count: one file to the download menu, several files to the
     * copy menu, one folder to the rename menu, several folders to the menu with copy, a mix to
     * the select menu.
     */
    default void showSingleFileBottomMenu() { showCloudDownloadMenu(); }

    default void showMultiFileBottomMenu() { showCloudCopyMenu(); }

    default void showSingleFolderBottomMenu() { showCloudMenuWithRename(); }

    default void showMultiFolderBottomMenu() { showCloudMenuWithCopy(); }

    default void showMixedBottomMenu() { showCloudSelectMenu(); }

    default void showStashSingleBottomMenu() { showStashMenu(); }

    default void showStashMultiBottomMenu() { showStashSelectMenu(); }

    default void showTrashSingleBottomMenu() { showTrashMenu(); }

    default void showTrashMultiBottomMenu() { showTrashSelectMenu(); }

    default void showAttachBottomMenu() { showCloudSendMenu(); }

    /**
     * Team-file selections use their own menus: one item gets showTeamFileMenu, several get
     * showTeamFileOpenMenu.
     */
    default void showSingleSelection() { showTeamFileMenu(); }

    default void showMultiSelection() { showTeamFileOpenMenu(); }

    /**
     * These duplicate showStashSingleBottomMenu and showStashMultiBottomMenu, reaching the same
     * stash menus.
     */
    default void showSingleItemMenu() { showStashMenu(); }

    default void showMultiItemMenu() { showStashSelectMenu(); }

    /**
     * hideBottomMenu, hideSelectionBar and showDefaultBar all hide every bottom menu; none of them
     * shows another bar.
     */
    default void hideBottomMenu() { hideAllBottomMenus(); }

    default void hideSelectionBar() { hideAllBottomMenus(); }

    default void showDefaultBar() { hideAllBottomMenus(); }

    /**
     * Unlike the abstract three-argument showConfirmDialog, this overload takes the title first
     * and both buttons, and goes to showAlert.
     */
    default void showConfirmDialog(String title, String content, String positive, View.OnClickListener positiveListener,
                                   String negative, View.OnClickListener negativeListener) {
        showAlert(title, content, positive, positiveListener, negative, negativeListener);
    }
}
