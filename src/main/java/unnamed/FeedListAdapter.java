/*
 * Feeds a ListView with timeline rows. Each FeedWriterInfo in items becomes a post row showing the
 * writer, group, time, tagged content, files, a photo pager, likes, replies and vote state, and an
 * empty list becomes a single guide row once loading is false. getItemViewType picks one of four
 * row types, and getView inflates or recycles a layout through a view holder kept in the view tag,
 * then binds the item. Clickable post controls carry tags and send their clicks through onClick to
 * the listener given at construction, while photo pager touches go through onTouch to
 * touchListener.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.SlideControlViewPager;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.vote.Vote;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FeedListAdapter extends BaseAdapter implements OnClickListener, OnTouchListener {

    /**
     * Declares no methods; the guide row's create-group click casts a non-null host to
     * MainViewActivity, so any host assigned must be that activity.
     */
    public interface FeedHost {

    }

    /**
     * Caches the child views of one timeline_item row; getView stores it as the row's tag so a
     * recycled row is bound without new lookups.
     */
    public class FeedItemViewHolder {

        public JRCircleImageView profileImage;
        public TextView userName; //name
        public TextView departmentName;
        public ImageView arrowIcon;
        public TextView feedGroupName;
        public ImageView bookmarkIcon;
        public ImageView deleteIcon;
        public TextView timeText;
        public TextView contentText;
        public TextView moreText;
        public TextView extraText;
        public LinearLayout fileLayout;
        public ViewPager photoPager;
        public ImageView likeIcon;
        public LinearLayout replyLayout;
        /**
         * Finds each child once per inflated row. likeIcon and fileCount are searched inside
         * likeLayout and fileLayout, so those two must be found first; the like icon's toggle tint
         * is set here once because it does not depend on the item.
         */
        public void bindViews(View v, int itemViewType) {
            profileImage = v.findViewById(R.id.timeline_item_profile);
            userName = v.findViewById(R.id.timeline_item_username);
            departmentName = v.findViewById(R.id.timeline_item_department);
            arrowIcon = v.findViewById(R.id.timeline_item_arrow);
            feedGroupName = v.findViewById(R.id.timeline_item_feedgroup);
            bookmarkIcon = v.findViewById(R.id.timeline_item_bookmark);
            timeText = v.findViewById(R.id.timeline_item_time);
            contentText = v.findViewById(R.id.timeline_item_content);
            moreText = v.findViewById(R.id.timeline_item_more);
            extraText = v.findViewById(R.id.timeline_item_extra);
            likeText = v.findViewById(R.id.timeline_item_liketext);
            likeCount = v.findViewById(R.id.timeline_item_likecount);
            replyText = v.findViewById(R.id.timeline_item_replytext);
            replyCount = v.findViewById(R.id.timeline_item_replycount);
            // Only type 0 rows look up the photo pager, so a type 1 holder keeps photoPager null.
            if (itemViewType == 0)
                photoPager = v.findViewById(R.id.timeline_item_pager);
            likeLayout = v.findViewById(R.id.timeline_item_likelayout);
            likeIcon = likeLayout.findViewById(R.id.timeline_item_likeicon);
            fileLayout= v.findViewById(R.id.timeline_item_filelayout);
            fileCount = fileLayout.findViewById(R.id.timeline_item_filecount);
            deleteIcon = v.findViewById(R.id.timeline_feed_delete);
            likeIcon.setImageTintList(AppCompatResources.getColorStateList(v.getContext(), R.color.selector_toggle_button));
            replyLayout = v.findViewById(R.id.timeline_item_reply_layout);
            voteSummary = v.findViewById(R.id.timeline_vote_summary);
            voteDeleted = v.findViewById(R.id.timeline_vote_deleted);
        }
        public LinearLayout likeLayout;
        public TextView fileCount;
        public TextView likeText;
        public TextView likeCount; //like point
        public TextView replyText;
        public TextView replyCount; //reply point
        public VoteSummaryView voteSummary;
        public LinearLayout voteDeleted;
    }

    public class GuideViewHolder {
        public TextView guideText;

        public TextView createGroupButton;

        public void bindViews(View v) {
            guideText = v.findViewById(R.id.guide_content);
            createGroupButton = v.findViewById(R.id.timeline_create_new_group_feed);
        }
}

    /**
     * The constructor replaces this with the caller's list, so both share it; itemCount, getItem
     * and updateVoteStatus all read this same list.
     */
    public ArrayList<FeedWriterInfo> items = new ArrayList<>();

    public Activity activity;
    public FeedHost host;

    public View.OnTouchListener touchListener;

    public OnClickListener clickListener;
    public LayoutInflater inflater;
    public ClickSuppressor movementMethod;
    public VoteMapper voteMapper;
    public Resources resources;

    /**
     * Keeps the activity, its inflater and resources, shares the given item list and routes clicks
     * to the given listener. It also builds two menu label lists: fullMenuItems holds the
     * copy-number and delete labels, copyMenuItems only the copy-number label.
     */
    public FeedListAdapter(Activity activity, ArrayList<FeedWriterInfo> items, OnClickListener mainViewActivity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        android.content.res.Configuration config = this.activity.getResources().getConfiguration();
        Locale locGeo = config.locale;
        resources = activity.getResources();
        this.items = items;
        clickListener = mainViewActivity;

        movementMethod = new ClickSuppressor(this);

        voteMapper = new VoteMapper();

        fullMenuItems = new ArrayList<>();
        fullMenuItems.add(activity.getString(R.string.copy_feed_number));
        fullMenuItems.add(activity.getString(R.string.delete_feed));
        copyMenuItems = new ArrayList<>();
        copyMenuItems.add(activity.getString(R.string.copy_feed_number));
    }

    @Override
    public int getCount() {
        int c = itemCount();
        // With no items, one guide row is counted only when loading is false; otherwise the
        // count is the item count, which is 0 for an empty list.
        return (c <= 0 && !loading) ? 1 : c;
    }

    /**
     * With an empty list it returns a fresh placeholder wrapping an empty FeedInfo and never reads
     * items; with items present, an invalid position throws from ArrayList.get.
     */
    @Override
    public FeedWriterInfo getItem(int arg0) {
        return (itemCount() > 0) ? items.get(arg0) : new FeedWriterInfo(new FeedInfo(), "", "", "");
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Types are 0 post with media, 1 post without media, 2 guide for the RECENT feed and 3 guide
     * for any other feed; this count must stay above the largest type for ListView recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Example: an item whose mediaCount is 3 gets type 0 and one with 0 gets type 1; with no items
     * the type depends only on feedType, not on position.
     */
    @Override
    public int getItemViewType(int position) {
        if(itemCount() > 0) {
            return (getItem(position).getFeedInfo().mediaCount > 0) ? 0 : 1;
        } else {
            if(feedType == FeedType.RECENT) return 2;
            else return 3;
        }
    }

    public ArrayList<String> fullMenuItems;
    public ArrayList<String> copyMenuItems;
    /**
     * Starts true, so an empty list shows no guide row until this is cleared.
     */
    public boolean loading = true;
    public FeedType feedType = FeedType.RECENT;
    /**
     * Null or any value other than NON_SUBSCRIBE keeps the bookmark icon visible and allows the
     * push icon.
     */
    public NoteSubscribeType subscribeType = null;
    /**
     * Maps a row position to the photo page last selected in it; get returns 0 for a position
     * never stored, so a new row starts at the first photo.
     */
    public SparseIntArray pageIndexes = new SparseIntArray();

    public SlideControlViewPager slideControlViewPager;

    /**
     * Picks the view type, inflates or reuses a row and its holder, and returns a guide row at
     * once for types 2 and 3. Types 0 and 1 go on to bind the post, setting visibilities in both
     * branches of each check so a recycled row does not keep the department, more link, file block
     * or vote state of its previous item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        FeedListAdapter.FeedItemViewHolder fiHolder = null;
        FeedListAdapter.GuideViewHolder giHolder = null;
        View v;
        switch(viewType) {
            case 0:
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.timeline_item,  parent, false);
                    fiHolder = new FeedListAdapter.FeedItemViewHolder();
                    fiHolder.bindViews(convertView, 0);
                    convertView.setTag(fiHolder);
                } else {
                    fiHolder = (FeedListAdapter.FeedItemViewHolder) convertView.getTag();
                    // A recycled type 0 row whose holder has no pager looks one up again before
                    // binding.
                    if(fiHolder.photoPager ==  null)
                        fiHolder.photoPager = convertView.findViewById(R.id.feed_detail_header_photo_pager);

                }
                break;
            case 1:
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.timeline_item, parent, false);
                    fiHolder = new FeedListAdapter.FeedItemViewHolder();
                    fiHolder.bindViews(convertView, 1);
                    convertView.setTag(fiHolder);
                } else fiHolder = (FeedListAdapter.FeedItemViewHolder) convertView.getTag();
                break;
            case 2:
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.timeline_guide, parent, false);
                    giHolder = new FeedListAdapter.GuideViewHolder();
                    giHolder.bindViews(convertView);
                    convertView.setTag(giHolder);
                    // Only a newly inflated guide row gets half the list's current height; a
                    // recycled one keeps the height set when it was created.
                    convertView.getLayoutParams().height = parent.getHeight() / 2;
                    convertView.requestLayout();
                } else giHolder = (FeedListAdapter.GuideViewHolder) convertView.getTag();

                giHolder.createGroupButton.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind and does nothing while host is null.
                giHolder.createGroupButton.setOnClickListener(v1 -> {
                    if (host != null) {
                        ((MainViewActivity) host).onCreateFeedGroupClick();
                    }
                });
                giHolder.guideText.setText(R.string.empty_feed_list_create_new_groupfeed);
                v = convertView;
                return v;
            case 3:
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.timeline_guide, parent, false);
                    giHolder = new FeedListAdapter.GuideViewHolder();
                    giHolder.bindViews(convertView);
                    convertView.setTag(giHolder);
                    convertView.getLayoutParams().height = parent.getHeight() / 2;
                    convertView.requestLayout();
                } else giHolder = (FeedListAdapter.GuideViewHolder) convertView.getTag();

                // Type 3 reuses the guide layout but hides the create-group button and shows the
                // plain empty-list text.
                giHolder.createGroupButton.setVisibility(View.GONE);
                giHolder.guideText.setText(R.string.empty_feed_list);
                v = convertView;
                return v;

            default:
                return convertView;
        }

        // Only types 0 and 1 reach this point, so fiHolder has been set.
        FeedWriterInfo fwInfo = getItem(position);
        fiHolder.deleteIcon.setOnClickListener(this);
        // Shown only when the build flag deleteEnabled is on and removable is exactly 1; INVISIBLE
        // rather than GONE keeps the icon's space in the header.
        boolean showDeleteIcon = BuildConfig.deleteEnabled && fwInfo.getFeedInfo().removable == 1;
        fiHolder.deleteIcon.setVisibility(showDeleteIcon ? View.VISIBLE : View.INVISIBLE);
        // Controls carry the FeedInfo, a FeedGroupInfo or the row position as tag, so the listener
        // behind onClick receives the item data along with the clicked view.
        fiHolder.deleteIcon.setTag(fwInfo.getFeedInfo());

        fiHolder.profileImage.setTag(R.id.feed, fwInfo.getFeedInfo());
        fiHolder.profileImage.setOnClickListener(this);
        // An empty image URL loads only the default thumbnail; otherwise the URL goes through
        // resizeImageUrl with 400, with the same default drawable as second argument.
        if(TextUtils.isEmpty(fwInfo.getWriterProfileImage())) fiHolder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
        else fiHolder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(fwInfo.getWriterProfileImage(), 400),
                R.drawable.colleague_thumb_default);

        fiHolder.userName.setText(fwInfo.getWriterName());

        fiHolder.userName.setTag(R.id.feed, fwInfo.getFeedInfo());
        fiHolder.userName.setOnClickListener(this);
        if(!TextUtils.isEmpty(fwInfo.getWriterDepartmentName())) {
            fiHolder.departmentName.setVisibility(View.VISIBLE);
            fiHolder.departmentName.setText(fwInfo.getWriterDepartmentName());
        } else {
            fiHolder.departmentName.setVisibility(View.GONE);
            fiHolder.departmentName.setText("");
        }

        FeedInfo feedInfo = fwInfo.getFeedInfo();

        fiHolder.feedGroupName.setText(feedInfo.groupName);
        // Holds only the group name and id; it is the tag of the group-name view and is also
        // passed to the photo pager adapter.
        FeedGroupInfo fgInfo = new FeedGroupInfo();
        fgInfo.groupName = feedInfo.groupName;
        fgInfo.feedGroupId = feedInfo.feedGroupId;
        fiHolder.feedGroupName.setTag(fgInfo);
        fiHolder.feedGroupName.setOnClickListener(this);

        fiHolder.bookmarkIcon.setImageTintList(AppCompatResources.getColorStateList(convertView.getContext(), R.color.selector_toggle_button));
        fiHolder.bookmarkIcon.setSelected(feedInfo.isBookmarked());
        // The bookmark and like controls are tagged with the Integer row position, not with a
        // FeedInfo.
        fiHolder.bookmarkIcon.setTag(position);
        fiHolder.bookmarkIcon.setOnClickListener(this);


        // True only when subscribeType is NON_SUBSCRIBE; the same flag also suppresses the push
        // icon below.
        boolean hideBookmarkIcon = subscribeType != null && subscribeType == NoteSubscribeType.NON_SUBSCRIBE;
        fiHolder.bookmarkIcon.setVisibility(hideBookmarkIcon ? View.GONE : View.VISIBLE);
        fiHolder.extraText.setVisibility(View.GONE);

        // createdTime is in seconds, and multiplying by 1000L in long arithmetic gives
        // milliseconds for Date, e.g. 1500 becomes 1500000.
        fiHolder.timeText.setText(ViewUtils.formatFeedTime(activity, new Date(feedInfo.createdTime * 1000L)));
        fiHolder.contentText.setTag(feedInfo);
        fiHolder.replyLayout.setTag(feedInfo);
        fiHolder.replyLayout.setOnClickListener(this);

        if(TextUtils.isEmpty(feedInfo.content))
            fiHolder.contentText.setText("");
        else {
            SpannableString contentString = new SpannableString(feedInfo.content);
            SpannableStringBuilder spans = TeamUpUtils.spannableWithTags(feedInfo.teamId, contentString, feedInfo.tagUserIds,
                    feedInfo.tagFeedIds, this.activity);
            // Content of feeds whose push field is 1 gets an inline image plus a space in front,
            // unless the bookmark icon is hidden.
            if(feedInfo.push == 1 && !hideBookmarkIcon) {
                Spanned HtmlSpan = Html.fromHtml("<img src=\"icon\"/> ", new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Only the source named icon in the markup above gets a drawable, with its
                        // bounds 10 pixels wider and taller than its intrinsic size; any other
                        // source yields null.
                        if (source.equals("icon")) {
                            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.img_pushalarm, null);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);
                            return drawable;
                        }
                        return null;
                    }

                }, null);
                spans = spans.insert(0, HtmlSpan);
                fiHolder.contentText.setText(spans);
            }
            else fiHolder.contentText.setText(spans);
        }


        fiHolder.contentText.setMovementMethod(movementMethod);
        Linkify.addLinks(fiHolder.contentText, 11);
        // When isContentComplete reports the content incomplete against len, an ellipsis is
        // appended after linking and the more link is shown with the FeedInfo as its tag.
        if (!ViewUtils.isContentComplete(feedInfo.content, feedInfo.len)) {
            fiHolder.contentText.append("...");
            fiHolder.moreText.setTag(feedInfo);
            fiHolder.moreText.setOnClickListener(this);
            fiHolder.moreText.setVisibility(View.VISIBLE);
        } else {
            fiHolder.moreText.setVisibility(View.GONE);
        }

        if(feedInfo.fileCount == 0) fiHolder.fileLayout.setVisibility(View.GONE);
        else  {
            fiHolder.fileLayout.setVisibility(View.VISIBLE);

            // Colors only the count digits: the span starts at the first '%' of the raw label and
            // covers the count's length, which assumes the text before that '%' is unchanged by
            // formatting. Example: count 12 with '%' at index 6 gives a span from 6 to 8.
            String fileCountString = String.valueOf(feedInfo.fileCount);
            int fileCountLength = fileCountString.length();
            String label = activity.getString(R.string.total_file_count);
            int fileCountIndex = label.indexOf('%');
            SpannableStringBuilder fileCountAndLabel = new SpannableStringBuilder(String.format(label, fileCountString));
            fileCountAndLabel.setSpan(new ForegroundColorSpan(TeamUpUtils.getColorFromAttr(activity, R.attr.colorPrimary)), fileCountIndex, fileCountIndex + fileCountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fiHolder.fileCount.setText(fileCountAndLabel);

            if(viewType == 0) {
                fiHolder.photoPager.setOnTouchListener(this);
                fiHolder.photoPager.setVisibility(View.VISIBLE);
                fiHolder.photoPager.setOffscreenPageLimit(3);

                // The pager adapter takes an ArrayList, so any other collection of files is first
                // copied into a new one.
                PagerAdapter pagerAdapter = new FeedPhotoPagerAdapter(activity, feedInfo, fgInfo, (ArrayList<FileInfo>) ((feedInfo.files instanceof ArrayList)? feedInfo.files : new ArrayList(feedInfo.files)));
                fiHolder.photoPager.setAdapter(pagerAdapter);
                fiHolder.photoPager.setPageMargin(ViewUtils.dpToPx(activity, 5));
                fiHolder.photoPager.setCurrentItem(pageIndexes.get(position));
                fiHolder.photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                        // position is the row position captured from getView, not the page;
                        // storing the pair lets a later bind of the same row return to this page.
                        pageIndexes.append(position, page);
                        if (activity instanceof MainViewActivity) {
                            // Selecting the last photo sets the outer pager's lockDirection to -1
                            // and selecting the first sets it to 1; either lock is undone by
                            // resetLockDirection 1500 ms later. A single photo meets the last-page
                            // check first, so it gets -1.
                            if (page == feedInfo.files.size() - 1) {
                                final SlideControlViewPager controlViewPager = slideControlViewPager;
                                if (controlViewPager != null) {
                                    controlViewPager.lockDirection = -1;
                                    new Handler().postDelayed(controlViewPager::resetLockDirection, 1500);
                                }
                            } else if (page == 0) {
                                final SlideControlViewPager controlViewPager = slideControlViewPager;
                                if (controlViewPager != null) {
                                    controlViewPager.lockDirection = 1;
                                    new Handler().postDelayed(controlViewPager::resetLockDirection, 1500);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
        }
        fiHolder.likeLayout.setTag(position);
        fiHolder.likeLayout.setOnClickListener(this);
        fiHolder.likeIcon.setSelected(feedInfo.liked == 1);
        fiHolder.likeCount.setText("" + feedInfo.likeCount);
        fiHolder.replyCount.setText("" + feedInfo.replyCount);
        Vote vote = feedInfo.vote;
        if (vote != null) {
            // VoteType.valueOf throws IllegalArgumentException if status is not the name of a
            // constant.
            switch (VoteType.valueOf(vote.status)) {
                // An open vote and an ended vote both show the summary.
                case YES: /** fall-through **/
                case END:
                    fiHolder.voteSummary.setVisibility(View.VISIBLE);
                    fiHolder.voteSummary.bind(voteMapper.toVoteDetail(vote));

                    fiHolder.voteDeleted.setVisibility(View.GONE);
                    break;

                // A vote whose status is NO shows the deleted-vote notice instead of the summary.
                case NO:
                    fiHolder.voteSummary.setVisibility(View.GONE);
                    fiHolder.voteDeleted.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // A post without a vote hides both, so a recycled row drops the previous vote state.
            fiHolder.voteSummary.setVisibility(View.GONE);
            fiHolder.voteDeleted.setVisibility(View.GONE);
        }

        v = convertView;
        return v;
    }

    /**
     * The post-row controls use this adapter as their listener; each click is passed unchanged to
     * the constructor's listener, or dropped if that is null.
     */
    @Override
    public void onClick(View v) {
        if(clickListener != null) clickListener.onClick(v);

    }

    /**
     * Passes the touch on but always returns false, so the touched pager still handles the event
     * itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(touchListener != null) touchListener.onTouch(v, event);
        return false;
    }

    /**
     * Scans items in order for the first vote with the given voteSeq and stores status.toString()
     * in it, which getView later parses back with VoteType.valueOf, then refreshes the list once.
     * No match changes nothing and triggers no refresh.
     */
    public void updateVoteStatus(long voteSeq, VoteType status) {
        for(int i = 0; i < items.size(); i++) {
            Vote vote = items.get(i).getFeedInfo().vote;
            if (vote != null) {
                if (vote.voteSeq == voteSeq) {
                    vote.status = status.toString();
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public int itemCount() {
        return items.size();
    }
}
