package unnamed;

import android.os.Bundle;

/**
 * Screen base: the app's BaseActivity behaviour for its screens; the screen's fields are filled
 * from the app's graph before it is created.
 */
public abstract class BaseExplorerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);
    }
}
