/*
 * Hosts several web pages in one activity, chosen by the intent extra "Mode": 5 and 6 create a
 * team, 7 invites to a team, 3 shows notices, 8 opens a given URL with a given title, and 9 opens
 * a schedule URL. Every load goes through loadUrl or loadNoticeUrl, which record the page's base
 * URI in UrlInterceptClient. Links that keep that base stay in the view; all others open outside
 * it. In the team modes, reaching the "/complete" page ends the flow. finish is overridden so mode
 * 6 checks the user's teams before leaving. onDestroy clears the web view's history, cache,
 * cookies and databases.
 */
package com.peltavex.teamup.ui.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.splash.SplashActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.AppSettings;
import unnamed.CrashSafeWebViewClient;
import unnamed.FeatureFlags;
import unnamed.LinkifyOptions;
import unnamed.SchedulerProvider;
import unnamed.ProfileRepository;
import unnamed.SessionManager;
import unnamed.SnackbarUtils;
import unnamed.ToolbarActivity;
import unnamed.TeamUpApiClient;
import unnamed.Header;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WebPageActivity extends ToolbarActivity {
    public TeamUpApiClient teamRepository;
    public ProfileRepository accountManager;

    public CompositeDisposable disposables = new CompositeDisposable();

    public WebView webView;
    public WebSettings webSettings;
    public LinearLayout loadingIndicator;
    /**
     * Read from the intent in onCreate and checked again by finish and handleUrl, so it decides
     * both how pages load and how the screen closes.
     */
    public int mode;
    public UrlInterceptClient urlClient;

    /**
     * Mode 6 does not close here: it fetches the teams, and handleTeamCheck decides what happens
     * next. If the fetch fails, a snackbar shows and the screen stays open.
     */
    @Override
    public void finish() {
        if (mode == 5) {
            disposables.clear();
            super.finish();
        } else if (mode == 6) {
            Disposable disposable = teamRepository.getTeams()
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(this::handleTeamCheck, e -> SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, -1).show());
            disposables.add(disposable);

        } else {
            super.finish();
        }
    }

    /**
     * Only approved teams count. If there is one or more, the app restarts at SplashActivity in a
     * fresh task with the invite flag. If there are none, a dialog asks before quitting.
     */
    public void handleTeamCheck(List<TeamInfo> teamsSnakeCase) throws Exception {
        List<TeamInfo> teams = TeamInfo.filterApproval(teamsSnakeCase);
        if (!teams.isEmpty()) {
            final Intent i = new Intent(this.getApplicationContext(), SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("KEY_FLAG_INVITE", true);
            this.startActivity(i);

        } else { // 팀이 없는 경우
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.exit_with_no_team_alert);
            // Quit goes through disposeAndFinish, which calls the superclass finish; calling the
            // overridden finish would start the team check again in mode 6.
            builder.setPositiveButton(R.string.dialog_quit, v -> disposeAndFinish());
            builder.setNegativeButton(R.string.dialog_cancel, null);
            builder.show();
        }
    }

    /**
     * Company teams get the notice type from the user's extras as the device parameter; all other
     * teams get "?device=android".
     */
    public String buildNoticeUrl(UserCompanyExtras extra) throws Exception {
        String baseUrl = this.getString(R.string.notice_host_name);
        if (FeatureFlags.teamCheck.isCompanyTeam()) {
            baseUrl = baseUrl + "?device=" + extra.getHanmiUserExtra().getNoticeType();
        } else {
            baseUrl = baseUrl + "?device=android";
        }
        return baseUrl;
    }

    public void loadNoticeUrl(ActionBar actionBar, String baseUrl) throws Exception {
        actionBar.setTitle(getString(R.string.notice));
        // The base URI is set before the load so the notice page's own path counts as the same
        // page in handleUrl.
        urlClient.baseUri = urlClient.toBaseUri(baseUrl);
        webView.loadUrl(baseUrl);
        // Store the current time (UTC) as the last time the notice was viewed
        Date date = new Date();
        // Locale.US keeps the digits ASCII, and the UTC zone matches the literal 'Z' in the
        // pattern.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        AppSettings.instance.editor.putString("LastNotiTimeStamp", format.format(date)).apply();
    }

    /**
     * Every page load should come through here or loadNoticeUrl; loading without updating baseUri
     * would make same-page links open externally.
     */
    public final void loadUrl(String url) {
        urlClient.baseUri = urlClient.toBaseUri(url);
        webView.loadUrl(url);
    }

    public class UrlInterceptClient extends CrashSafeWebViewClient {
        public String startUrl;
        /**
         * Before the first load, no real URL's base equals this empty URI.
         */
        public Uri baseUri = Uri.parse("");

        public UrlInterceptClient(String startUrl) {
            super();
            this.startUrl = startUrl;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl(), baseUri.equals(toBaseUri(request.getUrl().toString())));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isSameUrl = baseUri.equals(toBaseUri(url));
            return handleUrl(Uri.parse(url), isSameUrl);
        }

        /**
         * Keeps only the scheme, authority and path segments, so two URLs that differ only in
         * query or fragment compare equal.
         */
        public final Uri toBaseUri(String url) {
            Uri intUri = Uri.parse(url);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(intUri.getScheme())
                    .authority(intUri.getAuthority());
            for (String segment : intUri.getPathSegments()) {
                builder.appendPath(segment);
            }
            return builder.build();
        }

        /**
         * Returning false lets the web view load the URL, and true means it was handled here.
         */
        public final boolean handleUrl(Uri uri, boolean isSameUrl) {
            String urlString = uri.toString();
            // Team creation (5, 6) and invitation (7) pages
            if (mode == 5 || mode == 6 || mode == 7) {
                if (urlString.equals(startUrl)) {
                    if (mode == 5 || mode == 7) {
                        // Mode 5 ends through the override, which clears subscriptions and closes.
                        // Mode 7 takes the override's default branch.
                        finish();
                    } else {
                        Intent i = new Intent(WebPageActivity.this, SplashActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("KEY_FLAG_INVITE", true);
                        startActivity(i);
                    }
                }
                return false;
            }
            // The link has not fulfilled any of the filtering conditions
            if (!isSameUrl) {
                LinkifyOptions.INSTANCE.openUri(WebPageActivity.this, uri);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.web_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar appBar = getSupportActionBar();
        appBar.setHomeButtonEnabled(true);
        loadingIndicator = findViewById(R.id.loading_progress);

        webView = findViewById(R.id.web_page_webview);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Pages get the same user agent as the app's API requests.
        webSettings.setUserAgentString(Header.getInstance().getUserAgent());
        // Team creation and invitation are treated as complete when the web view reaches this URL.
        urlClient = new UrlInterceptClient(this.getString(R.string.make_team_url) + "/complete");
        webView.setWebViewClient(urlClient);
        // Downloads are handed to the system as a view intent instead of being saved by the web
        // view.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading indicator is hidden once the page reports 100 percent progress.
                if (newProgress == 100 && loadingIndicator.getVisibility() == View.VISIBLE) {
                    loadingIndicator.setVisibility(View.GONE);
                }
            }
        });
        // With no "Mode" extra the notice page is shown; a mode not listed below loads nothing.
        mode = getIntent().getIntExtra("Mode", 3);

        switch (mode) {
            case 5:
            case 6:
                appBar.setTitle(getString(R.string.make_team));
                // The session token travels as a query parameter; the query is dropped from the
                // base URI, so pages on the same path still match.
                loadUrl(getString(R.string.make_team_url) + "/new?token=" + SessionManager.instance.getToken());
                break;
            case 7:
                appBar.setTitle(getString(R.string.do_invite));
                // Without a "TeamIndex" extra the invite URL uses team 0.
                long teamId = getIntent().getLongExtra("TeamIndex", 0);
                loadUrl(getString(R.string.make_team_url) + "/invite/" + teamId + "?token=" + SessionManager.instance.getToken());
                break;
            case 3:
                // The notice URL depends on the user's extras, so it loads only after they arrive.
                // On error the indicator is hidden and a snackbar shows, and the view stays empty.
                disposables.add(accountManager.getMyExtras()
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .map(this::buildNoticeUrl)
                        .subscribe(url -> loadNoticeUrl(appBar, url),
                                e -> {
                                    e.printStackTrace();
                                    loadingIndicator.setVisibility(View.GONE);
                                    SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, -1).show();
                                }));
                break;
            case 8:
                String title = getIntent().getStringExtra("urlName");
                String url = getIntent().getStringExtra("url");
                appBar.setTitle(title);
                loadUrl(url);
                break;
            case 9:
                appBar.setTitle(getString(R.string.schedule));
                url = getIntent().getStringExtra("url");
                loadUrl(url);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and leaves the screen only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the subscriptions keeps a pending team check or notice load from calling back
        // into a destroyed activity.
        disposables.clear();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.clearHistory();
        webView.clearCache(true);

        // API 22 and later clear cookies through CookieManager and flush them to storage. Older
        // versions clear them inside a CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            @SuppressWarnings("deprecation")
            CookieSyncManager syncManager = CookieSyncManager.createInstance(this);
            syncManager.startSync();

            @SuppressWarnings("deprecation")
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();

            syncManager.stopSync();
            syncManager.sync();
        }

        // These two web view databases are deleted along with the cookies and cache.
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webviewCache.db");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Going through the overridden finish keeps the mode-specific exit rules when the home
            // button is used.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void disposeAndFinish() {
        disposables.clear();
        super.finish();
    }
}
