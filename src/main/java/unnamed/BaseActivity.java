/*
 * Base screen that fills its injected fields before creation and blocks finishing or launching
 * screens while the application-wide updateRequired flag is set. It also swallows menu key presses
 * and keeps the screen registered on the default EventBus only between onResume and onPause.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.view.KeyEvent;

import com.peltavex.teamup.common.TeamUPApplication;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // The injected fields are filled before the screen is created, as a generated Hilt base does.
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the parent finish directly, so the screen closes even while updateRequired is set.
     */
    public void forceFinish() {
        super.finish();
    }

    @Override
    public void finish() {
        if (!TeamUPApplication.updateRequired) {
            super.finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only menu key up and down events are consumed by returning true. Every other key, and
        // any other menu key action, goes to the normal dispatch.
        if (keyCode != KeyEvent.KEYCODE_MENU || (action != KeyEvent.ACTION_UP && action != KeyEvent.ACTION_DOWN)) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        if (!TeamUPApplication.updateRequired) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!TeamUPApplication.updateRequired) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * EventBus delivers PostEvent posts to this method by its name, and only while the screen is
     * resumed and registered.
     */
    public void onEvent(PostEvent event) {
        getClass().getSimpleName();
        getClass().getSimpleName();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on every pause means a paused screen receives no bus events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen that registers itself when it is created is registered once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
