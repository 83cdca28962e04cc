/*
 * Declares, with no state or bodies, the operations a feed detail view drives: index lookups,
 * event handling, reply text with tag spans, attachments and files, and actions on the feed and
 * each reply. Each method is implicitly public and abstract, so a concrete implementer must define
 * every one besides what BasePresenter requires.
 */
package unnamed;

import android.text.Editable;
import android.view.Menu;

import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.TagUserInfo;
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;

import java.util.List;

/**
 * The feed detail presenter as its screen (FeedActivity) calls it; FeedDetailPresenter implements
 * it, with the lifecycle defaults of BasePresenter.
 */
public interface PostEditView extends BasePresenter {

    boolean parseTags(String url);

    long getFeedIndex();

    long getTeamIndex();

    long getFeedGroupIndex();

    void start();

    void destroy();

    void refreshFeedView();

    void handleEvent(EventInfo info);

    void onEvent(PostEvent event);

    void prepareMenu(Menu menu);

    void pickGalleryAttachment();

    void pickCameraAttachment();

    void pickFileAttachment();

    /**
     * Takes the reply both as a String and as its Editable, so spans held in the Editable, which a
     * String cannot carry, stay reachable.
     */
    void postReply(String text, Editable editable);

    /**
     * Gets the text before the change, the new text and the cursor position, so an implementer can
     * compare them to find what changed at the cursor.
     */
    void updateText(String before, CharSequence text, int cursorPosition);

    void showTagSpan(ListItem item, TagBackgroundColorSpan tagSpan);

    /**
     * Overload of the one above; the static type of the first argument, ListItem or TagUserInfo,
     * picks which runs at compile time.
     */
    void showTagSpan(TagUserInfo item, TagBackgroundColorSpan tagSpan);

    void onFileSelected(FileInfo file);

    /** Opens a drive file or an external link attached to the feed. */
    void openCloudFile(FileInfo file);

    /**
     * The wildcard lets a list of any Attachment subtype be passed as is; elements read as
     * Attachment, but nothing except null can be added.
     */
    void showAttachments(List<? extends Attachment> attachments);

    void checkAttachment(Attachment attachment);

    void clearAttachment();

    void clearReplyParent();

    void showChoice(FileInfo file);

    void saveToDrive(FileInfo file, boolean showResult);

    void downloadFile(FileInfo file);

    void openImages(List<FileInfo> files, int position);

    void openImage(FileInfo file);

    void openFileCollection();

    void showFeed(FeedInfo feed, String searchKeyword);

    void copyFeedNumber();

    void copyToFeedGroup();

    void editFeed();

    void confirmDeleteFeed();

    void deleteFeed();

    void togglePin();

    void confirmPin(boolean pin);

    void toggleFeedLike();

    void toggleBookmark();

    void openWriterProfile();

    void openUserProfile(long userIndex);

    void openLikeUserProfile(UserProfileImage user);

    void openFeedLikePeople();

    void openReadMembers();

    void onReadCountClick();

    void openFullScreenWebView();

    void openFeedGroup();

    void openGroupInfo();

    void loadMoreLikeUsers(int position);

    void loadMoreFeedTags(int position);

    void loadMoreUserTags(int position);

    void loadOlderReplies(FeedReplyItem replyItem);

    void replyTo(FeedReplyItem reply);

    void editReply(FeedReplyItem reply);

    void copyReply(FeedReplyItem reply);

    void refreshReply(FeedReplyItem reply);

    void deleteReply(FeedReplyItem reply);

    void toggleReplyLike(FeedReplyItem reply);

    void showReplyOptions(FeedReplyItem reply);

    void openReplyLikePeople(FeedReplyItem reply);

    /** Picks a video to attach, after asking to replace an attachment already chosen. */
    void focusInput();

    /** Tries a file's download again. */
    void retryFile(FileInfo file);

    /** Opens the feed's options menu. */
    void showMenu();
}
