package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.NewsInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the news list. Each cell has a front face and a back face with delete, mark-unread
 * and cancel buttons. The back face is shown by swiping, and an edit mode adds per-row checkboxes.
 */
public class NewsListAdapter extends BaseAdapter implements View.OnClickListener {
    public List<NewsFeedItem> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public long currentUserId;

    /**
     * 스와이프 되어 백사이드가 보여진 뉴스 셀들의 알림 번호 저장 용
     */
    public HashSet<Long> selectedIds = new HashSet<>();

    /**
     * 스와이프 되어 백사이드가 보여진 셀의 아이템 위치 저장 용
     */
    public int selectedPosition = 0;

    /**
     * 백사이드에 보여지는 삭제, 안읽음, 취소 버튼의 클릭을 레지스터 할 때 등록 할 클릭 리스너
     */
    public View.OnClickListener externalClickListener;

    /**
     * 편집 모드 여부
     */
    public boolean selectionMode = false;

    /**
     * 편집 모드에서의 선택 된 아이템들 Index 저장 용
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();

    /**
     * Holds the newsConstraintId passed to the constructor. getView shows the mark-unread button
     * only when this is 1.
     */
    public int layoutMode;

    /**
     * Read once at construction. A locale change after the adapter is built is not seen by
     * formatBoldObjects.
     */
    public Locale locale;

    /**
     * 선택 된 아이템 갯수 얻는 메서드
     */
    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * 선택모드와 관계없이 스와이프 되었던 셀로 저장 되었던 모든 정보 초기화
     */
    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public NewsFeedItem getNewsItem(int index) {
        return items.get(index);
    }

    /**
     * 현재 선택 모드일 때 선택 된 아이템의 인덱스들을 선택 된 아이템의 ID들 값으로 바꿔 리턴
     */
    public ArrayList<Long> getSelectedIds() {
        ArrayList<Long> arrayList = new ArrayList<>();
        // Each stored index must still be within items, otherwise get throws.
        for (int index : selectedPositions) {
            arrayList.add(getNewsItem(index).newsInfo.notiId);
        }
        return arrayList;
    }

    /**
     * 아이템이 스와이프 되었거나 편집 모드로 선택 된 아이템들에 포함 되어있는지 여부 리턴
     *
     * @param position 현재 요청하려는 아이템 인덱스
     * @return 현재 아이템이 선택 된 아이템인지 여부
     */
    public boolean isSelected(int position) {
        // In edit mode the check is by index. Otherwise it is by notiId, because swiped cells are
        // tracked by id.
        if (selectionMode) {
            return selectedPositions.contains(position);
        } else {
            return selectedIds.contains(items.get(position).newsInfo.notiId);
        }
    }

    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * 뉴스피드 아이템이 뒤집어 지는 애니메이션 2개 미리 생성
     */
    public NewsListAdapter(Context context, long currentUserId, int newsConstraintId) {
        DatabaseHelper database = DatabaseHelper.instance;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.layoutMode = newsConstraintId;
        this.currentUserId = currentUserId;

        locale = context.getResources().getConfiguration().locale;

        showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.flip_to_middle);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.backLayout.setVisibility(View.VISIBLE);
                holder.backLayout.startAnimation(hideAnimation);
                holder.layoutFront.setVisibility(View.INVISIBLE);
            }
        });

        hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.flip_from_middle);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectedIds.add(getNewsItem(selectedPosition).newsInfo.notiId);
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Set in onClick and read by the animation listeners. getView uses its own local holder
     * instead.
     */
    public NewsCellViewHolder holder;

    /**
     * 일반적인 스트링 리소스에서 포매터 변수 사이의 단어만 굵게 표현
     */
    public final SpannableString formatBoldArgs(String format, String... args) {
        int[] indlists = new int[args.length];
        SpannableString boldSpan = null;
        String result = format;

        for (int idx = 0; idx < args.length; idx++) {
            indlists[idx] = result.indexOf("%" + (idx + 1) + "$s");
            // replace substitutes every occurrence, but only the first one is made bold.
            result = result.replace("%" + (idx + 1) + "$s", args[idx]);
        }

        boldSpan = new SpannableString(result);

        for (int i = 0; i < indlists.length; i++) {
            boldSpan.setSpan(new StyleSpan(Typeface.BOLD), indlists[i],
                    indlists[i] + args[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return boldSpan;
    }

    /**
     * 일반적인 스트링 리소스에서 포매터 변수 사이의 단어만 굵게 표현
     */
    public final SpannableString formatBoldObjects(String format, Object... args) {
        int[] indlists = new int[args.length];
        SpannableString boldSpan = null;
        String result = format;

        HashSet<Integer> integers = new HashSet<>();
        for (int idx = 0; idx < args.length; idx++) {
            if (args[idx] instanceof String) {
                String arg = (String) args[idx];
                indlists[idx] = result.indexOf("%" + (idx + 1) + "$s");
                result = result.replace("%" + (idx + 1) + "$s", arg);
            } else {
                Integer arg = (Integer) args[idx];
                indlists[idx] = result.indexOf("%" + (idx + 1) + "$d");
                result = result.replace("%" + (idx + 1) + "$d", String.valueOf(arg));
                // Records which argument indices are numbers, so the second loop can widen their
                // bold span in Korean.
                integers.add(idx);
            }
        }

        boldSpan = new SpannableString(result);

        for (int i = 0; i < indlists.length; i++) {
            if (integers.contains(i)) {
                // For example, the number 3 substituted at index 10 is bolded over [8,12) in
                // Korean and [10,11) otherwise. The Korean span needs at least 2 characters before
                // the number and 1 after it.
                if (locale.getLanguage()
                        .equals(Locale.KOREAN.getLanguage())) {
                    // 한국어일 때는 숫자 앞 두 글자와 숫자 뒤 한 글자까지 굵게 표시
                    boldSpan.setSpan(new StyleSpan(Typeface.BOLD), indlists[i] - 2,
                            indlists[i] + String.valueOf(args[i]).length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    boldSpan.setSpan(new StyleSpan(Typeface.BOLD), indlists[i],
                            indlists[i] + String.valueOf(args[i]).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                boldSpan.setSpan(new StyleSpan(Typeface.BOLD), indlists[i],
                        indlists[i] + ((String) args[i]).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return boldSpan;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsCellViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_list_cell, parent, false);
            holder = new NewsCellViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsCellViewHolder) convertView.getTag();
        }
        NewsFeedItem item = items.get(position);
        NewsInfo newsInfo = item.newsInfo;

        // Status 2 rows get a white background and all other rows get the grey one. Status 2 is
        // also the only state that offers the mark-unread button.
        if (newsInfo.status != 2) {
            holder.layoutFront.setBackgroundColor(
                    ColorUtils.getColor(context.getResources(), R.color._EDEDED));
        } else {
            holder.layoutFront.setBackgroundColor(
                    ColorUtils.getColor(context.getResources(), android.R.color.white));
        }

        // The holder and position are attached as tags so that click handlers can find the row
        // from the clicked view alone.
        holder.layoutFront.setTag(R.id.data, holder);
        holder.layoutFront.setTag(R.id.position, position);

        holder.titleText.setVisibility(View.VISIBLE);

        // watch loads the profile image inside its own case, and autojoin shows the launcher icon
        // with no profile click.
        if (!newsInfo.eventType.equals("watch")
                && !newsInfo.eventType.equals("autojoin")) {
            if (TextUtils.isEmpty(item.userInfo.imageUrl)) {
                holder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
            } else {
                holder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(item.userInfo.imageUrl, 400), R.drawable.colleague_thumb_default);
            }
            holder.profileContainer.setTag(item);
            holder.profileContainer.setOnClickListener(this);
        }

        // createdAt is in seconds. Date expects milliseconds.
        holder.timeText.setText(ViewUtils.formatTime(context, new Date(newsInfo.createdAt * 1000L)));

        if (selectionMode) {
            holder.layoutFront.setVisibility(View.VISIBLE);
            holder.checkContainer.setVisibility(View.VISIBLE);
            holder.backLayout.setVisibility(View.INVISIBLE);
            if (selectedPositions.contains(position)) {
                holder.checkIcon.setImageResource(R.drawable.check_on);
            } else {
                holder.checkIcon.setImageResource(R.drawable.check_off);
            }
        } else {
            if (selectedIds.contains(newsInfo.notiId)) {
                holder.layoutFront.setVisibility(View.INVISIBLE);
                holder.checkContainer.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.VISIBLE);
            } else {
                holder.layoutFront.setVisibility(View.VISIBLE);
                holder.checkContainer.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.INVISIBLE);
            }
        }


        holder.deleteText.setTag(R.id.position, position);
        holder.deleteText.setTag(R.id.data, holder);
        // Delete goes straight to the external listener. Cancel goes through onClick, which
        // forwards it and also flips the cell back.
        holder.deleteText.setOnClickListener(externalClickListener);

        // Mark-unread is offered only when layoutMode is 1 and the row has status 2. Otherwise the
        // button is hidden, so a recycled cell does not keep an old listener visible.
        if (layoutMode == 1 && newsInfo.status == 2) {
            holder.noReadText.setTag(R.id.position, position);
            holder.noReadText.setTag(R.id.data, holder);
            holder.noReadText.setOnClickListener(externalClickListener);
            holder.noReadText.setVisibility(View.VISIBLE);
        } else {
            holder.noReadText.setVisibility(View.GONE);
        }

        holder.cancelText.setTag(R.id.position, position);
        holder.cancelText.setTag(R.id.data, holder);
        holder.cancelText.setOnClickListener(this);

        switch (newsInfo.eventType) {
            case "feed":
                holder.groupNameText.setText(newsInfo.groupName);

                // The count argument excludes the named user. For example, a joinCount of 3 yields
                // 2.
                if (newsInfo.joinCount > 1) {
                    holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_new_feed), item.userInfo.name, (newsInfo.joinCount - 1), newsInfo.groupName));
                } else {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_new_feed), item.userInfo.name, newsInfo.groupName));
                }


                // At push level 1 the content is prefixed with the push icon. The img tag's src
                // "icon" is the only source the ImageGetter resolves. Bounds must be set or the
                // drawable is drawn at zero size.
                if (newsInfo.pushLevel == 1) {
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;

                            if (source.equals("icon")) {
                                drawable = context.getResources().getDrawable(R.drawable.img_pushalarm);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            }

                            return drawable;
                        }
                    };
                    Spanned span = Html.fromHtml("<img src=\"icon\"/> ", imgGetter, null);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(span);

                    ssb.append(newsInfo.content);
                    holder.contentText.setText(ssb);
                } else {
                    holder.contentText.setText(newsInfo.content);
                }

                holder.contentText.setVisibility(View.VISIBLE);

                break;
            case "watch":
                if (TextUtils.isEmpty(item.userInfo.imageUrl)) {
                    holder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
                } else {
                    holder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(item.userInfo.imageUrl, 400), R.drawable.colleague_thumb_default);

                }

                holder.profileContainer.setTag(item);
                holder.profileContainer.setOnClickListener(this);

                if (newsInfo.userId == currentUserId) {
                    holder.titleText.setText(context.getString(R.string.news_start_watch_my_feed));
                } else {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_start_watch_other_feed), item.userInfo.name));
                }
                holder.contentText.setText(newsInfo.content);
                holder.groupNameText.setText(newsInfo.groupName);

                break;
            case "tagfeed":
                holder.groupNameText.setText(newsInfo.groupName);
                holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_tag_on_feed), item.userInfo.name, newsInfo.groupName));
                holder.contentText.setText(newsInfo.content);
                holder.contentText.setVisibility(View.VISIBLE);

                break;
            case "reply":
                holder.groupNameText.setText(newsInfo.groupName);

                // A reply to a reply has a replyId different from its parentId. Otherwise the
                // reply is on the feed itself.
                boolean isReply = newsInfo.eventType.equals("reply") && (newsInfo.replyId != newsInfo.parentId);

                if (isReply) {
                    if (newsInfo.replyUserId == currentUserId) {
                        if (newsInfo.joinCount > 1) {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_reply_on_my_reply), item.userInfo.name, (newsInfo.joinCount - 1)));
                        } else {
                            holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_reply_on_my_reply), item.userInfo.name));
                        }
                    } else if (item.parentReplyUserName.equals(context.getString(R.string.unknown_user))) {
                        if (newsInfo.joinCount > 1) {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_reply_on_unknown_reply), item.userInfo.name, (newsInfo.joinCount - 1)));
                        } else {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_reply_on_unknown_reply), item.userInfo.name));
                        }
                    } else {
                        if (newsInfo.joinCount > 1) {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_reply_on_other_reply), item.userInfo.name, (newsInfo.joinCount - 1), item.parentReplyUserName));
                        } else {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_reply_on_other_reply), item.userInfo.name, item.parentReplyUserName));
                        }
                    }
                } else {
                    if (item.newsInfo.feedUserId == currentUserId) {
                        if (newsInfo.joinCount > 1) {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_reply_on_my_feed), item.userInfo.name, (newsInfo.joinCount - 1)));
                        } else {
                            holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_reply_on_my_feed), item.userInfo.name));
                        }
                    } else {
                        if (newsInfo.joinCount > 1) {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_reply_on_other_feed), item.userInfo.name, (newsInfo.joinCount - 1), item.feedUserName));
                        } else {
                            holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_reply_on_other_feed), item.userInfo.name, item.feedUserName));
                        }
                    }
                }

                holder.contentText.setText(newsInfo.content);
                holder.contentText.setVisibility(View.VISIBLE);

                break;
            case "tagreply":
                holder.groupNameText.setText(newsInfo.groupName);

                if (newsInfo.joinCount > 1) {
                    holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_reply_with_tag), item.userInfo.name, (newsInfo.joinCount - 1), newsInfo.groupName));
                } else {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_reply_with_tag), item.userInfo.name, newsInfo.groupName));
                }


                holder.contentText.setText(newsInfo.content);
                holder.contentText.setVisibility(View.VISIBLE);

                break;
            case "like":
                holder.groupNameText.setText(newsInfo.groupName);
                if (newsInfo.joinCount > 1) {
                    holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_like_my_feed), item.userInfo.name, (newsInfo.joinCount - 1)));
                } else {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_like_my_feed), item.userInfo.name));
                }

                holder.contentText.setVisibility(View.GONE);
                break;
            case "autojoin":
                holder.groupNameText.setText(newsInfo.groupName);
                holder.contentText.setVisibility(View.GONE);
                holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_auto_invite_user), newsInfo.groupName));
                holder.profileImage.loadImage("", R.drawable.launcher_icon);

                break;
            case "join":
                holder.groupNameText.setText(newsInfo.groupName);
                holder.contentText.setVisibility(View.GONE);
                holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_invite_user), item.userInfo.name, newsInfo.groupName));
                break;
            case "exit":
                holder.groupNameText.setText(newsInfo.groupName);
                holder.contentText.setVisibility(View.GONE);
                holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_was_expeled_from_board), item.userInfo.name, newsInfo.groupName));
                break;
            case "admin":
                holder.groupNameText.setText(newsInfo.groupName);
                holder.contentText.setVisibility(View.GONE);

                // An admin event whose content is "exit" means removal from the admin role. Any
                // other content means nomination.
                if (newsInfo.content.equals("exit")) {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_removed_you_from_board_admin), item.userInfo.name, newsInfo.groupName));
                } else {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_nominate_you_for_board_admin), item.userInfo.name, newsInfo.groupName));
                }
                break;
            case "rename":
                holder.groupNameText.setText(newsInfo.groupName);
                holder.contentText.setVisibility(View.GONE);
                // For rename, content holds the board's previous name. It is the second bold
                // argument, between the user and the current group name.
                holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_rename_board), item.userInfo.name, newsInfo.content, newsInfo.groupName));
                break;
            case "likereply":
                holder.groupNameText.setText(newsInfo.groupName);
                if (newsInfo.joinCount > 1) {
                    holder.titleText.setText(formatBoldObjects(context.getString(R.string.news_many_like_my_reply), item.userInfo.name, newsInfo.joinCount - 1));
                } else {
                    holder.titleText.setText(formatBoldArgs(context.getString(R.string.news_like_my_reply), item.userInfo.name));
                }

                holder.contentText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Caches the cell's subviews so that recycled rows skip findViewById.
     */
    public class NewsCellViewHolder {
        public LinearLayout layoutFront;
        public LinearLayout profileContainer;
        public JRCircleImageView profileImage;
        public TextView titleText;
        public TextView contentText;
        public TextView groupNameText;
        public TextView timeText;
        public LinearLayout checkContainer;
        public ImageView checkIcon;
        public RelativeLayout backLayout;
        public TextView deleteText;
        public TextView noReadText;
        public TextView cancelText;

        public NewsCellViewHolder(View view) {
            layoutFront = (LinearLayout) view.findViewById(R.id.news_cell_front_layout);
            profileContainer = (LinearLayout) view.findViewById(R.id.news_cell_profile_container);
            profileImage = (JRCircleImageView) view.findViewById(R.id.news_cell_profile);
            titleText = (TextView) view.findViewById(R.id.news_cell_title);
            contentText = (TextView) view.findViewById(R.id.news_cell_content);
            groupNameText = (TextView) view.findViewById(R.id.news_cell_groupname);
            timeText = (TextView) view.findViewById(R.id.news_cell_time);
            checkContainer = (LinearLayout) view.findViewById(R.id.news_cell_check_container);
            checkIcon = (ImageView) view.findViewById(R.id.news_cell_checkicon);
            backLayout = (RelativeLayout) view.findViewById(R.id.news_cell_back_layout);
            deleteText = (TextView) view.findViewById(R.id.news_cell_back_delete);
            noReadText = (TextView) view.findViewById(R.id.news_cell_back_noread);
            cancelText = (TextView) view.findViewById(R.id.news_cell_back_cancel);
        }
    }

    /**
     * Leaving edit mode drops the checked rows. Swiped rows in selectedIds are kept.
     */
    public void setSelectionMode(boolean isEditMode) {
        if (!isEditMode) {
            selectedPositions.clear();
        }
        selectionMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
        }

        if (v.getId() == R.id.news_cell_back_cancel) {
            holder = (NewsCellViewHolder) v.getTag(R.id.data);
            // Tags set in getView supply the row, which is also stored for hideAnimation.
            selectedPosition = (Integer) v.getTag(R.id.position);

            NewsFeedItem item = getNewsItem(selectedPosition);
            long notiId = item.newsInfo.notiId;
            // This toggles the swipe state. A row that was shown flipped is forgotten, and its
            // front face is restored below without animation.
            if (selectedIds.contains(notiId)) {
                selectedIds.remove(notiId);
            } else {
                selectedIds.add(notiId);
            }

            holder.layoutFront.setVisibility(View.VISIBLE);
            holder.backLayout.setVisibility(View.INVISIBLE);
        }
    }
}
