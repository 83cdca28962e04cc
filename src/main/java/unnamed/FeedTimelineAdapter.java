package unnamed;

import android.app.Activity;
import android.view.View;

import com.peltavex.teamup.data.model.FeedGroupInfo;

import java.util.ArrayList;

/**
 * The feed rows of a timeline screen: a group's (type 1) or a user's (type 2). Rows are drawn as
 * in FeedListAdapter, and touches on them go to the screen.
 */
public class FeedTimelineAdapter extends FeedListAdapter {
    public final String logTag;
    public final int timelineType;
    /** The group whose timeline this is; null on a user's timeline. */
    public FeedGroupInfo feedGroupInfo;

    public FeedTimelineAdapter(String logTag, Activity activity, ArrayList<FeedWriterInfo> items, int timelineType,
                               View.OnTouchListener touchListener) {
        super(activity, items, null);
        this.logTag = logTag;
        this.timelineType = timelineType;
        this.touchListener = touchListener;
    }
}
