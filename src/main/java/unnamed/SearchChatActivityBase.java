package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.ui.search.chat.SearchChatActivity;

public abstract class SearchChatActivityBase extends BaseActivity
        implements
        wh4<Object> {

    // This needs to be volatile because it's used in double-check lock.
    public volatile nh4 componentManager;

    public final Object componentLock = new Object();

    @Override
    public final Object y() {
        // The outer check skips locking once the manager exists. The inner check keeps a single
        // instance when two threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new nh4(this);
                }
            }
        }
        return componentManager.y();
    }

    @Override
    public bl.b W3() {
        // The factory from ak3.q is used when present. Otherwise the inherited one is returned.
        bl.b factory = ak3.q(this);
        if (factory != null) {
            return factory;
        }
        return super.W3();
    }

    // Dependencies are injected before the activity is created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((SearchChatActivityInjector) y()).injectSearchChatActivity((SearchChatActivity) this);
        super.onCreate(savedInstanceState);
    }

}
