/*
 * Shows one feed post's HTML full screen in a web view, with a toolbar whose navigation button
 * closes the screen. The post comes in the intent as a parcelable "FeedInfo". A web view client
 * catches every link: member tags open a user profile, feed tags open that feed, and any other URL
 * is handed to LinkifyOptions to open outside the view. Type-2 posts are first turned into HTML
 * with their tagged users and feeds; other posts load their content as it is.
 */
package com.peltavex.teamup.ui.timeline.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.custom.HtmlWebView;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;

import androidx.appcompat.app.ActionBar;
import unnamed.TeamUpUtils;
import unnamed.BaseActivity;
import unnamed.CrashSafeWebViewClient;
import unnamed.LinkifyOptions;

public class FullScreenWebViewActivity extends BaseActivity {
    public ActionBar actionBar;
    public HtmlWebView webView;
    public FeedInfo feedInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_webview_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.browse_using_web));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        // The post must be present: the push and type checks below and the member tag handler all
        // read it with no null check.
        feedInfo = getIntent().getParcelableExtra("FeedInfo");
        webView = findViewById(R.id.fullscreen_webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript, multiple windows, a wide viewport and pinch zoom are turned on, while the
        // zoom buttons and both scrollbars stay hidden.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new CrashSafeWebViewClient() {
                                     @Override
                                     public void onLoadResource(WebView view, String url) {
                                         super.onLoadResource(view, url);
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         try {
                                             if (url.startsWith("http://member_tag/")
                                                     || url.startsWith("http://nomember_tag/")) {
                                                 String result = url.substring(url.lastIndexOf("/") + 1);
                                                 // A segment that is not a number throws here; the
                                                 // catch prints it and control falls through to the
                                                 // default handling.
                                                 Long userId = Long.parseLong(result);
                                                 UserProfileActivity.Companion.start(FullScreenWebViewActivity.this, feedInfo.teamId, userId);
                                                 return true;
                                             } else if (url.startsWith("http://feed_tag/")
                                                     || url.startsWith("http://nofeed_tag/")) {
                                                 String result = url.substring(url.lastIndexOf("/") + 1);
                                                 Long feedId = Long.parseLong(result);
                                                 // FLAG_ACTIVITY_NEW_TASK lets the web view's context
                                                 // start the feed screen.
                                                 int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                                                 Intent intent = FeedActivity.createFeedIntent(view.getContext(), feedId, flags);
                                                 view.getContext().startActivity(intent);
                                                 return true;
                                             } else {
                                                 // Returning true keeps the web view from loading the
                                                 // link itself, so links outside the tags never open
                                                 // inside this screen.
                                                 LinkifyOptions.INSTANCE.openUri(FullScreenWebViewActivity.this, Uri.parse(url));
                                                 return true;
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }

                                         // This is reached only when the handling above throws.
                                         return super.shouldOverrideUrlLoading(view, url);
                                     }
                                 }
        );
        if (feedInfo.push == 1) {
            // pushMode is set only for posts whose push flag is exactly 1; the web view's default
            // applies otherwise.
            webView.pushMode = true;
        }
        webView.textZoom = 10;
        // Type 2 builds its HTML from extraTextB with the tagged user and feed ids, so tags become
        // the tag links handled above. Every other type loads content unchanged.
        if (feedInfo.type == 2) {
            String contentText = TeamUpUtils.toHtmlWithTags(feedInfo.extraTextB, feedInfo.tagUserIds, feedInfo.tagFeedIds, this);
            // HtmlWebView's three-argument loadDataWithBaseUrl gets the HTML and its MIME type
            // with charset.
            webView.loadDataWithBaseUrl(contentText, "text/html; charset=utf-8", null);
        } else {
            webView.loadDataWithBaseUrl(feedInfo.content, "text/html; charset=utf-8", null);
        }
    }
}
