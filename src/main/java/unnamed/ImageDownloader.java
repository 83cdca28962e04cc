package unnamed;

import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The image viewer's download action: asks for the storage permission, then downloads the file on
 * the current page. Runs at once or from a dialog button through ImageDetailViewActivity.runAction.
 */
public final class ImageDownloader implements Function0<Unit> {
    public final ImageDetailViewActivity activity;

    public ImageDownloader(ImageDetailViewActivity activity) {
        this.activity = activity;
    }

    public void download() {
        invoke();
    }

    @Override
    public Unit invoke() {
        return activity.checkPermissionAndDownload();
    }
}
