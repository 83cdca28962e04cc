/*
 * Binds the user list layout: two RecyclerViews, a text view for an empty search and a nested
 * loading view, each found by a snake_case id under a LinearLayout root. The constructor builds
 * the nested LoadingView from the view with id user_list_loading_view, and LoadingView looks up
 * its own loading_progress child.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of user_list_view.xml (what view binding generates for that layout). */
public final class UserListViewBinding implements ViewBinding {
    /** The loading view laid over the lists. */
    public static final class LoadingView {
        public final View root;
        public final View loadingProgress;

        /**
         * Package-private, so only code in this package builds one. root must not be null, because
         * findViewById is called on it at once; a layout without user_list_loading_view throws
         * NullPointerException here.
         */
        LoadingView(View root) {
            this.root = root;
            loadingProgress = root.findViewById(R.id.loading_progress);
        }
    }

    public final LinearLayout rootView;
    public final RecyclerView userList;
    public final RecyclerView userSearchList;
    public final TextView userSearchEmptyText;
    public final LoadingView userListLoadingView;

    private UserListViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        userList = rootView.findViewById(R.id.user_list);
        userSearchList = rootView.findViewById(R.id.user_search_list);
        userSearchEmptyText = rootView.findViewById(R.id.user_search_empty_text);
        userListLoadingView = new LoadingView(rootView.findViewById(R.id.user_list_loading_view));
    }

    /** The user list, under the name ScrollToTopRunnable uses. */
    public RecyclerView getRecyclerView() {
        return userList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserListViewBinding inflate(LayoutInflater inflater) {
        return new UserListViewBinding((LinearLayout) inflater.inflate(R.layout.user_list_view, null, false));
    }
}
