package unnamed;

import android.content.Intent;

/**
 * The cloud search screen as SearchCloudPresenter sees it: it opens the screens that the results
 * lead to.
 */
public interface SearchCloudView {
    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
