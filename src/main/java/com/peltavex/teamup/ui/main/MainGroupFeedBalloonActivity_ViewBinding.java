package com.peltavex.teamup.ui.main;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


/**
 * Binds the views and click handlers of MainGroupFeedBalloonActivity.
 */
public class MainGroupFeedBalloonActivity_ViewBinding implements Unbinder {

    /**
     * Finds the views of MainGroupFeedBalloonActivity and
     * sets the click listeners.
     *
     * @param group the activity instance of MainGroupFeedBalloonActivity.
     * @param source the main view of this activity instance.
     */
    public MainGroupFeedBalloonActivity_ViewBinding(MainGroupFeedBalloonActivity group, View source) {

        // One view backs both the moreTextView field and the click that opens the guide.
        View view = Utils.findRequiredView(source, R.id.balloon_more_text_view, "field 'moreTextView' and method 'toMoreWebActivity'");
        group.moreTextView = Utils.castView(view, R.id.balloon_more_text_view, "field 'moreTextView'", TextView.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the group feed guide page and closes the balloon.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                MainGroupFeedBalloonActivity activity = group;
                if (activity == null) {
                    // throw null raises a NullPointerException.
                    throw null;
                }

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.feed_group_guide_url)));
                activity.startActivity(intent);
                // The balloon finishes after starting the view intent, so returning from the page
                // does not show it again.
                activity.finish();
            }
        });

        View closeView = Utils.findRequiredView(source, R.id.balloon_close_text_view, "method 'close'");

        closeView.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Close the balloon, when user click the
             * close button in the balloon.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // finish is overridden to skip the exit animation.
                group.finish();
            }
        });
    }

    /**
     * Nothing is released; the field and listeners stay set.
     */
    public void unbind() {}
}
