package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import com.peltavex.teamup.api.retrofit.response.PushSetting;
import com.peltavex.teamup.api.retrofit.response.note.NoteSummary;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FeedReplyInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.data.model.VoteBaseEvent;
import com.peltavex.teamup.data.model.notification.ChatNotification;
import com.peltavex.teamup.data.model.schedule.ScheduleBaseEvent;
import com.peltavex.teamup.data.model.todo.TodoBaseEvent;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import net.sqlcipher.SQLException;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.maybe.MaybeFlatMapSingle;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps no per-event state. Apart from the collaborator fields set in the constructor, each call
 * works only with its arguments and locals, so one instance can handle events one after another.
 */
public class NotificationFactory {
    /**
     * Collaborators injected through the constructor. This class only assigns them there and
     * otherwise just reads them inside the stream lambdas.
     */
    public BlockNoticeRepository pushSettingRepository;
    public DatabaseHelper database;
    public AppSettings settings;
    public TeamUpApiClient contentRepository;
    public RoomRepository roomCache;
    public ProfileRepository session;
    public NoteIndexStore noteRepository;
    public RoomAlertRepository roomLoader;
    public TeamUserRepository messageRepository;
    public TeamRepository teamRepository;

    public NotificationFactory(DatabaseHelper helper, AppSettings settings, TeamUpApiClient contentRepository, BlockNoticeRepository pushSettingRepository,
                               RoomRepository cache, ProfileRepository accountInfo, NoteIndexStore noteRepository,
                               RoomAlertRepository roomLoader, TeamUserRepository TeamUser, TeamRepository teamRepository) {
        database = helper;
        this.settings = settings;
        this.contentRepository = contentRepository;
        roomCache = cache;
        this.pushSettingRepository = pushSettingRepository;
        session = accountInfo;
        this.noteRepository = noteRepository;
        this.roomLoader = roomLoader;
        messageRepository = TeamUser;
        this.teamRepository = teamRepository;
    }

    /**
     * Returns an observable that emits the notification built for one push event. It completes
     * empty when the event class is unknown, when it carries a zero id, or when alert settings
     * filter it out. The preview flag is sampled once here for EventInfo branches and passed down;
     * the other event classes read it again from settings.
     */
    public Observable<? extends BaseNotification> createNotification(Context context, PushEvent event) {
        boolean preview = settings.isPushPreview();

        // EventInfo events are routed by the prefix of type, tested in this order. A type matching
        // none of the prefixes yields an empty observable.
        if (event instanceof EventInfo) {
            EventInfo ev = (EventInfo) event;
            if (ev.type.startsWith("chat")) {
                // With preview on, the room is fetched and dropped unless its alert is on or
                // show-all is set. The message summary is then built into a visible chat
                // notification, and each emitted notification is saved to the database.
                if (preview) {
                    RoomInfo chat = ev.chat;
                    long roomId = chat.roomId;
                    long msgId = chat.msgId;
                    return contentRepository.getRoom(roomId)
                            .filter(NotificationFactory::shouldNotifyRoom).toObservable()
                            .flatMap(room -> buildChatNotifications(roomId, msgId, context, room))
                            .subscribeOn(Schedulers.io()).doOnNext(database::saveNotification);
                }
                // Without preview, the room passes the same alert test and only a hidden
                // notification is built, from the room, the launcher icon and the team's news
                // count, stamped with the current time. zip waits until all three sources have
                // emitted.
                long roomId = ev.chat.roomId;
                return contentRepository.getRoom(roomId).toObservable()
                        .filter(NotificationFactory::isRoomNotifiable)
                        .flatMap(chatInfo -> Observable.zip(Observable.just(chatInfo),
                                loadLauncherIconAsync(context),
                                contentRepository.getNewsCount(chatInfo.teamId).toObservable(),
                                (info, icon, count) -> ChatNotification.createHidden(chatInfo,
                                        icon, count, System.currentTimeMillis(),
                                        info.isAlertEnabled()))).subscribeOn(Schedulers.io())
                        .doOnNext(database::saveNotification);

            } else if (ev.type.startsWith("feed.feed")) {
                // Feed posts use buildFeedNotifications for full content, or
                // buildFeedNotificationsLocal for a summary with the launcher icon.
                if (preview) return buildFeedNotifications(context, ev);
                else return buildFeedNotificationsLocal(context, ev);
            } else if (ev.type.startsWith("feed.reply")
                    || ev.type.startsWith("feed.tagreply")) {

                if (preview) {
                    // filterReplyEvent decides whether the reply should alert at all and supplies
                    // the popup flag in pred.second. The reply is then fetched and skipped when
                    // the current user wrote it. publish shares that one fetch between the zip and
                    // the author lookup, so an empty reply makes the zip complete without
                    // emitting. Each emitted notification deletes the stored notification id of
                    // the feed.
                    return Observable.just(ev).flatMap(this::filterReplyEvent).flatMap(pred
                            -> contentRepository.getFeedReplyInfo(ev.feed.feedId, ev.feed.replyId)
                            .toObservable()
                            .filter(v -> v.writerIndex != session.getMyIndexNow()).publish(feedReplyInfo -> {
                                final Observable<Pair<UserInfo, Bitmap>> user
                                        = feedReplyInfo.flatMap(reply
                                        -> fetchUserAndAvatar(context, reply.teamId, reply.writerIndex));

                                return Observable.zip(feedReplyInfo, contentRepository
                                                .getFeedNewsCount(ev.feed.teamId).toObservable(), user,
                                        (reply, newFeeds, userAvatarPair)
                                                -> buildFeedReplyNotification(ev, pred, reply,
                                                newFeeds, userAvatarPair));
                            })).doOnNext(v -> database.deleteNotiId(ev.feed.feedId))
                            .doOnError(Throwable::printStackTrace);
                }
                // Hidden reply path: the reply fetched here is only a gate, so a reply written by
                // the current user still yields no notification. The summary itself is built from
                // the launcher icon, the team's feed news count and the event's feed id.
                long replyId = ev.feed.replyId;
                final Observable<FeedReplyInfo> replyObservable = contentRepository.api
                        .getFeedReplyInfo(ev.feed.feedId, replyId).doOnSuccess(new FeedReplyMapper(replyId))
                        .toObservable().filter(v -> v.writerIndex != session.getMyIndexNow());
                final Observable<Bitmap> iconObservable = loadLauncherIconAsync(context);
                final Observable<Integer> countObservable = contentRepository
                        .getFeedNewsCount(ev.feed.teamId).toObservable();
                // The reply source emits at most once after the filter, so at most one summary
                // comes out per admitted event. The popup flag comes from pred.second.
                return Observable.just(ev).flatMap(this::filterReplyEvent).flatMap(pred
                        -> Observable.zip(replyObservable, iconObservable, countObservable,
                                (noti, bitmap, count) -> PushFeedNotification
                                        .createSummary(ev.type, bitmap, ev.feed.feedId,
                                                System.currentTimeMillis(), count, pred.second)))
                        .doOnNext(v -> database.deleteNotiId(ev.feed.feedId))
                        .doOnError(Throwable::printStackTrace);


            } else if (ev.type.startsWith("feed.tagfeed")) {
                // Tag-feed events reuse the feed builders. When the type is exactly feed.tagfeed,
                // filterFeedEvent skips the group lookup and sets the popup flag to TRUE.
                return preview ? buildFeedNotifications(context, ev)
                        : buildFeedNotificationsLocal(context, ev);

            } else if (ev.type.startsWith("note.note")) {
                // Both note paths record the note id as the last index as soon as they are
                // subscribed. They continue only if the push setting is enabled or the show-all
                // setting is on.
                if (preview) {
                    // The summary request is shared through publish, because
                    // buildNoteNotifications reads it twice: once directly and once for the author
                    // lookup.
                    return pushSettingRepository.fetchPushSetting()
                            .doOnSubscribe(disposable -> cancelEventNotification(ev, disposable))
                            .filter(setting -> setting.isEnabled() || settings.getShowAllChatNotification())
                            .toObservable().flatMapSingle(setting -> fetchNoteSummary(ev, setting))
                            .publish(obser -> buildNoteNotifications(context, ev, obser));
                }
                // Without preview the summary is still fetched, but only its team id and time are
                // used. buildNoteSummaryNotification pairs the team's unread count with the
                // launcher icon into a hidden note notification.
                long noteIndex = ev.note.noteId;
                Maybe<PushSetting> enabledSetting = pushSettingRepository.fetchPushSetting()
                        .doOnSubscribe(disposable -> noteRepository.saveLastIndex(noteIndex))
                        .filter(setting -> setting.isEnabled() || settings.getShowAllChatNotification());
                Function<PushSetting, SingleSource<NoteSummary>> mapper
                        = pushSetting -> fetchNoteSummaryById(noteIndex, pushSetting);
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                // MaybeFlatMapSingle is the operator behind Maybe.flatMapSingle. It turns the
                // filtered setting into the summary request for noteIndex.
                return new MaybeFlatMapSingle<>(enabledSetting, mapper).toObservable()
                        .flatMap(note -> buildNoteSummaryNotification(context, noteIndex, note));


            } else if (ev.type.startsWith("vote.end")) {
                // Vote end and remind events resolve the team name first, from the cache and then
                // by a team refresh, and build the vote notification from it.
                return fetchTeamName(ev.vote.teamId)
                        .flatMap(teamName -> buildVoteNotification(preview, ev, teamName));
            } else if (ev.type.startsWith("vote.remind")) {
                return fetchTeamName(ev.vote.teamId)
                        .flatMap(teamName -> buildVoteNotification(preview, ev, teamName));
            } else if (ev.type.startsWith("todo.todo")) {
                return buildTodoNotifications(context, preview, ev);
            } else if (ev.type.startsWith("todo.remove")) {
                return buildTodoNotifications(context, preview, ev);
            } else if (ev.type.startsWith("todo.edit")) {
                return buildTodoNotifications(context, preview, ev);
            } else if (ev.type.startsWith("todo.remind")) {
                return buildTodoNotifications(context, preview, ev);
            } else if (ev.type.startsWith("schedule.schedule")) {
                // All four schedule types go through buildScheduleNotifications, which handles
                // schedule.remind separately.
                return buildScheduleNotifications(context, preview, ev);
            } else if (ev.type.startsWith("schedule.remove")) {
                return buildScheduleNotifications(context, preview, ev);
            } else if (ev.type.startsWith("schedule.edit")) {
                return buildScheduleNotifications(context, preview, ev);
            } else if (ev.type.startsWith("schedule.remind")) {
                return buildScheduleNotifications(context, preview, ev);
            } else {
                return Observable.empty();
            }
        } else if (event instanceof ChatRoomEvent) {
            // ChatRoomEvent carries its text in the push itself. A room id of 0 yields nothing.
            ChatRoomEvent ev = (ChatRoomEvent) event;
            boolean roomPreview = settings.isPushPreview();
            if (ev.roomId == 0) return Observable.empty();

            final Observable<Boolean> preview2 = Observable.just(roomPreview);
            final Observable<Bitmap> bitmapObservable = loadAvatarOrIcon(roomPreview, context, ev.avatar);
            final RoomAlertRepository repository = roomLoader;
            final RoomAlertRepository.Params params = new RoomAlertRepository.Params(ev.roomId, ev.isRoomAlert);
            // Room info comes from the cache through CachedRoomCallable; a null result gives an
            // empty Maybe, and switchIfEmpty then loads the room. The result is mapped through
            // RoomAlertMapper with the same repository and params.
            final Single<RoomInfo> roomInfoSingle = Maybe.fromCallable(new CachedRoomCallable<>(repository, params))
                    .switchIfEmpty(repository.getRoomRepository().loadRoom(params.getRoomIndex()))
                    .map(new RoomAlertMapper<>(repository, params));
            // The room is marked read in the database as soon as it resolves, before the
            // notification is built.
            final Observable<RoomInfo> roomInfoObservable = roomInfoSingle.toObservable()
                    .doOnNext(info -> database.markRoomRead(info.roomId))
                    .doOnError(Throwable::printStackTrace);

            // Each source emits once, so zip produces at most one chat notification, visible or
            // hidden according to the preview flag.
            return Observable.zip(preview2, bitmapObservable, roomInfoObservable
                    , (bool, bitmap, info) -> buildChatRoomEvent(ev, context, bool, bitmap, info));

        } else if (event instanceof FeedEvent) {
            // Feed pushes are built straight from the payload. saveNotiId then records or removes
            // the notification id, depending on ev.tracked.
            FeedEvent ev = (FeedEvent) event;
            boolean feedPreview = settings.isPushPreview();
            return loadAvatarOrIcon(feedPreview, context, ev.avatarUrl)
                    .map(bitmap -> buildFeedEvent(ev, feedPreview, bitmap))
                    .doOnNext(n -> saveNotiId(ev, n));
        } else if (event instanceof NotePushEvent) {
            NotePushEvent ev = (NotePushEvent) event;
            // A zero note index yields no notification and does not touch the saved last index.
            if (ev.noteIndex == 0) return Observable.empty();

            boolean notePreview = settings.isPushPreview();
            final Single<Boolean> singlePreview = Single.just(notePreview);
            final Single<Bitmap> bitmapSingle = loadAvatarOrIcon(notePreview, context, ev.avatarUrl)
                    .firstOrError();
            // Single.zip waits for the preview value and the first bitmap. The last note index is
            // saved when the Single is subscribed, whether or not the bitmap load succeeds.
            return Single
                    .zip(singlePreview, bitmapSingle, (bool, bitmap)
                            -> buildChatEvent(ev, context, notePreview, bool, bitmap))
                    .doOnSubscribe(disposable -> clearChatNotification(ev, disposable)).toObservable();
        } else if (event instanceof VoteEvent) {
            VoteEvent ev = (VoteEvent) event;
            if (ev.voteSeq == 0) return Observable.empty();

            boolean votePreview = settings.isPushPreview();
            // Content stays hidden unless previews are on and the event is marked visible.
            boolean hidden = !votePreview || !Intrinsics.areEqual(ev.visibility, "YES");
            long now = System.currentTimeMillis();
            // voteType stays null when no VoteNotificationType tag equals ev.type exactly. The
            // loop stops at the first match.
            VotePushNotification.VoteNotificationType voteType = null;
            for (VotePushNotification.VoteNotificationType candidate : VotePushNotification.VoteNotificationType.values()) {
                if (Intrinsics.areEqual(candidate.tag, ev.type)) {
                    voteType = candidate;
                    break;
                }
            }
            // Vote pushes need no bitmap or lookup, so one notification is emitted immediately,
            // using the pushed team name, title, time and enabled flag.
            return Observable.just(new VotePushNotification(hidden, voteType, now, 0, ev.voteSeq,
                    ev.teamName, ev.voteTitle, ev.time, null, ev.enabled));
        } else if (event instanceof FcmTodo) {
            FcmTodo ev = (FcmTodo) event;
            if (ev.todoSeq == 0) return Observable.empty();

            boolean todoPreview = settings.isPushPreview();
            return loadAvatarOrIcon(todoPreview, context, ev.userImage).map(bitmap
                    -> buildTodoEvent(ev, todoPreview, bitmap));
        } else if (event instanceof FcmScheduleNotification) {
            FcmScheduleNotification ev = (FcmScheduleNotification) event;
            // A zero schedule id yields no notification.
            if (ev.schedule == 0) return Observable.empty();

            boolean schedulePreview = settings.isPushPreview();
            return loadAvatarOrIcon(schedulePreview, context, ev.userImage).map(bitmap
                    -> buildScheduleEvent(ev, schedulePreview, bitmap));
        } else return Observable.empty();
    }

    /**
     * A room passes when its own alert is on or the global show-all setting is on. The setting is
     * read through the static AppSettings.instance rather than the settings field.
     */
    public static boolean isRoomNotifiable(RoomInfo info) throws Exception {
        return info.isAlertEnabled() || AppSettings.instance.getShowAllChatNotification();
    }

    /**
     * Same test as isRoomNotifiable, used as the filter on the preview chat path.
     */
    public static boolean shouldNotifyRoom(RoomInfo info) throws Exception {
        return info.isAlertEnabled() || AppSettings.instance.getShowAllChatNotification();
    }

    /**
     * For tracked events, stores the pair of feed sequence and shown notification id, under type
     * 3, in the NotiId table; for untracked events it deletes the row for that feed. If the insert
     * throws, the error is printed and success is never marked, so endTransaction rolls the write
     * back. The stream continues without the row.
     */
    public void saveNotiId(FeedEvent ev, BaseNotification n) throws Exception {
        if (ev.tracked) {
            DatabaseHelper helper = database;
            long feedSeq = ev.feedSeq;
            int notificationId = n.getNotificationId();
            helper.db.beginTransaction();
            try {
                Object[] args = {3, feedSeq, notificationId};
                helper.db.execSQL("INSERT OR REPLACE INTO NotiId(type,feed,noti_id) VALUES(?,?,?)", args);
                helper.db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.db.endTransaction();
            }
        } else database.deleteNotiId(ev.feedSeq);
    }

    /**
     * Runs from doOnSubscribe, so the note index is stored as soon as the stream is subscribed,
     * even if no notification is emitted later.
     */
    public void clearChatNotification(NotePushEvent ev, Disposable ignore) throws Exception {
        noteRepository.saveLastIndex(ev.noteIndex);
    }

    /**
     * Same as clearChatNotification, but the index comes from the note carried by an EventInfo.
     */
    public void cancelEventNotification(EventInfo ev, Disposable ignore) throws Exception {
        noteRepository.saveLastIndex(ev.note.noteId);
    }

    /**
     * Emits the event paired with its popup flag, or nothing. Posts with push == 1, or of type
     * exactly feed.tagfeed, get TRUE without a lookup; other posts take the flag from their feed
     * group. The pair survives only if the flag is true or show-all is on. For example, alertFeed
     * 0 with show-all off drops the event.
     */
    public final Observable<Pair<EventInfo, Boolean>> filterFeedEvent(EventInfo eventInfo) {
        return Observable.just(eventInfo).flatMap(ev -> {
            if (ev.feed.push == 1 || ev.type.equals("feed.tagfeed")) {
                return Observable.just(Pair.create(ev, Boolean.TRUE));
            } else {
                return contentRepository.getFeedGroupInfo(ev.feed.feedGroupId).toObservable()
                        .flatMap(feedGroupInfo -> createFeedPair(ev, feedGroupInfo));
            }
        }).filter(NotificationFactory::passesFeedFilter);
    }

    /**
     * Tag replies always get TRUE. Other replies are considered only when inform == 1 and the feed
     * is not the current one, and then take their flag from the group's alertReply; anything else
     * completes empty. passesReplyFilter then applies the show-all override.
     */
    public final Observable<Pair<EventInfo, Boolean>> filterReplyEvent(EventInfo eventInfo) {
        return Observable.just(eventInfo).flatMap(ev -> {
            if (ev.type.equals("feed.tagreply")) {
                return Observable.just(Pair.create(ev, Boolean.TRUE));
            } else {
                if (ev.feed.inform == 1 && !ev.feed.isCurrentFeed()) {
                    return contentRepository.getFeedGroupInfo(ev.feed.feedGroupId).toObservable()
                            .flatMap(feedGroupInfo -> createReplyPair(ev, feedGroupInfo));
                } else return Observable.<Pair<EventInfo, Boolean>>empty();
            }
        }).filter(NotificationFactory::passesReplyFilter);
    }

    /**
     * An alertFeed of 0 maps to false and any other value to true. For example, 2 gives TRUE.
     */
    public static ObservableSource<Pair<EventInfo, Boolean>> createFeedPair(EventInfo eventInfo, FeedGroupInfo feedGroupInfo) throws Exception {
        Boolean feedPush = feedGroupInfo.alertFeed != 0;
        return Observable.just(new Pair<>(eventInfo, feedPush));
    }

    /**
     * Same mapping as createFeedPair, applied to alertReply.
     */
    public static ObservableSource<Pair<EventInfo, Boolean>> createReplyPair(EventInfo eventInfo, FeedGroupInfo feedGroupInfo) throws Exception {
        Boolean replyPush = feedGroupInfo.alertReply != 0;
        return Observable.just(new Pair<>(eventInfo, replyPush));
    }

    /**
     * Defers the blocking Glide load to subscription time, so it runs on whichever scheduler
     * subscribes.
     */
    public final Observable<Bitmap> loadLauncherIconAsync(final Context context) {
        return Observable.fromCallable(() -> loadLauncherIcon(context, Glide
                .with(context).asBitmap().load(R.drawable.launcher_icon)));
    }

    /**
     * Loads a bitmap at the platform app-icon size, blocking the calling thread on the
     * FutureTarget. The fallback drawable covers a null model. If the request still fails, the
     * error is logged and the launcher icon is loaded directly. Only a failure there too escapes
     * as a RuntimeException, which the fromCallable callers turn into onError.
     */
    public final <T> Bitmap loadLauncherIcon(Context context, RequestBuilder<Bitmap> builder) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);

        try {
            RequestBuilder<Bitmap> options = builder
                    .fallback(R.drawable.launcher_icon).clone();
            FutureTarget<Bitmap> loadingRequest = options.submit(size, size);

            return loadingRequest.get();
        } catch (Exception e) {
            ActivityNavigator.log(e.toString());
            try {
                return Glide.with(context).asBitmap().load(R.drawable.launcher_icon)
                        .submit(size, size).get();
            } catch (Exception fallbackError) {
                throw new RuntimeException(fallbackError);
            }
        }
    }

    /**
     * After filterFeedEvent admits the post, its summary is fetched once and shared by publish
     * between the zip and the author lookup. It is combined with the team's feed news count and
     * the author's name, note and avatar. Each emitted notification deletes the NotiId row for the
     * feed, the row saveNotiId writes for tracked events.
     */
    public final Observable<? extends BaseNotification> buildFeedNotifications(final Context context,
        final EventInfo eventInfo) {

        return Observable.just(eventInfo).flatMap(this::filterFeedEvent).flatMap(pair
            -> contentRepository.getFeedSummary(eventInfo.feed.feedId)
            .toObservable().doOnNext(ChatNotifyConsumer.INSTANCE)
            .publish(feedInfoSingle -> Observable.zip(feedInfoSingle, contentRepository
                .getFeedNewsCount(Long.valueOf(eventInfo.feed.teamId)).toObservable()
                .doOnNext(NotificationFactory::logFeedCount), feedInfoSingle
                .flatMap(feed -> fetchUserAndAvatar(context, feed.teamId, feed.userId)),
            (feedInfo, feedNewsCount, userAvatarPair) -> buildFeedNotification(eventInfo,
                pair, feedInfo, feedNewsCount, userAvatarPair))))
            .doOnNext(n -> database.deleteNotiId(eventInfo.feed.feedId))
            .doOnError(Throwable::printStackTrace);
    }

    public static void logFeedCount(Integer count) throws Exception {
        String message = "feedcount : " + count;
    }

    /**
     * Visible feed notification stamped with the current time. The reply and parent id slots are 0
     * here, while buildFeedReplyNotification fills them from the event.
     */
    public static PushFeedNotification buildFeedNotification(EventInfo eventInfo,
        Pair<EventInfo, Boolean> pair, FeedInfo feedInfo, Integer newFeeds,
        Pair<? extends UserInfo, Bitmap> userAvatarPair) throws Exception {
        return PushFeedNotification.createFeed(eventInfo.type, userAvatarPair.second, eventInfo
            .feed.feedId, System.currentTimeMillis(), newFeeds, userAvatarPair.first.note,
            feedInfo.groupName, userAvatarPair.first.name, feedInfo.content, 0L, 0L, pair.second);
    }

    /**
     * Uses the reply's group name and text, and passes the event's reply and parent ids so the
     * notification refers to the specific reply.
     */
    public static PushFeedNotification buildFeedReplyNotification(EventInfo eventInfo,
        Pair<EventInfo, Boolean> pair, FeedReplyInfo feedReplyInfo, Integer newFeeds,
        Pair<? extends UserInfo, Bitmap> userAvatarPair) throws Exception {
        return PushFeedNotification.createFeed(eventInfo.type, userAvatarPair.second, eventInfo
            .feed.feedId, System.currentTimeMillis(), newFeeds, userAvatarPair.first.note,
            feedReplyInfo.groupName, userAvatarPair.first.name, feedReplyInfo.content, eventInfo
            .feed.replyId, eventInfo.feed.parentId, pair.second);
    }

    /**
     * Zips the summary, its author and avatar, and the team's unread message count into a visible
     * note notification. The caller's publish keeps the summary request to one subscription even
     * though noteSummary is read twice here.
     */
    public ObservableSource<NoteNotification> buildNoteNotifications(Context context,
                                                                      EventInfo eventInfo, Observable<NoteSummary> noteSummary) throws Exception {
        return Observable.zip(noteSummary, noteSummary
                        .flatMap(noteSummary2 -> {
                            return fetchSummaryAvatar(context, noteSummary2);
                        }),
                contentRepository.getUnreadMessageCount(Long.valueOf(eventInfo.note.teamId)).toObservable(),
                (summary, pair, integer)
                        -> createNoteNotification(eventInfo, summary, pair, integer));
    }

    /**
     * Keeps the pair when its flag is true or show-all is on.
     */
    public static boolean passesFeedFilter(Pair<EventInfo, Boolean> pair) throws Exception {
        return pair.second || AppSettings.instance.getShowAllChatNotification();
    }

    public static boolean passesReplyFilter(Pair<EventInfo, Boolean> pair) throws Exception {
        return pair.second || AppSettings.instance.getShowAllChatNotification();
    }

    /**
     * With preview, the payload's title, board, author, text and focused reply ids are shown;
     * otherwise only a summary with the count. Push time arrives in seconds and is multiplied by
     * 1000, so 1600000000 becomes 1600000000000 ms.
     */
    public static BaseNotification buildFeedEvent(FeedEvent feedTagNotification,
        boolean preview, Bitmap avatarImage) throws Exception {
        return preview ? PushFeedNotification.createFeed(feedTagNotification.type, avatarImage,
            feedTagNotification.feedSeq, feedTagNotification.timestampSeconds * 1000L,
            feedTagNotification.count, feedTagNotification.titleName,
            feedTagNotification.boardName, feedTagNotification.authorName,
            feedTagNotification.contentText, feedTagNotification.focusedReplyId,
            feedTagNotification.focusedParentId, feedTagNotification.popupEnabled) :
            PushFeedNotification.createSummary(feedTagNotification.type, avatarImage,
                feedTagNotification.feedSeq, feedTagNotification.timestampSeconds * 1000L,
                feedTagNotification.count, feedTagNotification.popupEnabled);
    }

    /**
     * Summary-only feed path. After the same filterFeedEvent gate, it zips the launcher icon with
     * the team's feed news count and uses the event's own type and feed id.
     */
    public final Observable<? extends BaseNotification> buildFeedNotificationsLocal(
        final Context context, final EventInfo eventInfo) {
        return Observable.just(eventInfo).flatMap(this::filterFeedEvent)
                .flatMap(pair -> Observable.zip(loadLauncherIconAsync(context),
                        contentRepository.getFeedNewsCount(Long.valueOf(eventInfo.feed.teamId))
                                .toObservable(), (icon, count) -> PushFeedNotification
                                .createSummary(pair.first.type, icon, eventInfo.feed.feedId,
                                        System.currentTimeMillis(), count, pair.second)))
                .doOnNext(n -> database.deleteNotiId(eventInfo.feed.feedId));
    }

    /**
     * The push setting only gates the call. The summary is requested by the note id carried in the
     * event.
     */
    public SingleSource<NoteSummary> fetchNoteSummary(EventInfo ev, PushSetting s)
            throws Exception {
        TeamUpApiClient client = contentRepository;
        long noteIndex = ev.note.noteId;
        return client.api.getNoteSummary(noteIndex);
    }

    public ObservableSource<Pair<UserInfo, Bitmap>> fetchSummaryAvatar(Context context,
            NoteSummary summary) throws Exception {
        return fetchUserAndAvatar(context, summary.teamId, summary.userId);
    }

    /**
     * The user's note falls back to an empty string when absent. The summary time, given in
     * seconds, is converted to milliseconds.
     */
    public static NoteNotification createNoteNotification(EventInfo eventInfo
            , NoteSummary summary, Pair<UserInfo, Bitmap> pair, Integer newCount)
            throws Exception {
        return new NoteNotification(false, pair.first == null || pair.first.note == null ? ""
                : pair.first.note, pair.first.name, pair.second, summary.content, newCount,
                TimeUnit.SECONDS.toMillis(summary.seconds), eventInfo.note.noteId, true);
    }

    public SingleSource<NoteSummary> fetchNoteSummaryById(long index, PushSetting s) throws Exception {
        return contentRepository.api.getNoteSummary(index);
    }

    /**
     * Hidden note notification: texts are empty strings and only the unread count, time, note
     * index l and avatar bitmap carry information.
     */
    public static NoteNotification createNoteNotificationFromSummary(NoteSummary summary
            , long l, Integer newCount, Bitmap bitmap) throws Exception {
        return new NoteNotification(true, "", "", bitmap, "", newCount
                , TimeUnit.SECONDS.toMillis(summary.seconds), l, true);
    }

    /**
     * Combines the team's unread message count with the launcher icon. Only the summary's team id
     * and time reach the hidden notification.
     */
    public ObservableSource<NoteNotification> buildNoteSummaryNotification(final Context
            context, long index, NoteSummary summary) throws Exception {
        return Observable.zip(contentRepository.getUnreadMessageCount(Long.valueOf(summary.teamId))
                .toObservable(), loadLauncherIconAsync(context)
                , (count, icon) -> createNoteNotificationFromSummary(summary, index, count, icon));
    }

    /**
     * fetchUserAndAvatar only assembles a deferred stream, so the remind branch, which subscribes
     * only to the team name, never loads the user or avatar.
     */
    public final Observable<? extends BaseNotification> buildTodoNotifications(Context context
            , Boolean pushPreVue, EventInfo ev) {
        TodoBaseEvent todo = ev.todo;
        final Observable<Pair<UserInfo, Bitmap>> userAvatar = fetchUserAndAvatar(context
                , todo.teamId, todo.userId);
        final Observable<String> teamName = fetchTeamName(ev.todo.teamId);

        return ev.type.equalsIgnoreCase("todo.remind") ?
                teamName.flatMap(name -> buildTodoRemind(pushPreVue, ev, name)) :
                Observable.zip(teamName, userAvatar, (name, pair)
                        -> buildTodoNotification(pushPreVue, ev, name, pair));
    }

    /**
     * Resolves a team name from the repository. When that Maybe is empty, the team list is
     * refreshed, the entry for index is looked up with FindTeamById, and the result is passed
     * through TeamNameFallback.
     */
    public final Observable<String> fetchTeamName(long index) {
        return teamRepository.getTeamName2(index).toObservable()
                .switchIfEmpty(teamRepository.refreshTeams().map(new FindTeamById(index))
                        .map(TeamNameFallback.INSTANCE).toObservable());
    }

    public static TodoPushNotification buildTodoNotification(Boolean preVue
            , EventInfo ev, String team, Pair<UserInfo, Bitmap> userAvatar) throws Exception {
        boolean hidden = !preVue;
        String type = ev.type;
        long now = System.currentTimeMillis();
        TodoBaseEvent todo = ev.todo;
        long todoId = todo.todoId;
        String userName = userAvatar.first.name;
        List logTypes = todo.logTypeStrings;
        Iterable sorted = CollectionsKt.sortedWith(logTypes, new TodoLogTypeComparator<>());
        // collectionSizeOrDefault sizes the list to the iterable's size when it is a Collection,
        // and to 10 otherwise.
        ArrayList<Integer> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (String logType : (Iterable<String>) sorted) {
            labels.add(TodoPushNotification.TodoModifyType.valueOf(logType).getResId());
        }
        return TodoPushNotification.create(hidden, type, now, 0, team, todoId, userName, labels
                , ev.todo.title, null, userAvatar.second, true);
    }

    /**
     * Content is hidden unless preview is on and contentView is exactly YES; the comparison is
     * case-sensitive here, unlike buildTodoRemind. Only types containing edit get change labels,
     * parsed from a comma-separated logTypeStr, so two comma-separated names give two labels after
     * sorting.
     */
    public static BaseNotification buildTodoEvent(FcmTodo message
            , boolean preVue, Bitmap avatar) throws Exception {
        boolean hidden = !preVue || !Intrinsics.areEqual(message.contentView, "YES");
        String type = message.type;
        long now = System.currentTimeMillis();
        List labels;
        if (message.type.contains("edit")) {
            List logTypes = StringsKt.split(message.logTypeStr, new String[]{","}, false, 0);
            Iterable sorted = CollectionsKt.sortedWith(logTypes, new TodoLogTypeComparator<>());
            ArrayList<Integer> labelIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
            for (String logType : (Iterable<String>) sorted) {
                labelIds.add(TodoPushNotification.TodoModifyType.valueOf(logType).getResId());
            }
            labels = labelIds;
        } else {
            labels = CollectionsKt.emptyList();
        }
        return TodoPushNotification.create(hidden, type, now, 0, message.teamName, message.todoSeq
                , message.userName, labels, message.title, message.endTime, avatar, message.alert);
    }

    /**
     * Reminders carry no user or change list. Content is visible only when preview is on and
     * contentView equals YES, ignoring case; the due time comes from the event.
     */
    public static ObservableSource<TodoPushNotification> buildTodoRemind(Boolean preVue
            , EventInfo ev, String team) throws Exception {
        return Observable.just(TodoPushNotification.create(!preVue ? true : !"YES"
                        .equalsIgnoreCase(ev.todo.contentView)
                , ev.type, System.currentTimeMillis(), 0, team, ev.todo.todoId, null, null
                , ev.todo.title, Long.valueOf(ev.todo.endTime), null, true));
    }

    /**
     * fromCallable defers the user request to subscription. The user stream is then zipped with an
     * avatar loaded from that user's profile image, giving the pair (user, bitmap).
     */
    public final Observable<Pair<UserInfo, Bitmap>> fetchUserAndAvatar(final Context
            context, long teamIndex, long userIndex) {
        return Observable.fromCallable(() -> messageRepository.getUserInfo(teamIndex
                , userIndex, null).toObservable())
                .flatMap((userObservable) -> Observable.zip(userObservable, userObservable
                        .flatMap(user -> loadAvatar(context, user.getProfileImage()))
                        , Pair::new));
    }

    /**
     * A null or empty URL loads the default colleague thumbnail. Either way loadLauncherIcon
     * performs the load, so a URL that fails to load ends up as the launcher icon.
     */
    public final Observable<Bitmap> loadAvatar(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return Observable.fromCallable(() -> loadLauncherIcon(context, Glide.with(context)
                    .asBitmap().load(R.drawable.colleague_thumb_default)));
        } else {
            return Observable.fromCallable(() -> loadLauncherIcon(context, Glide.with(context)
                    .asBitmap().load(url)));
        }
    }

    /**
     * Without preview no sender image is fetched; the launcher icon is used instead.
     */
    public final Observable<Bitmap> loadAvatarOrIcon(boolean preview, Context context, String url) {
        return preview ? loadAvatar(context, url) : loadLauncherIconAsync(context);
    }

    /**
     * Same visibility rule as buildTodoRemind. The notification carries the schedule's start date
     * and time and its alert value instead of a user.
     */
    public static ObservableSource<ScheduleNotification> buildScheduleRemind(Boolean pushVue
            , EventInfo ev, String team) throws Exception {
        return Observable.just(ScheduleNotification.create(!pushVue ? true : !"YES"
                        .equalsIgnoreCase(ev.schedule.contentView)
                , ev.type, System.currentTimeMillis(), 0, team, ev.schedule.scheduleSeq, null
                , null, ev.schedule.startDate, ev.schedule.startTime, Long.valueOf(ev.schedule.alert)
                , null, true));
    }

    /**
     * Sorts enum values by declaration order. Labels therefore appear in a fixed order, whatever
     * order the event listed them in.
     */
    public static List sortByOrdinal(List list) throws Exception {
        Function1 selector = item -> ((Enum) item).ordinal();
        return CollectionsKt.sortedWith(list, new KeySelectorComparator<>(selector));
    }

    /**
     * Hidden only when preview is off. s holds the change labels built in
     * buildScheduleNotifications.
     */
    public static ScheduleNotification buildScheduleNotification(Boolean pushVue, EventInfo ev
            , String team, Pair<UserInfo, Bitmap> userAvatar, List s) throws Exception {
        return ScheduleNotification.create(!pushVue, ev.type, System.currentTimeMillis()
                , 0, team, ev.schedule.scheduleSeq, userAvatar.first.name, s, ev.schedule
                        .startDate, ev.schedule.startTime, null, userAvatar.second, true);
    }

    /**
     * Schedule reminders need only the team name. Other schedule events turn each field name into
     * a ScheduleField, map it to an edit type, sort by ordinal and convert to labels. toList emits
     * even when the list is empty, so the zip still produces a notification with no labels.
     */
    public final Observable<? extends BaseNotification> buildScheduleNotifications(Context context
            , Boolean pushVue, EventInfo ev) {
        ScheduleBaseEvent schedule = ev.schedule;
        final Observable<Pair<UserInfo, Bitmap>> userAvatar = fetchUserAndAvatar(context
                , schedule.teamId, schedule.userId);
        final Observable<String> teamName = fetchTeamName(ev.schedule.teamId);
        if (ev.type.equalsIgnoreCase("schedule.remind")) {
            return teamName.flatMap(name -> buildScheduleRemind(pushVue, ev, name));
        }
        Observable<ScheduleField> editFields = Observable
                .fromIterable(ev.schedule.logTypeStrings).map(ScheduleField::valueOf);
        ScheduleFieldMapper mapper = ScheduleFieldMapper.INSTANCE;
        return Observable.zip(teamName, userAvatar, editFields.map(field -> mapper.toEditType(field))
                .toList().map(NotificationFactory::sortByOrdinal).map(list -> {
                    ScheduleFieldMapper labelMapper = ScheduleFieldMapper.INSTANCE;
                    return CollectionsKt.map(list, type -> labelMapper.getLabel((EventField) type));
                }).toObservable(), (name, pair, labels)
                -> buildScheduleNotification(pushVue, ev, name, pair, (List) labels));
    }

    /**
     * Same hidden rule as buildTodoEvent. For edit types, logTypeStr is split on the event's own
     * separator rather than a fixed comma. Each name becomes a ScheduleField and then an
     * EventField, the list is sorted with EventFieldOrder, and each field is mapped to a string
     * resource.
     */
    public static BaseNotification buildScheduleEvent(FcmScheduleNotification
            message, boolean pushVue, Bitmap avatar) throws Exception {
        boolean hidden = !pushVue || !Intrinsics.areEqual(message.contentView, "YES");
        String type = message.type;
        long now = System.currentTimeMillis();
        List labels;
        if (message.type.contains("edit")) {
            Iterable logTypes = StringsKt.split(message.logTypeStr,
                    new String[]{message.separator}, false, 0);
            ArrayList<ScheduleField> editFields
                    = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(logTypes, 10));
            for (String logType : (Iterable<String>) logTypes) {
                editFields.add(ScheduleField.valueOf(logType));
            }
            ArrayList<EventField> editTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(editFields, 10));
            for (ScheduleField field : editFields) {
                EventField editType;
                // Maps by ScheduleField ordinal, so it depends on ScheduleField's declaration
                // order. An ordinal above 5 throws NoWhenBranchMatchedException and fails the
                // stream.
                switch (field.ordinal()) {
                    case 0:
                        editType = EventField.TITLE;
                        break;
                    case 1:
                        editType = EventField.DATE;
                        break;
                    case 2:
                        editType = EventField.REPEAT;
                        break;
                    case 3:
                        editType = EventField.PLACE;
                        break;
                    case 4:
                        editType = EventField.USER;
                        break;
                    case 5:
                        editType = EventField.DESC;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                editTypes.add(editType);
            }
            Iterable sortedTypes = CollectionsKt.sortedWith(editTypes, new EventFieldOrder());
            ArrayList<Integer> labelIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedTypes, 10));
            for (EventField editType : (Iterable<EventField>) sortedTypes) {
                int label;
                // This also maps by ordinal, so the label chosen depends on the declaration order
                // of EventField.
                switch (editType.ordinal()) {
                    case 0:
                        label = R.string.modify_title;
                        break;
                    case 1:
                        label = R.string.modify_date;
                        break;
                    case 2:
                        label = R.string.modify_repeat;
                        break;
                    case 3:
                        label = R.string.modify_place;
                        break;
                    case 4:
                        label = R.string.modify_attendees;
                        break;
                    case 5:
                        label = R.string.description_modify;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                labelIds.add(Integer.valueOf(label));
            }
            labels = labelIds;
        } else {
            labels = CollectionsKt.emptyList();
        }
        return ScheduleNotification.create(hidden, type, now, 0, message.teamName, message.schedule
                , message.userName, labels, message.startDate, message.startTime, null, avatar
                , message.alert);
    }

    /**
     * Chooses the visible or hidden note notification by the preview argument. The hidden variant
     * keeps only the count, time, note index and alert flag. Seconds times 1000 gives
     * milliseconds.
     */
    public static BaseNotification buildChatEvent(NotePushEvent ev, Context context, boolean preview,
            Boolean previewValue, Bitmap bitmap) throws Exception {
        NoteNotification notification;
        if (preview) {
            notification = new NoteNotification(false, ev.userNote, ev.userName, bitmap, ev.content,
                    ev.newCount, ev.timestampSeconds * 1000L, ev.noteIndex, ev.alertEnabled);
        } else {
            notification = new NoteNotification(true, "", "", bitmap, "", ev.newCount,
                    ev.timestampSeconds * 1000L, ev.noteIndex, ev.alertEnabled);
        }
        return notification;
    }

    /**
     * Visible chat notifications use the event's names and text. Attachment messages show a
     * localized file, photo or video summary instead, and an unrecognized file type keeps the raw
     * content.
     */
    public static BaseNotification buildChatRoomEvent(ChatRoomEvent ev, Context context, Boolean preview,
            Bitmap bitmap, RoomInfo room) throws Exception {
        ChatNotification notification;
        if (preview) {
            String userName = ev.userName;
            String teamName = ev.teamName;
            String content;
            // Message type 2 carries an attachment; summarize it by its kind.
            if (ev.messageType == 2) {
                switch (ev.fileType) {
                    case "normal":
                        content = context.getString(R.string.room_message_summary_file);
                        break;
                    case "image":
                        content = context.getString(R.string.room_message_summary_photo);
                        break;
                    case "video":
                        content = context.getString(R.string.room_message_summary_video);
                        break;
                    default:
                        content = ev.content;
                        break;
                }
            } else {
                content = ev.content;
            }
            notification = ChatNotification.createVisible(room, userName, teamName, content, bitmap,
                    ev.newCount, ev.timestampSeconds * 1000L, ev.alertEnabled);
        } else {
            notification = ChatNotification.createHidden(room, bitmap, ev.newCount,
                    ev.timestampSeconds * 1000L, ev.alertEnabled);
        }
        return notification;
    }

    /**
     * Visible chat notification for the preview path, stamped with the current time and using the
     * room's own alert state.
     */
    public static ChatNotification buildChatNotification(RoomInfo room, String content,
            Pair<UserInfo, Bitmap> userAvatar, Integer count, String teamName) throws Exception {
        return ChatNotification.createVisible(room, userAvatar.first.name, teamName, content, userAvatar.second,
                count, System.currentTimeMillis(), room.isAlertEnabled());
    }

    /**
     * Keeps the in-memory room cache and the RoomInfo table in step with the latest message. The
     * cached entry, if loaded, gets the summary text and unread count; the database row also gets
     * the message's creation time. A database error is printed and the transaction rolled back,
     * while the in-memory change stays in place.
     */
    public void updateRoomSummary(long roomId, Context context, RoomInfo room, ChatInfo chat) throws Exception {
        RoomRepository cache = roomCache;
        String content = chat.getSummary(context);
        long newCount = room.newCount;
        long created = chat.created;
        Map<Long, RoomInfo> rooms = cache.roomsById;
        if (rooms != null && rooms.containsKey(roomId)) {
            RoomInfo cached = cache.roomsById.get(roomId);
            cached.content = content;
            cached.newCount = newCount;
        }
        DatabaseHelper helper = cache.database;
        helper.db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("content", content);
            values.put("newcount", Long.valueOf(newCount));
            values.put("created", Long.valueOf(created));
            helper.db.update("RoomInfo", values, "room = ?", new String[]{String.valueOf(roomId)});
            helper.db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.db.endTransaction();
        }
    }

    /**
     * The remind time is read only for the exact type vote.remind, by converting the event with
     * PushEventConverter; other types get 0. Content is hidden unless preview is on and the vote
     * reports visible content.
     */
    public ObservableSource<VotePushNotification> buildVoteNotification(Boolean preview, EventInfo ev,
            String teamName) throws Exception {
        boolean hidden = !preview || !ev.vote.isContentVisible();
        String type = ev.type;
        long now = System.currentTimeMillis();
        VoteBaseEvent vote = ev.vote;
        long voteSeq = vote.voteSeq;
        String title = vote.title;
        long remindTime = ev.type.equals("vote.remind")
                ? ((PushMessages.VoteRemind) new PushEventConverter().convert(ev)).remindTime : 0L;
        VotePushNotification.VoteNotificationType voteType = null;
        for (VotePushNotification.VoteNotificationType candidate : VotePushNotification.VoteNotificationType.values()) {
            if (Intrinsics.areEqual(candidate.tag, type)) {
                voteType = candidate;
                break;
            }
        }
        return Observable.just(new VotePushNotification(hidden, voteType, now, 0, voteSeq, teamName,
                title, remindTime, null, true));
    }

    /**
     * Fetches the message, keeps only message types 1 and 2, and updates the room summary before
     * the notification is built. publish shares that one message between the summary text and the
     * sender lookup. The team's news count and name join them in the zip, and a filtered-out
     * message makes the zip complete without emitting.
     */
    public ObservableSource<ChatNotification> buildChatNotifications(long roomId, long msgId,
            Context context, RoomInfo room) throws Exception {
        return contentRepository.api.getMessageSummary(roomId, msgId, 0)
                .doOnSuccess(new ChatInfoMapper(roomId, msgId)).toObservable().filter(chat -> {
                    int messageType = chat.type;
                    return messageType == 1 || messageType == 2;
                }).doOnNext(chat -> updateRoomSummary(roomId, context, room, chat)).publish(chats -> {
                    Observable<String> summary = chats.map(new ChatSummaryMapper(context));
                    Observable<Integer> newsCount = contentRepository.getNewsCount(room.teamId).toObservable();
                    return Observable.zip(summary, chats.flatMap(chat
                                    -> fetchUserAndAvatar(context, chat.team, chat.user)), newsCount,
                            fetchTeamName(room.teamId), (content, userAvatar, count, teamName)
                                    -> buildChatNotification(room, content, userAvatar, count, teamName));
                });
    }

}
