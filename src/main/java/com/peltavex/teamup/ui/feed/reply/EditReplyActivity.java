/*
 * Lets the user edit an existing feed reply's text, tags and attachments, then sends the edit and
 * finishes with a result. onCreate reads the reply from the intent and turns the stored tag markup
 * into highlighted spans. It records each tag's id in userTagIds or feedTagIds and its original
 * markup in tagSpanTexts. As the user types, tagTextWatcher finds the tag under the cursor,
 * searches matching users or feeds, and shows a popup list placed by updateTagListPosition;
 * tagItemClickListener then replaces the typed range with a new span. On post, spans are turned
 * back into markup, a privacy check runs, new media is uploaded, and the reply is edited with all
 * tag and file ids.
 */
package com.peltavex.teamup.ui.feed.reply;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FeedReplyInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.data.model.SelectedFile;
import com.peltavex.teamup.data.model.TagUserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity;
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.HttpException;

import unnamed.AppComponent;
import unnamed.ActivityPopupObservable;
import unnamed.AlertDialogBuilder;
import unnamed.MessageProvider;
import unnamed.AppSettings;
import unnamed.Attachment;
import unnamed.BaseActivity;
import unnamed.BuildConfig;
import unnamed.CheckPrivacyUseCase;
import unnamed.ColorUtils;
import unnamed.FileInfoResolver;
import unnamed.EditReplyLayoutHelper;
import unnamed.FeatureFlags;
import unnamed.FeedRepository;
import unnamed.FeedTagAdapter;
import unnamed.FileAttachment;
import unnamed.FileItemViewHolder;
import unnamed.FileRepository;
import unnamed.GetTagFeeds;
import unnamed.ListItem;
import unnamed.LoadingDialog;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import unnamed.StringUtils;
import unnamed.TagUserLoader;
import unnamed.TeamUpUtils;
import unnamed.UserTagAdapter;
import unnamed.ViewUtils;
import androidx.appcompat.app.ActionBar;
import kotlin.random.Random;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.SchedulerProvider;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements ActionMode.Callback so that the text-selection cut and copy actions pass through
 * onActionItemClicked, which keeps the tag id lists in step with the text.
 */
public class EditReplyActivity extends BaseActivity implements ActionMode.Callback {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. RESULT_CAMERA is the
	 * only case accepted with a null result intent, because the photo is written to
	 * cameraImageFile instead.
	 */
	private static final int RESULT_IMAGE = 1;
	private static final int RESULT_VIDEO = 2;
	private static final int RESULT_CAMERA = 3;
	private static final int RESULT_EXPLORE_FILE = 5;
	private static final int RESULT_CLOUD_FILE = 6;

	/**
	 * Its first global layout triggers the views for the reply's existing files, and its measured
	 * height sets the bottom margin when the tag lists are placed below the cursor.
	 */
	@BindView(R.id.edit_reply_attach_base)
	public View attachBaseLayout;
	@BindView(R.id.edit_reply_file_container)
	public LinearLayout fileContainer;
	@BindView(R.id.fileAttachImageToggleBg)
	public ImageView vAttachImageToggleBg;
	@BindView(R.id.fileAttachVideoToggleBg)
	public ImageView vAttachVideoToggleBg;
	@BindView(R.id.fileAttachFileToggleBg)
	public ImageView vAttachFileToggleBg;

	/**
	 * SUCCESS_WITH_NOT_DRM_FILE is chosen when at least one attached file reports
	 * DrmState.NOT_APPLIED, and it makes the result intent carry an extra message.
	 */
	public enum EditResult {
		SUCCESS, SUCCESS_WITH_NOT_DRM_FILE
	}

	/**
	 * postMenuItem is disabled while a submit is running. The cut and copy items are captured in
	 * onCreateActionMode so onActionItemClicked can compare their ids.
	 */
	public MenuItem postMenuItem;
	public MenuItem cutMenuItem;
	public MenuItem copyMenuItem;

	public EditText contentEdit;
	public ListView userTagList;
	public ListView feedTagList;
	public FrameLayout attachImageButton;
	public FrameLayout attachVideoButton;
	public FrameLayout attachFileButton;
	/**
	 * selectedMediaMap holds local attachments still to be uploaded, keyed by mediaKeyOf.
	 * selectedFileMap holds files already on the server, keyed by fileId. Both stay null until
	 * first used, and clearing empties them without setting them back to null. Whether either map
	 * is non-null decides both the replace prompt and the upload path on submit.
	 */
	public Map<String, Attachment> selectedMediaMap;
	public Map<String, FileInfo> selectedFileMap;

	/**
	 * Updated from the keyboard observer in onResume. updateTagListPosition subtracts the edit
	 * box's scroll only while this is true or while files are shown.
	 */
	public boolean keyboardOpen = true;

	public ActionBar actionBar;
	public LoadingDialog progressDialog;

	public EditReplyLayoutHelper inputBarHelper;

	public FeedInfo feedInfo;
	public FeedReplyInfo replyInfo;

	public File cameraImageFile;

	/**
	 * This class assigns none of these; onCreate calls AppComponent.get().inject(this) before
	 * anything else runs.
	 */
	public FeedRepository editReplyApi;
	public CheckPrivacyUseCase editReplyRepo;
	public GetTagFeeds feedSearchRepo;
	public TagUserLoader userSearchRepo;
	public StoragePermissionRequester permissionHelper;
	public FileRepository fileRepo;

	public UserTagAdapter userTagAdapter;
	public FeedTagAdapter feedTagAdapter;
	public InputMethodManager inputMethodManager;

	/**
	 * Written only inside updateTagListPosition's posted task. The four LayoutParams are built
	 * once in onCreate, one bottom-anchored and one top-anchored pair, and they are swapped
	 * according to where the cursor sits.
	 */
	public Layout contentLayout;
	public int cursorLine;
	public int cursorBaseline;
	public int lineAscent;
	public int topMargin;
	public int bottomMargin;
	public int contentHeight;
	public RelativeLayout.LayoutParams userTagBottomParams;
	public RelativeLayout.LayoutParams feedTagBottomParams;
	public RelativeLayout.LayoutParams userTagTopParams;
	public RelativeLayout.LayoutParams feedTagTopParams;

	/**
	 * The patterns are read from string resources in onCreate. searchKeyword is the text typed
	 * after a user tag's first character. searchUserId holds the number parsed from the text after
	 * a feed tag's first character and is sent as the feed search parameter.
	 */
	public String userTagPattern;
	public String feedTagPattern;
	public String searchKeyword;
	public Long   searchUserId;

	/**
	 * Range of the tag being typed, -1 until a match is found. tagTextWatcher sets it, and
	 * tagItemClickListener replaces exactly this range, so a click always uses the latest match.
	 */
	public int tagStart = -1;
	public int tagEnd = -1;

	/**
	 * The id lists are sent with the edit. ArrayList.remove(Object) drops only the first equal
	 * entry, so a tag used twice keeps one copy after one of them is deleted. tagSpanTexts maps
	 * each highlight span to its markup and is the only way back from display text to markup.
	 */
	public ArrayList<Long>   userTagIds = new ArrayList<>();
	public ArrayList<Long>   feedTagIds = new ArrayList<>();
	public ArrayList<String> userTagNames = new ArrayList<>();
	public HashMap<TagBackgroundColorSpan, String> tagSpanTexts = new HashMap<>();

	/**
	 * The same list object is handed to UserTagAdapter in onCreate, so adding or clearing here
	 * changes what the adapter shows. The loading flag blocks further paging.
	 */
	public ArrayList<TagUserInfo> userTagResults = new ArrayList<>();
	public boolean                userSearchLoading = false;

	public ArrayList<ListItem> feedTagResults = new ArrayList<>();
	public boolean             feedSearchLoading = false;

	/**
	 * requestDisposables is cleared when the progress dialog is cancelled and in onDestroy.
	 * searchDisposables is cleared when the cursor reaches position 0 and in onDestroy.
	 * resumeSubscription lives from onResume to onPause.
	 */
	public CompositeDisposable requestDisposables = new CompositeDisposable();
	public CompositeDisposable searchDisposables = new CompositeDisposable();
	public Disposable resumeSubscription;

	/**
	 * Loads the next page of 20 users when a user scroll reaches the end of the list. The offset
	 * is the number of results already held.
	 */
	public AbsListView.OnScrollListener userTagScrollListener = new AbsListView.OnScrollListener() {
		// Only a scroll made by the user, where the state is not idle, may trigger paging, so a
		// setSelection(0) after a fresh search cannot start a load.
		int scrollState = SCROLL_STATE_IDLE;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			this.scrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The last visible row has reached the end. For example, with 20 rows and rows 15 to
			// 19 showing, 15 + 5 >= 20, so the next request uses offset 20.
			if (totalItemCount != 0
					&& !userSearchLoading
					&& scrollState != SCROLL_STATE_IDLE
					&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
				// Set before the request starts so the many onScroll calls during the same fling
				// do not send duplicate requests.
				EditReplyActivity.this.userSearchLoading = true;
				Disposable disposable = userSearchRepo
						.loadTagUsers(new TagUserLoader.TagUserQuery(feedInfo.teamId, feedInfo.feedGroupId, 20, userTagResults.size(), searchKeyword))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(tagUserInfos -> {
							userTagResults.addAll(tagUserInfos);
							userTagAdapter.notifyDataSetChanged();
							// Only a full page means more users may exist. After a shorter page
							// the flag stays true, and paging stops.
							if (tagUserInfos.size() == 20) {
								EditReplyActivity.this.userSearchLoading = false;
							}
						}, throwable -> {
							// Resetting the flag after a failure lets the next scroll retry the
							// same offset.
							throwable.printStackTrace();
							EditReplyActivity.this.userSearchLoading = false;
						});

				searchDisposables.add(disposable);
			}
		}
	};
	/**
	 * Feed paging works like user paging, but the query key is searchUserId and there is no
	 * keyword.
	 */
	public AbsListView.OnScrollListener feedTagScrollListener = new AbsListView.OnScrollListener() {
		int scrollState = SCROLL_STATE_IDLE;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			this.scrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (totalItemCount != 0
					&& !feedSearchLoading
					&& scrollState != SCROLL_STATE_IDLE
					&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
				EditReplyActivity.this.feedSearchLoading = true;
				Disposable disposable = feedSearchRepo
						.getTagFeeds(new GetTagFeeds.Param(feedInfo.teamId, 20, feedTagResults.size(), searchUserId))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(feedTagInfos -> {
							feedTagResults.addAll(feedTagInfos);
							feedTagAdapter.notifyDataSetChanged();
							if (feedTagInfos.size() == 20) {
								feedSearchLoading = false;
							}
						}, throwable -> {
							throwable.printStackTrace();
							EditReplyActivity.this.feedSearchLoading = false;
						});
				searchDisposables.add(disposable);
			}
		}
	};
	/**
	 * onTextChanged does two jobs on every edit. First it finds the tag match that contains the
	 * cursor and starts a search for it. Then it checks whether the edit changed an existing tag
	 * span and, if so, drops that tag.
	 */
	public TextWatcher tagTextWatcher = new TextWatcher() {
		int cursorPos;
		Matcher userMatcher;
		Matcher feedMatcher;
		String previousText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Compared with the new text to tell deletions, where the text got shorter, from
			// insertions or replacements.
			previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Compiled again on every change from the resource patterns, over the whole text.
			userMatcher = Pattern.compile(userTagPattern).matcher(s.toString());
			feedMatcher = Pattern.compile(feedTagPattern).matcher(s.toString());
			// The selection end after the edit is taken as the cursor.
			cursorPos = contentEdit.getSelectionEnd();
			// With nothing before the cursor no tag can be under it, so the else branch closes
			// both lists and cancels pending searches.
			if (cursorPos > 0) {
				boolean found = userMatcher.find();
				if (found) {
					// Only a match where the cursor lies after its first character and no further
					// than its end starts a search. For example, with a match at 3..6 and the
					// cursor at 6, 6 > 4 and 6 <= 6 hold, and the keyword is substring(4, 6).
					// Other matches hide the list, and onUserTagsLoaded shows it again when
					// results arrive.
					for (; found; found = userMatcher.find()) {
						if (cursorPos > userMatcher.start() + 1 && cursorPos <= userMatcher.end()) {
							tagStart = userMatcher.start();
							tagEnd = cursorPos;
							searchKeyword = s.toString().substring(tagStart + 1, tagEnd);
							// Each search starts at offset 0 with page size 20. Earlier searches
							// are not cancelled, so their results may also arrive.
							Disposable disposable = userSearchRepo
									.loadTagUsers(new TagUserLoader.TagUserQuery(feedInfo.teamId, feedInfo.feedGroupId, 20, 0, searchKeyword))
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(this::onUserTagsLoaded, Functions.ON_ERROR_MISSING);

							searchDisposables.add(disposable);
						} else {
							userTagList.setVisibility(View.GONE);
						}
					}
				} else {
					userTagList.setVisibility(View.GONE);
				}
				boolean feedFound = feedMatcher.find();
				if (feedFound) {
					for (; feedFound; feedFound = feedMatcher.find()) {
						if (cursorPos > feedMatcher.start() + 1 && cursorPos <= feedMatcher.end()) {
							tagStart = feedMatcher.start();
							tagEnd = cursorPos;
							Editable editableText = contentEdit.getEditableText();
							TagBackgroundColorSpan[] spans = editableText.getSpans(tagStart, tagEnd, TagBackgroundColorSpan.class);
							// If a highlight span already covers the matched range, the cursor is
							// inside a finished feed tag. The list is hidden and the loop stops,
							// so no search starts.
							if (spans.length > 0) {
								int spanStart = contentEdit.getEditableText().getSpanStart(spans[0]);
								int spanEnd = contentEdit.getEditableText().getSpanEnd(spans[0]);
								// the cursor is inside an already completed tag
								if (tagStart >= spanStart && tagEnd <= spanEnd) {
									feedTagList.setVisibility(View.GONE);
									break;
								}
							}
							String input = s.toString().substring(tagStart + 1, tagEnd);
							// At most 18 digits always fit in a long, whose maximum has 19 digits,
							// so longer input is ignored instead of searched.
							if (input.length() < 19) {
								searchUserId = Long.parseLong(input);
								Disposable disposable = feedSearchRepo
										.getTagFeeds(new GetTagFeeds.Param(feedInfo.teamId, 20, 0, searchUserId))
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(this::onFeedTagsLoaded, Functions.ON_ERROR_MISSING);
								searchDisposables.add(disposable);
							}
						} else {
							feedTagList.setVisibility(View.GONE);
						}
					}
				} else {
					feedTagList.setVisibility(View.GONE);
				}
			} else {
				// The progress dialog is dismissed here as well, and every search still running is
				// disposed.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				searchDisposables.clear();
				userTagList.setVisibility(View.GONE);
				feedTagList.setVisibility(View.GONE);
			}

			// Repairs tags that an edit has changed. Only the first span that contains the cursor
			// is checked, because of the break statements.
			if (tagSpanTexts.size() > 0) {
				if (previousText.length() > s.toString().length()) {
					TagBackgroundColorSpan[] spans = contentEdit.getEditableText().getSpans(0, contentEdit.length(), TagBackgroundColorSpan.class);
					for (int i = 0; i < spans.length; i++) {
						int spanStart = contentEdit.getEditableText().getSpanStart(spans[i]);
						int spanEnd = contentEdit.getEditableText().getSpanEnd(spans[i]);
						// In the deletion branch a cursor at either end of the span counts, which
						// covers a backspace at the tag's last character.
						if (cursorPos >= spanStart && cursorPos <= spanEnd) {
							String tagInfoText = tagSpanTexts.get(spans[i]);
							if (tagInfoText.startsWith("@")) {
								// The id is read from just after "{" up to "," and the name from
								// just after "," up to "}". For example, "@{42,abc}" gives id "42"
								// and name "abc".
								String id = StringUtils.readUntil(tagInfoText, ",", tagInfoText.indexOf("{") + 1);
								String name = StringUtils.readUntil(tagInfoText, "}", tagInfoText.indexOf(",") + 1);
								// A span now shorter than the name means characters were deleted
								// inside the tag. For "abc" with span length 2, 3 > 2, so the rest
								// of the tag text and its records are removed together.
								if (name.length() > spanEnd - spanStart) {
									contentEdit.getEditableText().replace(spanStart, spanEnd, "");
									contentEdit.getEditableText().removeSpan(spans[i]);
									userTagIds.remove(Long.valueOf(id));
									userTagNames.remove(name);
									tagSpanTexts.remove(spans[i]);
									userTagList.setVisibility(View.GONE);
								}
							} else if (tagInfoText.startsWith("#")) {
								String id = StringUtils.readUntil(tagInfoText, "}", tagInfoText.indexOf("{") + 1);
								// A feed span shows "#" plus the digits, so its length is the id
								// length + 1. For "#123", a span of 4 gives 3 > 3, which is false;
								// after one backspace the span is 3, 3 > 2, and the tag is
								// removed.
								if (id.length() > spanEnd - spanStart - 1) {
									contentEdit.getEditableText().replace(spanStart, spanEnd, "");
									contentEdit.getEditableText().removeSpan(spans[i]);
									feedTagIds.remove(Long.valueOf(id));
									tagSpanTexts.remove(spans[i]);
								}
							}
							break;
						}
					}
				} else {
					// Used for insertions and same-length replacements. With
					// SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge stays outside the span,
					// so only typing strictly inside can lengthen it.
					TagBackgroundColorSpan[] spans = contentEdit.getEditableText().getSpans(0, contentEdit.length(), TagBackgroundColorSpan.class);
					for (int i = 0; i < spans.length; i++) {
						int spanStart = contentEdit.getEditableText().getSpanStart(spans[i]);
						int spanEnd = contentEdit.getEditableText().getSpanEnd(spans[i]);
						if (cursorPos > spanStart && cursorPos <= spanEnd) {
							String tagInfoText = tagSpanTexts.get(spans[i]);
							if (tagInfoText.startsWith("@")) {
								String id = StringUtils.readUntil(tagInfoText, ",", tagInfoText.indexOf("{") + 1);
								String name = StringUtils.readUntil(tagInfoText, "}", tagInfoText.indexOf(",") + 1);
								// The span grew longer than the tag, for example "abc" with span
								// length 4. The highlight and the records are dropped, but the
								// typed text stays as plain text.
								if (name.length() < spanEnd - spanStart) {
									contentEdit.getEditableText().removeSpan(spans[i]);
									userTagIds.remove(Long.valueOf(id));
									userTagNames.remove(name);
									tagSpanTexts.remove(spans[i]);
								}
							} else if (tagInfoText.startsWith("#")) {
								String id = StringUtils.readUntil(tagInfoText, "}", tagInfoText.indexOf("{") + 1);
								if (id.length() < spanEnd - spanStart - 1) {
									contentEdit.getEditableText().removeSpan(spans[i]);
									feedTagIds.remove(Long.valueOf(id));
									tagSpanTexts.remove(spans[i]);
								}
							}
							break;
						}
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}

		// Replaces the results instead of appending to them, because this handles a new search at
		// offset 0. The keyword is passed to the adapter, and the list jumps to its top. It is
		// shown only when something was found.
		public void onUserTagsLoaded(List<TagUserInfo> tagUserInfos) throws Exception {
			userTagResults.clear();
			userTagResults.addAll(tagUserInfos);
			// Places the list before it becomes visible so it appears beside the cursor line.
			updateTagListPosition();
			userTagList.setVisibility(View.VISIBLE);
			userTagAdapter.keyword = searchKeyword;
			userTagAdapter.notifyDataSetChanged();
			userTagList.setSelection(0);
			if (tagUserInfos.size() == 20) {
				userSearchLoading = false;
			}
			if (userTagResults.isEmpty()) {
				userTagList.setVisibility(View.GONE);
			} else {
				userTagList.setVisibility(View.VISIBLE);
			}
		}

		// Does the same for feed results. The adapter keyword is the parsed number written as a
		// string, so leading zeros typed by the user are not part of it.
		public void onFeedTagsLoaded(List<ListItem> feedTagsInfos) throws Exception {
			feedTagResults.clear();
			feedTagResults.addAll(feedTagsInfos);
			updateTagListPosition();
			feedTagList.setVisibility(View.VISIBLE);
			feedTagAdapter.keyword = String.valueOf(searchUserId);
			feedTagAdapter.notifyDataSetChanged();
			feedTagList.setSelection(0);
			if (feedTagsInfos.size() == 20) {
				EditReplyActivity.this.feedSearchLoading = false;
			}
			if (feedTagResults.isEmpty()) {
				feedTagList.setVisibility(View.GONE);
			} else {
				feedTagList.setVisibility(View.VISIBLE);
			}

		}
	};
	/**
	 * One listener serves both lists and tells them apart by the parent view's id. The clicked
	 * item replaces the typed range tagStart..tagEnd.
	 */
	public AdapterView.OnItemClickListener tagItemClickListener = new AdapterView.OnItemClickListener() {
		int lastClickedId;

		@Override
		public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
			lastClickedId = parent.getId();
			if (lastClickedId == R.id.edit_reply_user_tag_listview) {
				userTagList.setVisibility(View.GONE);
				TagUserInfo user = userTagAdapter.items.get(position);
				// A user tag shows just the user's name. Its markup, "@{id,name}", is stored in
				// tagSpanTexts for sending.
				SpannableString spanTag = new SpannableString(user.name);
				TagBackgroundColorSpan span = TagBackgroundColorSpan.createDefault(EditReplyActivity.this);
				spanTag.setSpan(span, 0, spanTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The watcher is removed during the replace so the inserted tag does not start a
				// new search or trigger the span repair. restartInput makes the keyboard drop the
				// composing text it was tracking for the old range.
				contentEdit.removeTextChangedListener(tagTextWatcher);
				contentEdit.getEditableText().replace(tagStart, tagEnd, spanTag);
				inputMethodManager.restartInput(contentEdit);
				// Moves the cursor to just after the inserted tag, which is tagStart plus the
				// tag's length.
				contentEdit.setSelection(tagStart + spanTag.length());
				contentEdit.addTextChangedListener(tagTextWatcher);

				userTagIds.add(Long.valueOf(user.userId));
				userTagNames.add(user.name);
				tagSpanTexts.put(span, StringUtils.builderOf("@{")
						.append(user.userId).append(",").append(user.name).append("}").toString());

			} else if (lastClickedId == R.id.edit_reply_feed_tag_listview) {
				feedTagList.setVisibility(View.GONE);
				ListItem item = feedTagAdapter.items.get(position);
				// A feed tag is shown as "#" followed by the feed id, and its markup starts with
				// "#{" and ends with "}".
				SpannableString spanTag = new SpannableString(StringUtils.builderOf("#").append(item.feed.id).toString());
				TagBackgroundColorSpan span = TagBackgroundColorSpan.createDefault(EditReplyActivity.this);
				spanTag.setSpan(span, 0, spanTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentEdit.removeTextChangedListener(tagTextWatcher);
				contentEdit.getEditableText().replace(tagStart, tagEnd, spanTag);
				inputMethodManager.restartInput(contentEdit);
				contentEdit.setSelection(tagStart + spanTag.length());
				contentEdit.addTextChangedListener(tagTextWatcher);

				feedTagIds.add(Long.valueOf(item.feed.id));
				tagSpanTexts.put(span, StringUtils.joinParts(StringUtils.builderOf("#{"), item.feed.id, "}"));
			}
		}
	};

	/**
	 * Has the shape of a Callable so it can be passed by reference to Completable.toSingle on the
	 * path without attachments.
	 */
	public static EditResult successResult() throws Exception {
		return EditResult.SUCCESS;
	}

	/**
	 * Returns Unit so Kotlin callers can use it as a Function0. It goes through
	 * confirmReplaceAttachments because only one set of attachments is kept.
	 */
	public Unit requestAttachSource() {
		confirmReplaceAttachments(this::showAttachSourceDialog);
		return Unit.INSTANCE;
	}

	/**
	 * Asks for storage permission, then continues in onFileExploreAccess. The subscription is
	 * stored so onDestroy can cancel it.
	 */
	public final void requestFileExplorer() {
		Disposable disposable = permissionHelper.requestStoragePermission(EditReplyActivity.this)
				.subscribe(this::onFileExploreAccess, Throwable::printStackTrace);
		requestDisposables.add(disposable);
	}

	public final void openFileCollection() {
		Intent intent = FileCollectionActivity.createCloudAttachSingleIntent(feedInfo.teamId, this);
		startActivityForResult(intent, RESULT_CLOUD_FILE);
	}

	/**
	 * The drive option is added only when BuildConfig.DRIVE_HIDDEN is false. Cancel closes the
	 * dialog without any other action.
	 */
	public void showAttachSourceDialog() {
		AlertDialogBuilder ni = new AlertDialogBuilder(this);
		ni.addItem(R.string.select_from_device, view -> requestFileExplorer());
		if (!BuildConfig.DRIVE_HIDDEN) {
			ni.addItem(R.string.select_from_drive, view -> openFileCollection());
		}
		ni.setPositiveButton(R.string.dialog_cancel,null);
		ni.show();
	}

	/**
	 * Confirms replacing any existing attachments, asks for storage permission, and continues in
	 * onVideoPickPermission.
	 */
	public Unit requestVideoPick() {
		confirmReplaceAttachments(()-> requestDisposables.add(permissionHelper.requestStoragePermission(EditReplyActivity.this).subscribe(EditReplyActivity.this::onVideoPickPermission, Throwable::printStackTrace)));
		return Unit.INSTANCE;
	}

	public Unit requestImageSource() {
		confirmReplaceAttachments(this::showImageSourceDialog);
		return Unit.INSTANCE;
	}

	/**
	 * Asks for storage permission and continues in onCameraPermission.
	 */
	public final void requestCamera() {
		Disposable disposable = permissionHelper.requestStoragePermission(this)
				.subscribe(EditReplyActivity.this::onCameraPermission, Throwable::printStackTrace);
		requestDisposables.add(disposable);
	}

	public final void requestAlbum() {
		Disposable disposable = permissionHelper.requestStoragePermission(this)
				.subscribe(EditReplyActivity.this::onAlbumPermission, Throwable::printStackTrace);
		requestDisposables.add(disposable);
	}

	public void showImageSourceDialog() {
		AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
		ni.addItem(R.string.dialog_item_select_album, view -> requestAlbum());
		ni.addItem(R.string.dialog_item_take_picture, view -> requestCamera());
		ni.setPositiveButton(R.string.dialog_cancel, null);
		ni.show();
	}

	/**
	 * When permission is granted it marks another app as on top and opens the image folder screen.
	 * When it is denied it opens the app settings screen.
	 */
	public void onAlbumPermission(Boolean granted) throws Exception {
		if (granted) {
			AppSettings.instance.setRunningOtherAppOnTop(true);
			Intent it = new Intent(EditReplyActivity.this, ImageFolderActivity.class);
			it.putExtra("Mode", 1);
			startActivityForResult(it, RESULT_IMAGE);
		} else {
			ColorUtils.openAppSettings(EditReplyActivity.this);
		}
	}

	/**
	 * The file name carries the current time in milliseconds, so each capture gets a new file in
	 * the external cache. The file is kept in cameraImageFile because onActivityResult needs it
	 * even when the camera returns no intent.
	 */
	public void onCameraPermission(Boolean granted) throws Exception {
		if (granted) {
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String path = StringUtils.builderOf("capture_")
					.append(System.currentTimeMillis())
					.append(".jpg").toString();
			cameraImageFile = new File(getExternalCacheDir(), path);
			it.putExtra(MediaStore.EXTRA_OUTPUT, ColorUtils.fileToUri(getApplicationContext(), cameraImageFile));
			startActivityForResult(it, RESULT_CAMERA);
			AppSettings.instance.setRunningOtherAppOnTop(true);
		} else {
			ColorUtils.openAppSettings(EditReplyActivity.this);
		}
	}

	/**
	 * Opens a system picker limited to video MIME types. The result arrives as RESULT_VIDEO.
	 */
	public void onVideoPickPermission(Boolean granted) throws Exception {
		if (granted) {
			Intent it;
			it = new Intent(Intent.ACTION_PICK);
			it.setType("video/*");
			startActivityForResult(it, RESULT_VIDEO);
			AppSettings.instance.setRunningOtherAppOnTop(true);
		} else {
			ColorUtils.openAppSettings(EditReplyActivity.this);
		}
	}

	/**
	 * Random.nextInt(32767) gives a code from 0 to 32766. It is set on the launcher's companion
	 * together with single-select mode before the launcher starts.
	 */
	public void onFileExploreAccess(Boolean granted) throws Exception {
		if (granted) {
			AppSettings.instance.setRunningOtherAppOnTop(true);

			FileExploreLauncherActivity.Companion.setRequestCode(Random.Default.nextInt(32767));
			FileExploreLauncherActivity.Companion.setExploreMode(FileExploreLauncherActivity.ExploreMode.SINGLE_SELECT);
			startActivityForResult(new Intent(this, FileExploreLauncherActivity.class), RESULT_EXPLORE_FILE);
		} else {
			ColorUtils.openAppSettings(this);
		}
	}

	/**
	 * Runs the action at once unless BuildConfig.USE_CASE_WARNING is set. When it is set, the
	 * action runs only after the user taps agree, and disagree does nothing.
	 */
	public final void confirmUseCaseWarning(Function0<Unit> action) {
		if (BuildConfig.USE_CASE_WARNING) {
			// use case warning dialog
			AlertDialogBuilder ni = new AlertDialogBuilder(this);
			ni.setTitle(R.string.use_case_warning);
			ni.setPositiveButton(R.string.agree, view -> action.invoke());
			ni.setNegativeButton(R.string.disagree, null);
			ni.show();
		} else {
			action.invoke();
		}
	}

	/**
	 * Injection runs before super.onCreate. The reply text is converted to spans and set before
	 * the watcher is attached, so the initial text never starts a search.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppComponent.get().inject(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edit_reply);
		ButterKnife.bind(this);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.edit_reply_title));
		toolbar.setNavigationOnClickListener(view->confirmExit());

		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

		userTagPattern = getString(R.string.pattern_input_user_tag);
		feedTagPattern = getString(R.string.pattern_input_feed_tag);

		// Both extras are required, because replyInfo.content and replyInfo.files are read without
		// null checks.
		replyInfo = getIntent().getParcelableExtra("FeedReplyInfo");
		feedInfo = getIntent().getParcelableExtra("FeedInfo");

		contentEdit = findViewById(R.id.edit_reply_content);
		String contentText = this.replyInfo.content;

		SpannableStringBuilder contentSpan =  new SpannableStringBuilder(contentText);
		Pattern userTag = Pattern.compile(getString(R.string.pattern_output_user_tag));
		Pattern feedTag = Pattern.compile(getString(R.string.pattern_output_feed_tag));

		// Replace the stored tag markup with highlighted display text
		Matcher userMatcher = userTag.matcher(contentSpan.toString());
		// After each replacement the matcher is rebuilt on the shorter text, because the old
		// offsets are stale. For a match "@{42,abc}" at 3 in "hi @{42,abc}!", the text becomes "hi
		// abc!" with a span at 3..6.
		for (boolean found = userMatcher.find(); found; found = userMatcher.find()) {
			int start = userMatcher.start();
			String tagString = userMatcher.group();
			long id = Long.parseLong(tagString.substring(tagString.indexOf("{") + 1, tagString.indexOf(",")));
			String tagText = tagString.substring(tagString.indexOf(",") + 1, tagString.indexOf("}"));
			contentSpan.replace(start, start + tagString.length(), tagText);
			TagBackgroundColorSpan tagBackgroundColorSpan = TagBackgroundColorSpan.createDefault(this);
			contentSpan.setSpan(tagBackgroundColorSpan, start, start + tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			userTagIds.add(id);
			userTagNames.add(tagText);
			tagSpanTexts.put(tagBackgroundColorSpan, tagString);
			userMatcher = userTag.matcher(contentSpan.toString());
		}

		Matcher feedMatcher = feedTag.matcher(contentSpan.toString());
		// Feed tags are shown as "#" followed by the id digits. For example, "#{123}" becomes
		// "#123".
		for (boolean found = feedMatcher.find(); found; found = feedMatcher.find()) {
			int start = feedMatcher.start();
			String tagString = feedMatcher.group();
			// The id is parsed as a long, so "#{007}" is displayed as "#7". tagSpanTexts keeps the
			// original markup, so "#{007}" is what gets sent back.
			long id = Long.parseLong(tagString.substring(tagString.indexOf("{") + 1, tagString.indexOf("}")));
			contentSpan.replace(start, start + tagString.length(), "#" + id);
			TagBackgroundColorSpan tagBackgroundColorSpan = TagBackgroundColorSpan.createDefault(this);
			contentSpan.setSpan(tagBackgroundColorSpan, start, start + String.valueOf(id).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			feedTagIds.add(id);
			tagSpanTexts.put(tagBackgroundColorSpan, tagString);
			feedMatcher = feedTag.matcher(contentSpan.toString());
		}
		// The cursor starts at the end of the text. The custom selection callback routes cut and
		// copy through this activity.
		contentEdit.setText(contentSpan);
		contentEdit.setSelection(contentEdit.length());
		contentEdit.addTextChangedListener(tagTextWatcher);
		contentEdit.setCustomSelectionActionModeCallback(this);

		userTagList = findViewById(R.id.edit_reply_user_tag_listview);
		userTagList.setOnItemClickListener(tagItemClickListener);

		userTagAdapter = new UserTagAdapter(this, userTagResults);
		userTagList.setOnScrollListener(userTagScrollListener);
		userTagList.setAdapter(userTagAdapter);

		feedTagList = findViewById(R.id.edit_reply_feed_tag_listview);
		feedTagAdapter = new FeedTagAdapter(this, feedTagResults);
		feedTagList.setOnScrollListener(feedTagScrollListener);
		feedTagList.setAdapter(feedTagAdapter);
		feedTagList.setOnItemClickListener(tagItemClickListener);

		// The user list is 264dp wide and the feed list 325dp. Each has a bottom-anchored and a
		// top-anchored layout, both centred horizontally.
		int tagUserListWidth = ViewUtils.dpToPx(getApplicationContext(), 264);
		userTagBottomParams = new RelativeLayout.LayoutParams(tagUserListWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		userTagBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		userTagBottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		userTagTopParams = new RelativeLayout.LayoutParams(tagUserListWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		userTagTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		userTagTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		int tagFeedListWidth = ViewUtils.dpToPx(getApplicationContext(), 325);
		feedTagBottomParams = new RelativeLayout.LayoutParams(tagFeedListWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feedTagBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		feedTagBottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		feedTagTopParams = new RelativeLayout.LayoutParams(tagFeedListWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feedTagTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		feedTagTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		attachImageButton = findViewById(R.id.edit_reply_attach_image_btn);
		attachVideoButton = findViewById(R.id.edit_reply_attach_movie_btn);
		attachFileButton = findViewById(R.id.edit_reply_attach_file_btn);

		// A feature flag hides all three attach buttons together or shows all three.
		if (FeatureFlags.INSTANCE.isAttachDisabled()) {
			attachImageButton.setVisibility(View.GONE);
			attachVideoButton.setVisibility(View.GONE);
			attachFileButton.setVisibility(View.GONE);
		} else {
			attachImageButton.setVisibility(View.VISIBLE);
			attachVideoButton.setVisibility(View.VISIBLE);
			attachFileButton.setVisibility(View.VISIBLE);
		}

		if (!replyInfo.files.isEmpty()) {
			// File views wait for the first global layout, and the listener removes itself so they
			// are added only once. from=true marks them as the reply's existing files.
			attachBaseLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					cacheAttachedFiles(replyInfo.files);
					addFileViews(replyInfo.files, true);
					attachBaseLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		}
		fileContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		// Created after the views are bound, because later keyboard and attachment updates go
		// through it.
		inputBarHelper = new EditReplyLayoutHelper(this);
		inputBarHelper.init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feed_post_menu, menu);
		// Kept so onOptionsItemSelected can disable it during a submit.
		postMenuItem = menu.findItem(R.id.action_feed_post_btn);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returning false tells the system the menu needs no changes when the mode is refreshed.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	/**
	 * Returning true lets the action mode start with the system cut and copy items.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		cutMenuItem = menu.findItem(android.R.id.cut);
		copyMenuItem = menu.findItem(android.R.id.copy);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Before the text is cut, tags lying fully inside the selection lose their id and their
		// span. Tags only partly selected keep both, and the clipboard gets the displayed text,
		// not the markup.
		if (item.getItemId() == cutMenuItem.getItemId()) {
			int selectionStart = contentEdit.getSelectionStart();
			int selectionEnd = contentEdit.getSelectionEnd();

			CharSequence selectionText = contentEdit.getText().subSequence(selectionStart, selectionEnd);
			Editable text = contentEdit.getText();
			for (TagBackgroundColorSpan span : text.getSpans(selectionStart, selectionEnd, TagBackgroundColorSpan.class)) {
				String tagInfoText = tagSpanTexts.get(span);
				if (tagInfoText != null && text.getSpanStart(span) >= selectionStart && text.getSpanEnd(span) <= selectionEnd) {
					if (tagInfoText.startsWith("@")) {
						userTagIds.remove(Long.valueOf(StringUtils.readUntil(tagInfoText, ",", tagInfoText.indexOf("{") + 1)));
						userTagNames.remove(StringUtils.readUntil(tagInfoText, "}", tagInfoText.indexOf(",") + 1));
					} else if (tagInfoText.startsWith("#")) {
						feedTagIds.remove(Long.valueOf(StringUtils.readUntil(tagInfoText, "}", tagInfoText.indexOf("{") + 1)));
					}
					text.removeSpan(span);
					tagSpanTexts.remove(span);
				}
			}
			// The text is set again after the replace, so the watcher runs on the result and can
			// repair any partly cut tag.
			contentEdit.setText(contentEdit.getText().replace(selectionStart, selectionEnd, ""));
			contentEdit.setSelection(selectionStart);

			TeamUpUtils.copyContent(this, selectionText.toString());
			return true;
		} else if (item.getItemId() == copyMenuItem.getItemId()) {
			int selectionStart = contentEdit.getSelectionStart();
			int selectionEnd = contentEdit.getSelectionEnd();

			CharSequence selectionText = contentEdit.getText().subSequence(selectionStart, selectionEnd);
			TeamUpUtils.copyContent(this, selectionText.toString());
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only RESULT_OK is handled. The intent must be present, except for the camera, which
		// needs cameraImageFile instead.
		if (resultCode == RESULT_OK && (intent != null || requestCode == RESULT_CAMERA && cameraImageFile != null)) {
			switch (requestCode) {
				case RESULT_CAMERA:
					attachMedia(ImageInfo.fromFile(cameraImageFile));
					break;

				case RESULT_VIDEO:
					// The video details are read from the returned URI. A null result reaches
					// attachMedia, which then shows a not-supported message.
					Attachment vi = new FileInfoResolver(this).queryVideoInfo(intent.getData());
					attachMedia(vi);
					break;
				case RESULT_IMAGE:
					List<Attachment> files = intent.getParcelableArrayListExtra("SelectedImages");
					// Only the first selected image is attached.
					if (!files.isEmpty()) {
						Attachment ai = files.get(0);
						attachMedia(ai);
					}
					break;

				case RESULT_EXPLORE_FILE:
					SelectedFile selectedFile = (SelectedFile) intent.getParcelableExtra("single_selected_file");
					String path = selectedFile.path;
					String mimeType = selectedFile.mimeType;

					// A file from the explorer whose MIME type starts with "image" is attached as
					// an image. Any other file becomes a FileAttachment sized from the file on
					// disk.
					if (mimeType.startsWith("image")) {
						attachMedia(ImageInfo.fromFile(new File(path)));
					} else {
						File file = new File(path);
						FileAttachment fa = new FileAttachment(file.getName(), mimeType, path, file.length());
						attachMedia(fa);
					}

					break;
				case RESULT_CLOUD_FILE:
					List<FileInfo> fileList = intent.getParcelableArrayListExtra("ResultFiles");
					if (fileList != null && !fileList.isEmpty()) {
						// Dropping selectedMediaMap means that, among local media, only the cloud
						// files are sent. Earlier entries in selectedFileMap are kept.
						selectedMediaMap = null;
						cacheAttachedFiles(fileList);
						addFileViews(fileList, false);
					}

					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the user list first, then the feed list. Only when neither is visible does
		// it ask before leaving.
		if (userTagList.getVisibility() == View.VISIBLE) {
			userTagList.setVisibility(View.GONE);
		} else if (feedTagList.getVisibility() == View.VISIBLE) {
			feedTagList.setVisibility(View.GONE);
		} else {
			confirmExit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Disabling the post item first blocks a second tap from starting another submit. It is
		// enabled again on the empty-text path, on cancel and on error.
		postMenuItem.setEnabled(false);

		if (contentEdit.getEditableText().toString().trim().isEmpty()) {
			postMenuItem.setEnabled(true);
			AlertDialogBuilder ni = new AlertDialogBuilder(this);
			ni.setMessage(R.string.insert_reply);
			ni.show();
		} else {
			Editable edit = contentEdit.getEditableText();
			String contentString = edit.toString();
			SpannableStringBuilder builder = new SpannableStringBuilder(edit);
			TagBackgroundColorSpan[] spans = builder.getSpans(0, builder.length(), TagBackgroundColorSpan.class);

			// Turn highlighted tags back into their stored markup before sending
			if (spans.length > 0) {
				// Spans are read again after each pass because replace shifts the offsets. For
				// example, "hi abc" with a span at 3..6 mapped to "@{42,abc}" becomes "hi
				// @{42,abc}".
				while (spans.length > 0) {
					int start = builder.getSpanStart(spans[0]);
					int end = builder.getSpanEnd(spans[0]);
					builder.replace(start, end, tagSpanTexts.get(spans[0]));
					builder.removeSpan(spans[0]);
					spans = builder.getSpans(0, builder.length(), TagBackgroundColorSpan.class);
				}
				contentString = builder.toString();
			}

			progressDialog = new LoadingDialog(EditReplyActivity.this);
			// Cancelling the dialog disposes the submit, so neither the success nor the error
			// callback runs.
			progressDialog.setOnCancelListener(dialog -> {
				postMenuItem.setEnabled(true);
				requestDisposables.clear();
			});
			progressDialog.show("", getString(R.string.please_wait));

			// The privacy check runs first through andThen. If it fails, no upload or edit is sent
			// and onSubmitError handles the failure.
			Completable completable = editReplyRepo.execute(new CheckPrivacyUseCase.Param(contentString));
			long replyId = this.replyInfo.index;
			Single<EditResult> single;
			if (selectedFileMap != null || selectedMediaMap != null) {
				String finalContentString = contentString;
				// Existing server files are joined with the results of uploading each local
				// attachment. flatMapSingle runs the uploads at once and does not keep their
				// order. If both maps exist but are empty, an empty id list is sent instead of
				// null.
				single = Single.zip(Single.just(new ArrayList<>(selectedFileMap != null ? selectedFileMap.values() : new ArrayList<>()))
								.subscribeOn(Schedulers.io()),
						Observable.fromIterable(selectedMediaMap != null ? selectedMediaMap.values() : new ArrayList<>())
								.flatMapSingle(attachment -> fileRepo.upload(feedInfo.teamId, attachment.getPath(), attachment.getMimeType()))
								.toList(),
						(list1, list2) -> {
							List<FileInfo> list = new ArrayList<>();
							list.addAll(list1);
							list.addAll(list2);
							return list;
						})
						.flatMap(fileInfos -> {
							List<String> fileIds = new ArrayList<>();
							int notDrmCount = 0;
							for (FileInfo info : fileInfos) {
								fileIds.add(info.fileId);
								// One file without DRM applied is enough to report
								// SUCCESS_WITH_NOT_DRM_FILE.
								if (info.getDrmState() == FileInfo.DrmState.NOT_APPLIED) {
									notDrmCount++;
								}
							}
							boolean hasNotDRMFiles = notDrmCount > 0;

							return editReplyApi.editReply(replyId, finalContentString, userTagIds, feedTagIds, fileIds)
									.toSingle(() -> {
										if (hasNotDRMFiles) {
											return EditResult.SUCCESS_WITH_NOT_DRM_FILE;
										}
										return EditResult.SUCCESS;
									});
						});

			} else {
				// With no attachment map ever created, the api member is called with null for the
				// file ids.
				single = editReplyApi.api.editReply(replyId, contentString, userTagIds, feedTagIds, null)
						.toSingle(EditReplyActivity::successResult);
			}
			Disposable disposable = completable
					.andThen(single)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(result -> {
								progressDialog.dismiss();
								if (result == EditResult.SUCCESS_WITH_NOT_DRM_FILE) {
									Intent intent = new Intent();
									// The extra holds a string resource id as an int, for the
									// calling screen to show.
									intent.putExtra("edit message", R.string.file_drm_not_applied);
									setResult(RESULT_OK, intent);
								} else {
									setResult(RESULT_OK);
								}
								finish();
							}
							, this::onSubmitError);

			requestDisposables.add(disposable);
		}
		return true;
	}

	/**
	 * IOException is checked first and shown as a network error. HTTP 413 is shown as content too
	 * large, a MessageProvider error shows its own text, and anything else gets a generic message.
	 */
	public void onSubmitError(Throwable exception) throws Exception {
		exception.printStackTrace();
		postMenuItem.setEnabled(true);
		progressDialog.dismiss();
		if (exception instanceof IOException) {
			AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
			ni.setMessage(R.string.network_no_connected_error);
			ni.show();
		} else if (exception instanceof HttpException && ((HttpException) exception).code() == 413) {
			AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
			ni.setMessage(R.string.contents_too_much);
			ni.show();
		} else if (exception instanceof MessageProvider) {
			AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
			ni.messageText = ((MessageProvider) exception).getMessage(this);
			ni.show();
		} else {
			AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
			ni.setMessage(R.string.occur_error);
			ni.show();
		}
	}

	/**
	 * Leaves only after the user confirms. Nothing is saved.
	 */
	public final void confirmExit() {
		AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
		ni.setMessage(R.string.dialog_exit_edit_feed);
		ni.setPositiveButton(R.string.dialog_yes, view -> finish());
		ni.setNegativeButton(R.string.dialog_no, null);
		ni.show();
	}

	/**
	 * The size is checked with the repository before a view is added. A null attachment is
	 * rejected with a snackbar.
	 */
	public void attachMedia(Attachment attachment) {
		if (attachment != null) {
			fileRepo.checkUploadable(feedInfo.teamId, attachment.size())
					.compose(SchedulerProvider.completableTransformer)
					.subscribe(() -> {
						addMediaView(attachment);
					}, this::onMediaAttachError);
		} else {
			SnackbarUtils.makeSnackbarRes(this, R.string.not_support_file, -1).show();
		}
	}

	/**
	 * Shows the error's own message when it is a MessageProvider, and a generic message otherwise.
	 */
	public void onMediaAttachError(Throwable exception) throws Exception {
		exception.printStackTrace();
		if (exception instanceof MessageProvider) {
			AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
			ni.messageText = ((MessageProvider) exception).getMessage(this);
			ni.show();
		} else {
			AlertDialogBuilder ni = new AlertDialogBuilder(EditReplyActivity.this);
			ni.setMessage(R.string.occur_error);
			ni.show();
		}
	}

	/**
	 * Runs the action at once only when both maps are null. A map that exists but is empty still
	 * brings up the replace dialog.
	 */
	public final void confirmReplaceAttachments(Runnable onConfirm) {
		if (((selectedFileMap == null) && (selectedMediaMap == null))) {
			onConfirm.run();
		} else {
			AlertDialogBuilder ni = new AlertDialogBuilder(this);
			ni.setTitle(R.string.dialog_confirm_replace_file);
			ni.setPositiveButton(android.R.string.ok, view -> clearAllAttachments(onConfirm, view));
			ni.setNegativeButton(android.R.string.cancel, null);
			ni.show();
		}
	}

	/**
	 * Clears the contents of both maps but keeps the maps themselves, removes every file view and
	 * deselects all toggles, then runs the callback.
	 */
	public void clearAllAttachments(Runnable callback, View v) {
		if (selectedFileMap != null) {
			selectedFileMap.clear();
		}
		if (selectedMediaMap != null) {
			selectedMediaMap.clear();
		}
		fileContainer.removeAllViews();
		vAttachImageToggleBg.setSelected(false);
		vAttachFileToggleBg.setSelected(false);
		vAttachVideoToggleBg.setSelected(false);
		callback.run();
	}


	/**
	 * The path and name are joined directly. The same key is the map key and the view tag, so
	 * removeMediaAttachment can find both.
	 */
	public final String mediaKeyOf(Attachment attachment) {
		return attachment.getPath() + attachment.name();
	}

	/**
	 * Images and videos get a centre-cropped thumbnail from their path. Other files get an icon
	 * resource chosen from the file name. from=false keeps the item at full opacity.
	 */
	public void addMediaView(Attachment attachment) throws Exception {
		String key = mediaKeyOf(attachment);
		if (selectedMediaMap == null) {
			selectedMediaMap = new HashMap<>();
		}
		selectedMediaMap.put(key, attachment);
		// Brings the container back to full opacity when new media is added.
		fileContainer.setAlpha(1F);

		String keyString = mediaKeyOf(attachment);
		String name = attachment.name();
		long size = attachment.size();
		String mimeType = mediaTypeOf(attachment.getMimeType());

		final boolean isImage = mimeType.equals("image");
		final boolean isVideo = mimeType.equals("video");
		RequestBuilder<Drawable> loader;
		if (isImage || isVideo) {
			loader = (RequestBuilder<Drawable>) Glide.with(this)
					.load(attachment.getPath())
					.centerCrop();
		} else {
			loader = Glide.with(this)
					.load(Integer.valueOf(ViewUtils.getFileIconRes(this, attachment.name())));
		}

		FileItemViewHolder itemView = inflateFileItem(name, size, loader, mimeType, false);
		itemView.deleteButton.setOnClickListener(v -> confirmRemoveMediaAttachment(keyString, v));
		itemView.root.setTag(keyString);
		fileContainer.addView(itemView.root);
		fileContainer.setVisibility(View.VISIBLE);
		inputBarHelper.showAttachments(true);
		updateTagListPosition();
		updateAttachToggles(mimeType);
	}

	/**
	 * For example, "video/mp4" gives "video" and "application/pdf" gives "normal".
	 */
	public final String mediaTypeOf(String mimeType) {
		if (mimeType.startsWith("image")) {
			return "image";
		} else if (mimeType.startsWith("video")) {
			return "video";
		}
		return "normal";
	}

	public void confirmRemoveMediaAttachment(final String path, final View view) {
		AlertDialogBuilder ni = new AlertDialogBuilder(this);
		ni.setMessage(R.string.cancel_file_attach);
		ni.setNegativeButton(android.R.string.cancel, null);
		ni.setPositiveButton(android.R.string.ok, v -> removeMediaAttachment(path, v));
		ni.show();
	}

	/**
	 * Removes the map entry and the view tagged with the same key.
	 */
	public void removeMediaAttachment(String path, View v) {
		selectedMediaMap.remove(path);

		View view = fileContainer.findViewWithTag(path);
		if (view != null) {
			fileContainer.removeView(view);
		}
	}

	/**
	 * from=true or a null loader shows the placeholder icon at half opacity. The video overlay
	 * appears only for type "video", and the progress bar is always hidden.
	 */
	public final FileItemViewHolder inflateFileItem(String name, long size, RequestBuilder<Drawable> iconLoader, String type, boolean from) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.timeline_newfeed_file_list_item, null, false);
		// Bind the item views; the first one that is missing is reported
		int missingId = R.id.timeline_newfeed_file_item_container;
		// missingId is updated before each lookup, so the NullPointerException at the end names
		// the first view that could not be found.
		LinearLayout container = (LinearLayout) view.findViewById(R.id.timeline_newfeed_file_item_container);
		if (container != null) {
			missingId = R.id.timeline_newfeed_file_item_delete;
			ImageButton deleteButton = (ImageButton) view.findViewById(R.id.timeline_newfeed_file_item_delete);
			if (deleteButton != null) {
				missingId = R.id.timeline_newfeed_file_item_icon;
				ImageView iconView = (ImageView) view.findViewById(R.id.timeline_newfeed_file_item_icon);
				if (iconView != null) {
					missingId = R.id.timeline_newfeed_file_item_name;
					TextView nameView = (TextView) view.findViewById(R.id.timeline_newfeed_file_item_name);
					if (nameView != null) {
						missingId = R.id.timeline_newfeed_file_item_progress;
						ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.timeline_newfeed_file_item_progress);
						if (progressBar != null) {
							missingId = R.id.timeline_newfeed_file_item_size;
							TextView sizeView = (TextView) view.findViewById(R.id.timeline_newfeed_file_item_size);
							if (sizeView != null) {
								missingId = R.id.timeline_newfeed_file_video_overlay;
								ImageView videoOverlay = (ImageView) view.findViewById(R.id.timeline_newfeed_file_video_overlay);
								if (videoOverlay != null) {
									FileItemViewHolder itemView = new FileItemViewHolder((LinearLayout) view, container, deleteButton,
											iconView, nameView, progressBar, sizeView, videoOverlay);
									itemView.progressBar.setVisibility(View.GONE);
									if (!from && iconLoader != null) {
										iconLoader.into(itemView.iconView);
										itemView.container.setAlpha(1F);
									} else {
										itemView.iconView.setImageResource(R.drawable.file_none);
										itemView.container.setAlpha(0.5F);
									}

									itemView.nameView.setText(name);
									itemView.sizeView.setVisibility(View.VISIBLE);
									itemView.sizeView.setText(ViewUtils.formatSize(size));
									if (type.equals("video")) {
										itemView.videoOverlay.setVisibility(View.VISIBLE);
									} else {
										itemView.videoOverlay.setVisibility(View.GONE);
									}
									return itemView;
								}
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Entries are keyed by fileId, so adding a file again replaces the earlier entry.
	 */
	public final void cacheAttachedFiles(List<FileInfo> files) {
		if (selectedFileMap == null) {
			selectedFileMap = new HashMap<>();
		}
		for (FileInfo item : files) {
			String key = item.fileId;
			selectedFileMap.put(key, item);
		}
	}

	/**
	 * The type comes from item.type, or else from the MIME type of uploadFilePath, or else
	 * "normal". Because each item updates the toggles, the last file's type decides which toggle
	 * stays selected.
	 */
	public final void addFileViews(List<FileInfo> files, boolean from) {
		for (FileInfo item : files) {
			final String key = item.fileId;
			String type;
			if (item.type != null) {
				type = item.type;
			} else if (item.uploadFilePath != null) {
				type = mediaTypeOf(ViewUtils.getMimeType(item.uploadFilePath));
			} else {
				type = "normal";
			}

			// Only the reply's existing files can skip the thumbnail, and only when they have a
			// non-empty fileId and hasNoOwner is true. These are shown dimmed with the placeholder
			// icon.
			final boolean skipImage = from && ((item.fileId != null) && !item.fileId.isEmpty()) && item.hasNoOwner();

			RequestBuilder<Drawable> loader = null;
			if (!skipImage) {
				loader = item.loadThumbnail(this, 600);
			}

			FileItemViewHolder itemView = inflateFileItem(item.name, item.size, loader, type, skipImage);
			itemView.deleteButton.setOnClickListener(v -> confirmRemoveFileAttachment(key, v));
			itemView.root.setTag(item.fileId);
			fileContainer.addView(itemView.root);
			fileContainer.setVisibility(View.VISIBLE);
			inputBarHelper.showAttachments(true);
			updateTagListPosition();
			updateAttachToggles(type);
		}
	}

	public void confirmRemoveFileAttachment(final String fileId, View view) {
		AlertDialogBuilder ni = new AlertDialogBuilder(this);
		ni.setMessage(R.string.cancel_file_attach);
		ni.setNegativeButton(android.R.string.cancel, null);
		ni.setPositiveButton(android.R.string.ok, v -> removeFileAttachment(fileId, v));
		ni.show();
	}

	/**
	 * The fileId passed in matches both the map key and the view tag set in addFileViews.
	 */
	public void removeFileAttachment(String fileId, View view) {
		selectedFileMap.remove(fileId);
		View v = fileContainer.findViewWithTag(fileId);
		if (v != null) {
			fileContainer.removeView(v);
		}
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before the window goes away, and both disposable sets are
		// cleared so no callback touches views after destruction.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		searchDisposables.clear();
		requestDisposables.clear();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard observer runs only while the activity is in the foreground. onResume
		// replaces it.
		if (resumeSubscription != null) {
			resumeSubscription.dispose();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (resumeSubscription != null) {
			resumeSubscription.dispose();
		}
		// A positive visible height means the keyboard is open. The helper and the tag lists are
		// adjusted to the new height.
		resumeSubscription = new ActivityPopupObservable(this).subscribe(visibleHeight -> {
			keyboardOpen = (visibleHeight > 0);
			inputBarHelper.onKeyboardHeightChanged(visibleHeight);
			updateTagListPosition();
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		inputBarHelper.onConfigurationChanged(newConfig);
	}

	public final void updateTagListPosition() {
		// The work is posted so it runs after the current layout pass, when getLayout() reflects
		// the latest text and the cursor line can be measured.
		Handler updatePositionTask = new Handler();
		updatePositionTask.post(() -> {
			contentLayout = contentEdit.getLayout();
			cursorLine = contentLayout.getLineForOffset(contentEdit.getSelectionStart());
			if (keyboardOpen || fileContainer.getVisibility() == View.VISIBLE) {
				cursorBaseline = contentLayout.getLineBaseline(cursorLine) - contentEdit.getScrollY();
			} else {
				cursorBaseline = contentLayout.getLineBaseline(cursorLine);
			}
			lineAscent = contentLayout.getLineAscent(cursorLine);
			contentHeight = contentEdit.getHeight();
			// Show the tag lists above the cursor when it is in the lower half, below it otherwise
			if ((int) (contentHeight * 0.5) < cursorBaseline) {
				topMargin = ViewUtils.dpToPx(getApplicationContext(), 6);
				bottomMargin = contentHeight - cursorBaseline + ViewUtils.dpToPx(getApplicationContext(), 5);

				userTagBottomParams.setMargins(0, topMargin, 0, bottomMargin);
				userTagList.setLayoutParams(userTagBottomParams);
				feedTagBottomParams.setMargins(0, topMargin, 0, bottomMargin);
				feedTagList.setLayoutParams(feedTagBottomParams);
			} else {
				// Ascent is negative, so its absolute value moves the top edge below the cursor
				// line. For example, a baseline of 200 and an ascent of -40 give 240 plus 8dp.
				topMargin = cursorBaseline + Math.abs(lineAscent) + ViewUtils.dpToPx(getApplicationContext(), 8);
				bottomMargin = attachBaseLayout.getMeasuredHeight() + ViewUtils.dpToPx(getApplicationContext(), 6);

				userTagTopParams.setMargins(0, topMargin, 0, bottomMargin);
				userTagList.setLayoutParams(userTagTopParams);
				feedTagTopParams.setMargins(0, topMargin, 0, bottomMargin);
				feedTagList.setLayoutParams(feedTagTopParams);
			}
		});
	}

	/**
	 * Exactly one toggle ends up selected. Any type other than "image" or "video" selects the file
	 * toggle.
	 */
	public final void updateAttachToggles(String type) {
		vAttachImageToggleBg.setSelected(false);
		vAttachVideoToggleBg.setSelected(false);
		vAttachFileToggleBg.setSelected(false);

		if (type.equals("image")) {
			vAttachImageToggleBg.setSelected(true);
		} else if (type.equals("video")) {
			vAttachVideoToggleBg.setSelected(true);
		} else {
			vAttachFileToggleBg.setSelected(true);
		}
	}
}
