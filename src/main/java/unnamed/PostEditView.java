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
 * Every method here is abstract, so each implementation must supply all of them along with those
 * inherited from BasePresenter.
 */
public interface PostEditView extends BasePresenter {

    void showProgress(int index);

    void hideProgress();

    void showDialog(FeedReplyItem item);

    void showConfirm(FeedReplyItem item);

    void showPicker(FeedReplyItem item);

    void showSheet(FeedReplyItem item);

    void showChoice(FeedReplyItem item);

    void showSnackbar(FeedReplyItem item);

    void showWarning(FeedReplyItem item);

    void showOptions(FeedReplyItem item);

    void showFiles(List<FileInfo> files, int height);

    void prepareMenu(Menu menu);

    /**
     * The wildcard lets callers pass a list of any Attachment subtype, but implementations can
     * read elements as Attachment and cannot add to the list except null.
     */
    void showAttachments(List<? extends Attachment> items);

    void addAttachment(Attachment attachment);

    void removeFile(FileInfo info);

    void deleteFile(FileInfo info);

    void openFile(FileInfo info);

    void shareFile(FileInfo info);

    void updateText(String text, Editable data);

    void showKeyboard();

    void dismissKeyboard();

    void clearInput();

    void clearTags();

    void showLoader();

    void hideLoader();

    void showEmptyState();

    void refreshView();

    /**
     * The final modifier on an interface parameter does not bind implementations, which may
     * declare error without it.
     */
    void showMessage(final String error, CharSequence str, int length);

    void showTaggedUser(TagUserInfo info, TagBackgroundColorSpan span);

    void showTagSpan(ListItem listItem, TagBackgroundColorSpan span);

    void setFileUploaded(FileInfo info, boolean removeFile);

    void setFileSelection(UserProfileImage image);

    void showErrorCode(int errorCode);

    void showFeed(FeedInfo feedInfo, String feedId);

    void clearSelection();

    void resetForm();

    void disableSubmit();

    void enableSubmit();

    void showEvent(EventInfo eventInfo);

    void setLoading(boolean b);

    void showNetworkError();

    void setEventId(long longExtra);

    long getEventId();

    void onEvent(PostEvent postEvent);

    void onRetry();

    void hideDialog(FeedReplyItem item);

    void finish();

    void closeView();

    boolean isValidTitle(String title);

    void showTitleResId(int resId);

    void scrollToEnd();

    long getPostId();

    long getDraftId();

    void openGallery();

    void openCamera();

    void focusInput();
}
