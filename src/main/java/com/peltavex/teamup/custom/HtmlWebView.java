package com.peltavex.teamup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import unnamed.BackKeyListener;

/**
 * The web view that shows a post's HTML body. The screen that holds it can take the back key
 * (backKeyHandler returns true when it handled it), hear taps on the content and hear when a
 * loaded body is shown.
 */
public class HtmlWebView extends WebView {

    public BackKeyListener backKeyHandler;
    public Runnable contentClickListener;
    public Runnable onLoadFinished;
    /** Set for a post opened from a push notification. */
    public boolean pushMode;
    public boolean pendingLoad;
    public int textZoom;

    private final GestureDetector tapDetector;

    public HtmlWebView(Context context) {
        this(context, null);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (contentClickListener != null) {
                    contentClickListener.run();
                }
                return false;
            }
        });
    }

    /** Shows html with no base url; onLoadFinished runs once it is laid out. */
    public void loadHtml(String html, String mimeType, String encoding) {
        pendingLoad = false;
        loadDataWithBaseURL(null, html, mimeType, encoding, null);
        if (onLoadFinished != null) {
            post(onLoadFinished);
        }
    }

    public void loadDataWithBaseUrl(String html, String mimeType, String encoding) {
        loadHtml(html, mimeType, encoding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backKeyHandler != null && backKeyHandler.onBackKey()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
