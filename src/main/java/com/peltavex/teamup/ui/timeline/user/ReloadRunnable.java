/*
 * Posted task that marks the given timeline screen as refreshing and then reloads its feeds from
 * the top.
 */
package com.peltavex.teamup.ui.timeline.user;

public class ReloadRunnable implements Runnable {
    private final TimeLineUserMainActivity activity;

    public ReloadRunnable(TimeLineUserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isRefreshing = true;
        activity.reloadFeeds(true);
    }
}
