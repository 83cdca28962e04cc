package unnamed;

import com.peltavex.teamup.ui.feed.FeedActivity;

public final class ActivityRefresher implements Runnable {
    public final FeedScreen screen;

    public ActivityRefresher(FeedScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        ((FeedActivity) this.screen).requestVideoPick();
    }
}
