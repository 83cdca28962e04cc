package unnamed;

import android.app.Application;

import com.peltavex.teamup.common.TeamUPApplication;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of TeamUPApplication: holds the app's one dependency graph, AppComponent, and fills the
 * application's fields from it before TeamUPApplication.onCreate goes on. Hilt's component managers
 * of activities, fragments and services reach the graph through generatedComponent().
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private AppComponent component;

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            component = new AppComponent((TeamUPApplication) this);
        }
        return component;
    }

    @Override
    public void onCreate() {
        ((AppComponent) generatedComponent()).inject((TeamUPApplication) this);
        super.onCreate();
    }
}
