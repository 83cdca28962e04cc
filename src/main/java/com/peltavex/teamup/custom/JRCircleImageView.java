package com.peltavex.teamup.custom;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peltavex.teamup.rnc.R;

import unnamed.AnimationUtils2;
import unnamed.BaseImageView;
import unnamed.CircleImageViewTarget;
import unnamed.DiskCacheStrategy;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.ParentActivity;
import unnamed.ParseException2;
import unnamed.Preconditions;
import unnamed.RequestBuilder;
import unnamed.RequestManager;
import unnamed.RequestManagerRetriever;
import unnamed.Util;
import unnamed.ViewRequestManager;

/**
 * Image view whose loads always go into a single circle target, after clearing any earlier request
 * held for this view by its host's request manager.
 */
public class JRCircleImageView extends BaseImageView {

    public ImageTarget imageTarget = null;

    public JRCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created on first use and reused afterwards, so every load into this view goes to the same
     * target.
     */
    public ImageTarget getImageTarget() {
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
        loadImageWithManager(url, placeHolderDrawable, ImageLoader.getRequestManager(getContext().getApplicationContext()));
    }

    /**
     * load image, falling back to the placeholder when the url is empty
     *
     * @param url
     * @param placeHolderDrawable
     * @param requestManager
     */
    public void loadImageWithManager(String url, int placeHolderDrawable, RequestManager requestManager) {

        RequestManagerRetriever requestManagerRetriever = ImageLoader.getRetriever(getContext());
        // throw null raises a NullPointerException when no retriever is available.
        if (requestManagerRetriever == null) {
            throw null;
        }
        // Find the request manager bound to the fragment or activity that hosts this view
        RequestManager viewManager;
        // Off the main thread the view hierarchy is not walked; the application-level manager is
        // used.
        if (Util.isOnBackgroundThread()) {
            viewManager = requestManagerRetriever.getApplicationManager(getContext().getApplicationContext());
        } else {
            Preconditions.checkNotNull(this, "Argument must not be null");
            Preconditions.checkNotNull(getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = RequestManagerRetriever.findActivity(getContext());
            if (activity != null) {
                if (activity instanceof ParentActivity) {
                    ParentActivity parentActivity = (ParentActivity) activity;
                    // The map lives on the retriever and is shared, so it is emptied before being
                    // filled and again after the lookup, keeping no view references between calls.
                    requestManagerRetriever.supportFragmentsByView.clear();
                    RequestManagerRetriever.findAllSupportFragmentsWithViews(parentActivity.getSupportFragmentManager().getFragments(), requestManagerRetriever.supportFragmentsByView);
                    View content = parentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walks up from this view towards the content view; the first ancestor that is
                    // a fragment's root wins. Stops early once the parent is no longer a View.
                    for (View current = this; !current.equals(content); current = (View) current.getParent()) {
                        fragment = requestManagerRetriever.supportFragmentsByView.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    requestManagerRetriever.supportFragmentsByView.clear();
                    // With no enclosing fragment, the activity's manager is used.
                    viewManager = fragment != null ? requestManagerRetriever.getForFragment(fragment) : requestManagerRetriever.getForSupportActivity(parentActivity);
                } else {
                    requestManagerRetriever.fragmentsByView.clear();
                    requestManagerRetriever.findAllFragmentsWithViews(activity.getFragmentManager(), requestManagerRetriever.fragmentsByView);
                    View content = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (View current = this; !current.equals(content); current = (View) current.getParent()) {
                        fragment = requestManagerRetriever.fragmentsByView.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    requestManagerRetriever.fragmentsByView.clear();
                    if (fragment == null) {
                        viewManager = requestManagerRetriever.getForActivity(activity);
                    } else {
                        // A fragment found in the map must already be attached to an activity, or
                        // this throws.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!Util.isOnBackgroundThread()) {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            viewManager = requestManagerRetriever.getForFragmentManager(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            viewManager = requestManagerRetriever.getApplicationManager(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                viewManager = requestManagerRetriever.getApplicationManager(getContext().getApplicationContext());
            }
        }

        ((ViewRequestManager) viewManager).clear(this);

        // The old drawable is removed so it does not show while the new load runs. A null or empty
        // url loads the placeholder resource itself; otherwise the url is wrapped in
        // ParseException2. Either way the image is center-cropped, fades in with profile_fade_in
        // and goes to the shared target.
        setImageDrawable(null);

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.asDrawable().load(!TextUtils.isEmpty(url) ? new ParseException2(url) : placeHolderDrawable)
                .centerCrop())
                .placeholder(placeHolderDrawable))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(AnimationUtils2.fadeInFactory(R.anim.profile_fade_in))
                .into(getImageTarget());
    }
}
