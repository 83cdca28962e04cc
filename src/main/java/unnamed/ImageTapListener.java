package unnamed;

import android.view.View;

import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

/**
 * A tap on a page's image shows the control bars when they are hidden and hides them otherwise.
 */
public class ImageTapListener implements View.OnClickListener {
    public final ImageDetailViewActivity.ImageAdapter adapter;

    public ImageTapListener(ImageDetailViewActivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ImageDetailViewActivity activity = (ImageDetailViewActivity) view.getContext();
        if (activity.controlsVisible) {
            ImageDetailViewActivity.hideControls(activity);
        } else {
            ImageDetailViewActivity.showControls(activity);
        }
    }
}
