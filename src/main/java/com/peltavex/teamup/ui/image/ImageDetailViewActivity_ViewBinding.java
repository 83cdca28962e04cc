/*
 * Binds the image-detail screen's views into fields of the activity and attaches click handlers
 * that act on the file shown on the current pager page. The constructor looks up each required
 * view by id in the given root view, casts it, and stores it on the target. For each clickable
 * view it installs a DebouncingOnClickListener. These listeners read the activity's fields
 * (feedGroupInfo, roomInfo, teamId, files, viewPager, cacheHelper, disposables, showMoreButton) at
 * click time, so the activity may fill those fields after binding but before any tap. Several
 * handlers index files by viewPager.getCurrentItem(), so files must hold an entry for every page
 * the pager can show.
 */
package com.peltavex.teamup.ui.image;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.ExtendedViewPager;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.share.ShareActivity;

import java.util.ArrayList;
import java.util.Arrays;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.AlertDialogBuilder;
import unnamed.BuildConfig;
import unnamed.ImageDownloader;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageDetailViewActivity_ViewBinding implements Unbinder {

    /**
     * The quoted description strings only name the field or method a view was looked up for, so
     * that a missing or wrongly typed view can be reported. Lookups run in order, so the first
     * missing view stops binding of everything after it.
     */
    public ImageDetailViewActivity_ViewBinding(final ImageDetailViewActivity target, View finder) {
        target.fileNameTextView = Utils.findRequiredViewAsType(finder, R.id.image_detail_file_name_text_view, "field 'fileNameTextView'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(finder, R.id.image_detail_view_pager, "field 'viewPager'", ExtendedViewPager.class);
        // One local is reused for each clickable view so that the same reference is both cast into
        // its field and given its listener.
        View view;
        view = Utils.findRequiredView(finder, R.id.image_detail_album_image_view, "field 'albumIcon' and method 'toAlbum'");
        target.albumIcon = Utils.castView(view, R.id.image_detail_album_image_view, "field 'albumIcon'", ImageView.class);
        // The album icon prefers the feed group context over the room context. For example, with
        // feedGroupInfo set, roomInfo is ignored even if it is also set. The team id passed along
        // comes from whichever context wins.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        ImageDetailViewActivity activity = target;
                        FeedGroupInfo feedGroupInfo = activity.feedGroupInfo;
                        if (feedGroupInfo != null) {
                            activity.startActivity(FileCollectionActivity.createTeamFileJumpIntent(activity, feedGroupInfo.teamId, feedGroupInfo));
                        } else {
                            RoomInfo roomInfo = activity.roomInfo;
                            if (roomInfo != null) {
                                activity.startActivity(FileCollectionActivity.createTeamFileJumpIntent(activity, roomInfo.teamId, roomInfo));
                            }
                        }
                        // The finish call sits outside both branches, so the detail screen closes
                        // even when neither feedGroupInfo nor roomInfo is set and nothing new is
                        // opened.
                        activity.finish();
                    }
                });
        view = Utils.findRequiredView(finder, R.id.image_detail_cloud_image_share, "field 'shareIcon' and method 'toShare'");
        target.shareIcon = Utils.castView(view, R.id.image_detail_cloud_image_share, "field 'shareIcon'", ImageView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        ImageDetailViewActivity activity = target;
                        // Shares only the file on the current page, as a one-element list.
                        // Arrays.asList gives a fixed-size list, and copying it into an ArrayList
                        // makes it resizable.
                        activity.startActivity(ShareActivity.createCloudShareIntent(activity, activity.teamId, new ArrayList<>(Arrays.asList(activity.files.get(activity.viewPager.getCurrentItem())))));
                    }
                });
        view = Utils.findRequiredView(finder, R.id.image_detail_download_image_view, "field 'downloadIcon' and method 'download'");
        target.downloadIcon = Utils.castView(view, R.id.image_detail_download_image_view, "field 'downloadIcon'", ImageView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        final ImageDetailViewActivity activity = target;
                        // The downloader is created before the flag check so that the
                        // positive-button lambda can capture it as an effectively final local.
                        ImageDownloader r = new ImageDownloader(activity);
                        
                        // With the DOWNLOAD_WARNING build flag set, downloading waits for the user
                        // to confirm. Only the agree button is given an action, which passes the
                        // downloader and the button value to ImageDetailViewActivity.runAction.
                        if (BuildConfig.DOWNLOAD_WARNING) {
                            AlertDialogBuilder b = new AlertDialogBuilder(activity);
                            b.setMessage(R.string.download_warning);
                            b.setPositiveButton(R.string.agree, which -> ImageDetailViewActivity.runAction(r, which));
                            b.setNegativeButton(R.string.disagree, null);
                            b.show();
                        } else {
                            r.download();
                        }
                    }
                });
        view = Utils.findRequiredView(finder, R.id.image_detail_move_to_feed_text_view, "field 'moveToFeedButton' and method 'onClickMoveToFeed'");
        target.moveToFeedButton = Utils.castView(view, R.id.image_detail_move_to_feed_text_view, "field 'moveToFeedButton'", TextView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        ImageDetailViewActivity activity = target;
                        FileInfo file = activity.files.get(activity.viewPager.getCurrentItem());
                        // Opens the feed focused on the reply that the current page's file came
                        // from, using the file's feedId, replyId and parentId.
                        activity.startActivity(FeedActivity.createFocusedReplyIntent(activity, file.feedId, file.replyId, file.parentId, 0));
                    }
                });
        view = Utils.findRequiredView(finder, R.id.image_detail_move_to_chat_text_view, "field 'moveToChatButton' and method 'onClickMoveToChat'");
        target.moveToChatButton = Utils.castView(view, R.id.image_detail_move_to_chat_text_view, "field 'moveToChatButton'", TextView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        ImageDetailViewActivity activity = target;
                        FileInfo file = activity.files.get(activity.viewPager.getCurrentItem());
                        // Loads the room on the io scheduler and delivers the result on the main
                        // thread, so openChat and showShareError run where they can touch views.
                        // The subscription is kept in the activity's disposables instead of being
                        // dropped.
                        Disposable s = activity.cacheHelper.loadRoom(file.room)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(room -> activity.openChat(file, room), e -> activity.showShareError(e));
                        activity.disposables.add(s);
                    }
                });
        
        // These two layouts get fields but no click handlers.
        target.fileNameLayout = Utils.findRequiredViewAsType(finder, R.id.image_detail_file_name_layout, "field 'fileNameLayout'", LinearLayout.class);
        target.buttonLayout = Utils.findRequiredViewAsType(finder, R.id.image_detail_button_layout, "field 'buttonLayout'", RelativeLayout.class);
        
        view = Utils.findRequiredView(finder, R.id.image_detail_more, "field 'moreButton' and method 'onClickMore'");
        // The more button is stored as a plain View, so no cast is needed.
        target.moreButton = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        final ImageDetailViewActivity activity = target;
                        FileInfo file = activity.files.get(activity.viewPager.getCurrentItem());
                        AlertDialogBuilder b = new AlertDialogBuilder(activity);
                        b.title = file.name;
                        // When showMoreButton is false, the dialog opens with only the file name
                        // as its title. Otherwise each option is added unless its build flag hides
                        // it. For example, with HIDE_FORWARD true and the other two flags false,
                        // save-on-drive and share-external appear.
                        if (activity.showMoreButton) {
                            if (BuildConfig.HIDE_SAVE_ON_DRIVE == false) {
                                b.addOption(R.string.save_on_drive, which -> activity.onSaveClicked(which));
                            }
                            if (BuildConfig.HIDE_FORWARD == false) {
                                b.addOption(R.string.forward, which -> activity.onShareClicked(which));
                            }
                            if (BuildConfig.HIDE_SHARE_EXTERNAL == false) {
                                final FileInfo finalFile = file;
                                b.addOption(R.string.share_external, which -> activity.onOpenClicked(finalFile, which));
                            }
                        }
                        b.show();
                    }
                });
        
        // The close view is not kept in a field; it only receives a listener that finishes the
        // activity.
        view = Utils.findRequiredView(finder, R.id.image_detail_close_image_view, "method 'finish'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.finish();
                    }
                });
    }
    

    @Override
    public void unbind() {
    }
}
