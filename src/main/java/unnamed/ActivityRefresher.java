/*
 * Runnable that, when run, casts the held screen to FeedActivity and asks it to start a video
 * pick.
 */
package unnamed;

import com.peltavex.teamup.ui.feed.FeedActivity;

public final class ActivityRefresher implements Runnable {
    public final FeedView screen;

    public ActivityRefresher(FeedView screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        ((FeedActivity) this.screen).requestVideoPick();
    }
}
