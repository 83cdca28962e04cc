/*
 * Callback interface that hands over the TimeLineUserMainActivity when onUserReady is called.
 */
package unnamed;

import com.peltavex.teamup.ui.timeline.user.TimeLineUserMainActivity;

public interface TimelineUserCallback {

    void onUserReady(TimeLineUserMainActivity mainActivity);
}
