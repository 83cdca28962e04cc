/*
 * Declares the calls that drive the team home screen: showing or hiding drawer entries, setting
 * badges and counts, binding team and profile data, and opening dialogs and other screens. The
 * interface holds no state and sets no order of calls, so each implementation decides how these
 * calls act.
 */
package unnamed;

import android.net.Uri;

import com.peltavex.teamup.api.retrofit.response.PopupNotice;
import com.peltavex.teamup.data.model.InitNewsCountInfo;
import com.peltavex.teamup.data.model.TeamInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The team home screen as its presenter drives it: the navigation drawer's team and profile, the
 * badges, and the screens it opens.
 */
public interface MainView {
    void hideCmcNav();
    void showSnackbar(int messageRes);
    void showProgress();
    void enableInvite();
    void updateNoticeBadge(int newNotices);
    void bindTeamInfo(NavTeamInfo info);
    void hideNoteNav();
    void showTeamChooser(List<TeamInfo> teams, int index);
    void showAppUpdateDialog();
    void setContactTracingVisible(boolean hasAccess);
    void showContactTracingDialog();
    void showContactTracingAgreement();
    void openHelpPage();
    void hideCloudNav();
    void openSharedFiles();
    void hideEmail();
    void loadProfileImage(String url);
    void openNoteList();
    void setMindTalkVisible(boolean visible);
    void showFeedTab();
    void hideNavigation();
    void showLoader();
    void disableInvite();
    void openProfileEdit();
    /**
     * The callback is a Kotlin function type, so Java code runs it with invoke(), and a Java
     * lambda passed here must return Unit.INSTANCE.
     */
    void confirmUseCase(Function0<Unit> callback);
    void hideMakeTeamNav();
    void showNetworkError();
    void openSettings();
    void hideCustomerServiceNav();
    /**
     * The make-team entry is the only drawer entry here with both a show and a hide method; the
     * other entries can only be hidden.
     */
    void showMakeTeamNav();
    void bindUserProfile(ProfileInfo data);
    void showInviteDialog(TeamInfo team);
    void updateCounts(InitNewsCountInfo data);
    void openVoteBox();
    void openPolicyPage();
    void hideNoticeNav();
    void setTeamSwitchVisible(boolean visible);
    void openCreateFeedGroup();
    void openUri(Uri uri);
    void openCustomerService();
    void openPopupNotice(PopupNotice popupNotice);
    void hideTeamContainer();
    void setTeamName(String name);
    void setTeamSwitchBadge(int badgeCount);
    void openFileCollection();
    void onPermissionDenied(PermissionResult result);
    void refreshUnreadCount();
}
