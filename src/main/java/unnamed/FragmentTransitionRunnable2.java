/*
 * Holds the deferred step of a fragment transition, with every input captured at construction in
 * final fields. When run, it reports shared-element start or end for the incoming and outgoing
 * fragments. Then, if an epicenter view was given, it sets the callback's epicenter to that view
 * and rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentTransitionRunnable2 implements Runnable {
    public final boolean isPop;
    public final Fragment inFragment;
    public final Fragment outFragment;
    public final SharedElementMap sharedElements;
    public final EpicenterCallback transitionCallback;
    public final Rect epicenterRect;
    public final View epicenterView;

    public FragmentTransitionRunnable2(Fragment inFragment, Fragment outFragment, boolean isPop,
        SharedElementMap sharedElements, View epicenterView,
        EpicenterCallback transitionCallback, Rect epicenterRect) {
        this.inFragment = inFragment;
        this.outFragment = outFragment;
        this.isPop = isPop;
        this.sharedElements = sharedElements;
        this.epicenterView = epicenterView;
        this.transitionCallback = transitionCallback;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public void run() {
        FragmentTransition.callSharedElementStartEnd(inFragment, outFragment, isPop,
            sharedElements, false);
        // Without an epicenter view the callback is left untouched, and epicenterRect goes unused.
        if (epicenterView != null) {
            transitionCallback.setEpicenter(epicenterView, epicenterRect);
        }
    }
}
