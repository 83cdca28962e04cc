/*
 * Shows the full text of one long chat message on its own scrolling screen. The launching intent
 * carries the room and chat indexes, optional tag feed ids and an optional search string. onCreate
 * fetches the message body from the API and passes it to showText, which styles feed tags,
 * highlights search matches and adds clickable links. The activity also serves as the text
 * selection callback, so copying goes through TeamUpUtils.copyContent. The fetch subscription is
 * held in disposables until onDestroy disposes it.
 */
package com.peltavex.teamup.ui.chat.longtext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import unnamed.UrlSpanFactory;
import unnamed.ClickableMovementMethod;
import androidx.appcompat.app.ActionBar;
import unnamed.LinkifyOptions;
import unnamed.BaseTimelineActivity;
import unnamed.TextLinkifier;
import unnamed.TeamUpApiClient;
import unnamed.SchedulerProvider;
import unnamed.TeamUpUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ChatVeryLongTextPreviewActivity extends BaseTimelineActivity implements ActionMode.Callback {
    public CompositeDisposable disposables = new CompositeDisposable();

    public TextView previewText;
    public String searchStr;
    public ActionBar actionBar;

    /**
     * Does not set the "SearchStr" extra, so a caller wanting search highlighting must add it to
     * the returned intent itself.
     */
    public static Intent createIntent(Context context, long roomIndex, long chatIndex, ArrayList<Long> tagFeeds) {
        Intent intent = new Intent(context, ChatVeryLongTextPreviewActivity.class);
        intent.putExtra("key_room_index", roomIndex);
        intent.putExtra("key_chat_index", chatIndex);
        intent.putExtra("key_tag_feeds", tagFeeds);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_text);
        Intent intent = getIntent();
        // A missing index falls back to -1, and that value is still sent to the API request
        // unchanged.
        long roomIndex = intent.getLongExtra("key_room_index", -1L);
        long chatIndex = intent.getLongExtra("key_chat_index", -1L);

        // Stays null when the caller sent no tag feed list, and is then passed to
        // spannableFeedTags as null.
        HashSet<Long> tagFeeds = null;
        if (intent.hasExtra("key_tag_feeds")) {
            ArrayList<Long> tagFeedIds = (ArrayList<Long>) intent.getSerializableExtra("key_tag_feeds");
            tagFeeds = new HashSet<>(tagFeedIds);
        }
        searchStr = intent.getStringExtra("SearchStr");

        //toolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.see_all));
        previewText = findViewById(R.id.preview_textView);

        ScrollView scrollView = findViewById(R.id.preview_scroll);
        // Posting the scroll runs it after the pending layout pass, so the view starts at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        final HashSet<Long> finalTagFeeds = tagFeeds;
        // The response body is read into a string and delivered on SchedulerProvider.scheduler.
        // The wait text appears at subscription and is replaced either by the message or by the
        // error text.
        Disposable disposable = TeamUpApiClient.instance.service.getLongMessage(roomIndex,chatIndex)
                .map(ResponseBody::string)
                .observeOn(SchedulerProvider.scheduler)
                .doOnSubscribe(subscription->previewText.setText(R.string.please_wait))
                .subscribe(realtext->showText(finalTagFeeds, (String) realtext),error->previewText.setText(R.string.occur_error));

        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    public void showText(HashSet<Long> tagFeeds,String realtext) throws Exception {
        CharSequence tagText = TeamUpUtils.spannableFeedTags(realtext, tagFeeds, this);
        previewText.setText(tagText);

        // highlight every occurrence of the search string
        if (searchStr!=null) {
            // Copies the already tag-styled text so that the highlight spans are laid over the tag
            // spans instead of replacing them.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(previewText.getText());
            String wordToBeFound = searchStr.toLowerCase();
            Pattern pattern = Pattern.compile(Pattern.quote(wordToBeFound));
            // Both the search string and the text are lowercased, and Pattern.quote makes the
            // match literal and case-insensitive. For example, searching "Go" in "go GO"
            // highlights offsets 0–2 and 3–5.
            Matcher matcher = pattern.matcher(spannable.toString().toLowerCase());
            boolean result = matcher.find();
            if (result) {
                while (result) {
                    int startPos = matcher.start();
                    int endPos = matcher.end();
                    spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result = matcher.find();
                }
                // The text is reset only when at least one match was found, so a text with no
                // match keeps its earlier styling.
                previewText.setText(spannable);
            }
        }

        previewText.setCustomSelectionActionModeCallback(this);

        LinkifyOptions chatNavigator = LinkifyOptions.INSTANCE;

        UrlSpanFactory clickListener = new UrlSpanFactory(chatNavigator);
        TextLinkifier.addLinks(previewText, 14, clickListener);
        // Without this movement method, the spans added by addLinks would not respond to taps.
        previewText.setMovementMethod(new ClickableMovementMethod(null));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the selection action mode start with its default menu.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the system that the menu was left unchanged.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Copies the selected range of the displayed text, which includes any tag styling.
        if (item.getItemId()==android.R.id.copy) {
            int start = previewText.getSelectionStart();
            int end = previewText.getSelectionEnd();
            CharSequence selectedString = previewText.getText().subSequence(start,end);
            TeamUpUtils.copyContent(this,selectedString.toString());
        }
        // Returning false leaves every item, copy included, to the TextView's own handling as
        // well.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
