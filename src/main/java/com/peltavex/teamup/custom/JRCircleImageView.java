package com.peltavex.teamup.custom;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peltavex.teamup.rnc.R;

import androidx.appcompat.widget.AppCompatImageView;
import unnamed.CircleImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import unnamed.ParseException2;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Image view whose loads always go into a single circle target, after clearing any earlier request
 * held for this view by its host's request manager.
 */
public class JRCircleImageView extends AppCompatImageView {

    public ImageViewTarget imageTarget = null;

    public JRCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created on first use and reused afterwards, so every load into this view goes to the same
     * target.
     */
    public ImageViewTarget getImageTarget() {
        if(imageTarget == null) {
            imageTarget = new CircleImageViewTarget(getContext(), this);
        }
        return imageTarget;
    }

    /**
     * load image with the application context's request manager
     *
     * @param url
     * @param placeHolderDrawable
     */
    public void loadImage(String url, int placeHolderDrawable) {
        // Passes the manager obtained for the application context, not the one belonging to the
        // hosting fragment or activity.
        loadImageWithManager(url, placeHolderDrawable, Glide.with(getContext().getApplicationContext()));
    }

    /**
     * load image, falling back to the placeholder when the url is empty
     *
     * @param url
     * @param placeHolderDrawable
     * @param requestManager
     */
    public void loadImageWithManager(String url, int placeHolderDrawable, RequestManager requestManager) {

        RequestManagerRetriever requestManagerRetriever = Glide.get(getContext()).getRequestManagerRetriever();
        // throw null raises a NullPointerException when no retriever is available.
        if (requestManagerRetriever == null) {
            throw null;
        }
        // Find the request manager bound to the fragment or activity that hosts this view. Off the
        // main thread the view hierarchy is not walked; the application-level manager is used.
        RequestManager viewManager = requestManagerRetriever.get(this);

        viewManager.clear(this);

        // The old drawable is removed so it does not show while the new load runs. A null or empty
        // url loads the placeholder resource itself; otherwise the url is wrapped in
        // ParseException2. Either way the image is center-cropped, fades in with profile_fade_in
        // and goes to the shared target.
        setImageDrawable(null);

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.asDrawable().load(!TextUtils.isEmpty(url) ? new ParseException2(url) : placeHolderDrawable)
                .centerCrop())
                .placeholder(placeHolderDrawable))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                .into(getImageTarget());
    }
}
