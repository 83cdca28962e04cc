package unnamed;

/**
 * Screen base: the app's BaseActivity behaviour for its screens.
 */
public abstract class BaseExplorerActivity extends BaseActivity {
}
