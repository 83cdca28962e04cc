/*
 * Runs over a list of views and renames each view that has a transition name. It finds the map
 * entry whose value equals that name and gives the view the entry's key. For example, with {"a" →
 * "b"}, a view named "b" becomes "a", and a view named "c" gets null. The transition argument is
 * not kept.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TransitionNameRestorer implements Runnable {
    public final ArrayList views;
    public final Map transitionNames;

    public TransitionNameRestorer(FragmentTransitionImpl transition, ArrayList arrayList, Map map) {
        this.views = arrayList;
        this.transitionNames = map;
    }

    @Override
    public void run() {
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            String transitionName = ViewCompat.getTransitionName(view);
            // Views without a transition name are left unchanged.
            if (transitionName != null) {
                Iterator it = this.transitionNames.entrySet().iterator();
                String str = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    // The first matching entry in the map's iteration order wins.
                    if (transitionName.equals(entry.getValue())) {
                        str = (String) entry.getKey();
                        break;
                    }
                }
                // When no value matches, str is still null and the view's transition name is
                // cleared.
                view.setTransitionName(str);
            }
        }
    }
}
