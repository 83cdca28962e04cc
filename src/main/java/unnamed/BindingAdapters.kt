/*
 * Shared top-level helpers: they read and write user, department, team, feed group, room and news
 * rows through DatabaseHelper and ContentValues, turn tag markup in feed text into styled spans or
 * HTML links, map HTTP error bodies to typed domain errors, and send analytics hits through one
 * lazily built tracker. The user writers share one flow: users flagged deleted are removed in
 * chunks through deleteUsers, and the rest are written in chunks, each chunk in its own
 * transaction. The tag formatters rebuild their matcher after each replacement, because each
 * replacement changes the text's length. getGaTracker needs appContext set and analyticsEnabled
 * true before it returns a tracker.
 */
@file:JvmName("TeamUpUtils")

package unnamed

import dagger.hilt.android.EntryPointAccessors
import android.app.Activity
import unnamed.FeatureFlags.TeamCheck
import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.peltavex.teamup.api.retrofit.request.CopyFileFeedFile
import com.peltavex.teamup.api.retrofit.request.CopyFileFeedGroupFile
import com.peltavex.teamup.api.retrofit.request.CopyNormalFile
import com.peltavex.teamup.api.retrofit.request.CopyNoteFile
import com.peltavex.teamup.api.retrofit.request.CopyRoomFile
import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import com.peltavex.teamup.api.retrofit.response.TeamProfileInfo
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.base.ErrorResponseJsonAdapter
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.NewsInfo
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import com.peltavex.teamup.data.model.ThumbnailInfoMoshi
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.model.error.MaxUserErrorData
import com.peltavex.teamup.data.model.vote.PreVoteItemInfo
import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.domain.schedule.ScheduleError
import com.peltavex.teamup.domain.vote.VoteError
import com.peltavex.teamup.rnc.R

import com.bluelinelabs.logansquare.LoganSquare
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

import io.reactivex.Completable

import net.sqlcipher.DatabaseUtils

import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Maps each row of the cursor to a UserInfo, then fills each user's note with its team name and
 * sets its department. A null or empty cursor gives an empty list. The cursor is not closed here,
 * so the caller owns it; getPrimaryUserOnRestrict closes it through use.
 */
fun DatabaseHelper.readUserInfoList(cursor: Cursor?): List<UserInfo> {
    // moveToFirst both tests for rows and places the cursor on row 0, so the do-while reads the
    // first row before moveToNext is ever called.
    return if (cursor != null && cursor.moveToFirst()) {
        val result = arrayListOf<UserInfo>().apply {
            do {
                add(UserInfoDbMapper.fromCursor(cursor))
            } while (cursor.moveToNext())
        }
        // Every row is read before any department lookup, so the lookups below run their own
        // queries only after the user cursor has been walked.
        result.forEach { user ->
            user.note = getTeamName(user.teamId)

            val teamId = user.teamId
            val rank = user.rank

            // A department is looked up only when both team and rank are positive. For example,
            // teamId 5 with rank 0 takes the else branch and gets a blank-named DepartmentInfo
            // carrying team 5 and index 0.
            user.department = if (teamId > 0 && rank > 0) {
                // A cached department is reused without touching the database; a miss is queried
                // and its result is cached below.
                if (DepartmentCache.contains(rank)) {
                    DepartmentCache.get(rank)
                } else {
                    // Any failure to query is logged and turned into null. With a null cursor the
                    // run block below is skipped, and the user's department is set to null.
                    val tempCur = try {
                        database.query(
                            false, "DepartmentInfo",
                            null,
                            "idx = ? AND team_index = ?",
                            arrayOf(rank.toString(), teamId.toString()),
                            null, null, null, null
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    tempCur?.run {
                        // Only the first matching row is used. A fresh cursor sits before its
                        // first row, so one moveToNext lands on that row.
                        val result = if (moveToNext()) {
                            DepartmentInfo(this@run)
                        } else {
                            // No row exists for this rank and team. A placeholder with the
                            // localized unknown-department name is built and cached, so later
                            // users with the same rank do not query again.
                            DepartmentInfo().apply {
                                teamIndex = teamId
                                index = rank
                                name = context.getString(R.string.unknown_department)
                                parent = 0
                            }
                        }
                        // Both a found department and a placeholder are cached.
                        DepartmentCache.put(result)
                        // The per-lookup cursor is closed before its result becomes the user's
                        // department.
                        close()
                        result
                    }
                }
            } else {
                // Rank or team is not positive. The placeholder has an empty name and is not
                // cached.
                DepartmentInfo().apply {
                    teamIndex = teamId
                    index = rank
                    name = ""
                    parent = 0
                }
            }
        }
        result
    } else {
        emptyList()
    }
}

/**
 * Syncs a batch of users into UserInfo. Users flagged deleted are removed in chunks of 3000, and
 * the rest are upserted in chunks of 1000. A null or empty list does nothing, and a negative
 * teamId is rejected only when the list is non-empty. Rows are keyed by each user's own teamId,
 * idx and organization.
 */
fun DatabaseHelper.insertOrUpdateFullUsers(teamId: Long, users: List<UserInfo>?) {
    // Number of users per upsert transaction.
    val THREAD_COUNT = 1000
    // Number of deleted users per deleteUsers transaction. For example, 7000 deleted users go out
    // as chunks of 3000, 3000 and 1000.
    val QUERY_LIMIT = 3000

    val userList = users
    if (userList != null && userList.isNotEmpty()) {
        if (teamId < 0) {
            throw IllegalArgumentException("teamIndex is negative value")
        }
        // Deletions run before upserts. If the same user appears both flagged deleted and not, the
        // later upsert leaves the row present.
        userList
            .filter { it.isDeleted() }
            .chunked(QUERY_LIMIT)
            .forEach { deleteUsers(it) }

        // The two filters split the list into disjoint sets, one per isDeleted outcome.
        val validUsers = userList.filter { !it.isDeleted() }
        validUsers
            .chunked(THREAD_COUNT)
            .forEach { users ->
                val valuesArray = users.map { user ->
                    UserInfoDbMapper.toContentValues(user)
                }
                // Each chunk commits or rolls back on its own, so a failure in one chunk leaves
                // earlier chunks written.
                upsertUserValues(valuesArray)
            }
    }
}

/**
 * Same flow as insertOrUpdateFullUsers, except deletions are also chunked by 1000. It writes the
 * same ContentValues through upsertUserValues.
 */
fun DatabaseHelper.insertOrUpdateSimpleUser(teamId: Long, users: List<UserInfo>?) {
    val THREAD_COUNT = 1000

    val userList = users
    if (userList != null && userList.isNotEmpty()) {
        if (teamId < 0) {
            throw IllegalArgumentException("teamIndex is negative value")
        }
        // Deleted users are removed before the upserts below.
        userList
            .filter { it.isDeleted() }
            .chunked(THREAD_COUNT)
            .forEach { deleteUsers(it) }

        val validUsers = userList.filter { !it.isDeleted() }
        validUsers
            .chunked(THREAD_COUNT)
            .forEach { users ->
                val valuesArray = users.map { user ->
                    UserInfoDbMapper.toContentValues(user)
                }
                // Each chunk of 1000 is one transaction in upsertUserValues.
                upsertUserValues(valuesArray)
            }
    }
}

/**
 * Writes every row in one transaction. Each row is first updated by (team_index, idx,
 * organization_index) and is inserted only when no row matched, so an existing row keeps the
 * columns these values leave out. Any exception is logged, and the whole batch rolls back because
 * setTransactionSuccessful is not reached.
 */
fun DatabaseHelper.upsertUserValues(values: List<ContentValues>) {
    database.beginTransaction()
    try {
        values.forEach {
            // The three key columns must be present and stored as Long. A missing key gives null,
            // the cast throws, and the batch rolls back.
            val idx = it.get("idx") as Long
            val teamIndex = it.get("team_index") as Long
            val orgIndex = it.get("organization_index") as Long
            val updateCount = database.update(
                "UserInfo", it,
                "team_index = ? AND idx = ? AND organization_index = ?",
                arrayOf(teamIndex.toString(), idx.toString(), orgIndex.toString())
            )
            // Zero updated rows means no row with this key exists yet.
            if (updateCount <= 0) {
                database.insert("UserInfo", null, it)
            }
        }
        // This line is reached only after every row went through.
        database.setTransactionSuccessful()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // endTransaction commits when the transaction was marked successful and rolls back
        // otherwise.
        database.endTransaction()
    }
}

/**
 * joinToString over only the elements whose toString is non-empty. For example, listOf("a", "",
 * "b") gives "a, b" instead of "a, , b". The filter runs before limit, so limit counts only kept
 * elements.
 */
fun <T> Iterable<T>.joinToStringNotEmpty(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return filter { it.toString().isNotEmpty() }
        .joinToString(separator, prefix, postfix, limit, truncated, transform)
}

/**
 * Inverts the map: each distinct value maps to the keys that had it. Those keys are split into
 * groups of at most 900, and each group is joined with commas. For example,
 * {"1":"A","2":"A","3":"B"} gives {"A":["1,2"],"B":["3"]}. Key order inside a group follows this
 * map's iteration order.
 */
fun Map<String, String>.groupKeysByValueChunked(): Map<String, List<String>> {
    val result = mutableMapOf<String, MutableList<String>>()
    for ((key, value) in this) {
        val keys = result.getOrPut(value) { mutableListOf() }
        keys += key
    }
    // A value shared by 1000 keys yields two strings, the first with 900 keys and the second with
    // 100.
    return result.mapValues {
        it.value.chunked(900).map { it.joinToString(separator = ",") }
    }
}

fun Completable.mapThrowable(): Completable {
    return onErrorResumeNext { Completable.error(it.toDomainError()) }
}

/**
 * Single counterpart of the Completable mapping above; the success value is untouched.
 */
fun <T> Single<T>.mapThrowable(): Single<T> {
    return onErrorResumeNext { Single.error<T>(it.toDomainError()) }
}

/** Delivers the result on the computation scheduler. */
fun <T> Single<T>.observeOnDefault(): Single<T> = observeOn(Schedulers.computation())

/** Both results as a pair, once both have succeeded. */
fun <A : Any, B : Any> zipPair(first: Single<A>, second: Single<B>): Single<Pair<A, B>> =
    Single.zip(first, second, BiFunction { a, b -> Pair(a, b) })

/**
 * The flag fields are stored as ints, and only the value 1 counts as true, so 2 or 0 both give
 * false. A null extraText becomes an empty team name, extraCount is passed as depth, and
 * watchFeedMode decides showTeam.
 */
fun FeedGroupInfo.mapToItemViewModel(watchFeedMode: Boolean): FeedGroupItemViewModel {
    return FeedGroupItemViewModel(
        groupIndex = feedGroupId,
        groupName = groupName,
        teamIndex = teamId,
        teamName = extraText ?: "",
        depth = extraCount,
        isAlertFeed = alertFeed == 1,
        isAlertReply = alertReply == 1,
        isWatchFeed = watchFeed == 1,
        isStar = starred == 1,
        newFeed = newFeedCount,
        showTeam = watchFeedMode,
        thumbnail = thumbnail
    )
}

/**
 * Observes through a CallbackConsumer that wraps the callback, unlike the three observers below,
 * which wrap it in NonNullObserver.
 */
fun <T> LiveData<T>.nonNull(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    this.observe(owner, CallbackConsumer(callback = observer))
}

/**
 * Registers the callback wrapped in a NonNullObserver for owner's lifecycle.
 */
fun <T> LiveData<T>.nonNullObserve(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    this.observe(owner, NonNullObserver(consumer = observer))
}

/**
 * Same registration as nonNullObserve.
 */
fun <T> LiveData<T>.observeNonNullWithCallback(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    this.observe(owner, NonNullObserver(consumer = observer))
}

/** The value now held (EventInfoPredicate, SearchFileTask). */
fun <T> LiveData<T>.current(): T? = value

/**
 * Same registration as nonNullObserve.
 */
fun <T> LiveData<T>.observeNonNullWithHandler(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    this.observe(owner, NonNullObserver(consumer = observer))
}

/**
 * Each copy target becomes one CopyNormalFile holding its files' ids in list order.
 */
fun List<FileCopier.NormalFileCopyTo>.toCopyNormalFiles(): List<CopyNormalFile> {
    return map { normalInfo ->
        CopyNormalFile(
            fileIndices = normalInfo.fileList.map { fileInfo -> fileInfo.fileId }
        )
    }
}

/**
 * Each note target keeps its note index and the ids of its files, in order.
 */
fun List<FileCopier.NoteFileCopyTo>.toCopyNoteFiles(): List<CopyNoteFile> {
    return map { noteInfo ->
        CopyNoteFile(
            noteIdx = noteInfo.noteIndex,
            fileIndices = noteInfo.fileList.map { noteFileInfo -> noteFileInfo.fileId }
        )
    }
}

/**
 * Writes users with INSERT OR REPLACE statements built as text, instead of the update-then-insert
 * of upsertUserValues. When SQLite replaces a conflicting row, columns the statement leaves out
 * take their defaults. Deleted users are removed first, then each chunk of 1000 runs in one
 * transaction.
 */
fun DatabaseHelper.quickInsertSimpleUser(teamId: Long, users: List<UserInfo>?) {
    val THREAD_COUNT = 1000

    // The column list and the value list must stay in the same order. Optional columns appear only
    // when their value is non-empty, and each value is appended at the same position as its column
    // name.
    fun generateInsertSql(user: UserInfo): String {
        val hasProfileStatus = user.profileStatus?.isNotEmpty() ?: false
        val hasMemberStatus = user.memberStatus?.isNotEmpty() ?: false
        val hasBirthday = user.birthday?.isNotEmpty() ?: false
        val hasExtraJson = user.extras?.json?.isNotEmpty() ?: false

        val insertSql = StringBuilder().apply {
            // Only birthday and extra JSON come before idx; the optional status pair follows rank.
            append("INSERT OR REPLACE INTO UserInfo (")
            if (hasBirthday) append("birthday, ")
            if (hasExtraJson) append("extra_plain_json, ")
            append("idx, ").append("name, ").append("email, ").append("mobile, ")
            append("phone, ").append("profile_image, ").append("message, ").append("status, ")
            append("team_index, ").append("parent, ").append("job, ").append("rank, ")
            if (hasProfileStatus) append("pc_status, ")
            if (hasMemberStatus) append("mobile_status, ")
            append("is_active, ").append("user_status, ").append("memo, ").append("account, ")
            append("organization_index, ").append("primary_profile, ").append("phone_numeric, ")
                .append("mobile_numeric, ")
            // etc_info is last and has no trailing comma. The value list ends the same way, with
            // miscInfo followed by a space.
            append("label, ").append("label_idx, ").append("etc_info").append(") VALUES (")
            // Optional values follow the same order as their columns: birthday, extra JSON, and
            // later the two status values after jobPosition.
            if (hasBirthday) append(DatabaseUtils.sqlEscapeString(user.birthday) + ", ")
            // hasExtraJson already showed that extras and its json are non-null, which the !!
            // relies on.
            if (hasExtraJson) append(DatabaseUtils.sqlEscapeString(user.extras!!.json) + ", ")
            // Numeric columns are written unquoted. Text columns go through sqlEscapeString, which
            // wraps the value in single quotes and escapes embedded quotes.
            append(user.userId.toString() + ", ")
            append("${DatabaseUtils.sqlEscapeString(user.name ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.email ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.mobileNumber ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.phoneNumber ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.profileImage ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.message ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.status ?: "")}, ")
            append("${user.teamId}, ")
            // The parent column takes the department's index when a department is set, and rank
            // otherwise.
            append("${user.department?.index ?: user.rank}, ")
            append("${DatabaseUtils.sqlEscapeString(user.jobType ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.jobPosition ?: "")}, ")
            if (hasProfileStatus) append(DatabaseUtils.sqlEscapeString(user.profileStatus) + ", ")
            if (hasMemberStatus) append(DatabaseUtils.sqlEscapeString(user.memberStatus) + ", ")
            append("${if (!user.isActive()) 1 else 0}, ")
            append("${DatabaseUtils.sqlEscapeString(user.userStatus ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.memo ?: "")}, ")
            append("${DatabaseUtils.sqlEscapeString(user.account ?: "")}, ")
            append("${user.organizationId}, ")
            // A public user gets primary_profile 0, the value getPrimaryUserOnRestrict selects on;
            // any other user gets 1.
            append("${if (user.isPublic()) 0 else 1}, ")
            // Only digits are kept, so a phone of 02-123-4567 is stored as 021234567; a null phone
            // stores an empty string.
            append("${
                DatabaseUtils.sqlEscapeString(
                    user.phoneNumber
                        ?.filter { it.isDigit() } ?: ""
                )
            }, ")
            append("${
                DatabaseUtils.sqlEscapeString(
                    user.mobileNumber
                        ?.filter { it.isDigit() } ?: ""
                )
            }, ")
            append("${DatabaseUtils.sqlEscapeString(user.label)}, ")
            append("${user.labelIndex}, ")
            append("${DatabaseUtils.sqlEscapeString(user.miscInfo)} ")
            append(")")
        }
        return insertSql.toString()
    }

    // Sets primary_profile to 1 on the user's existing row, matched by team_index and idx only.
    fun generateUpdateSql(user: UserInfo): String =
        "UPDATE UserInfo SET " + "primary_profile = 1" + " WHERE " +
                "team_index = ${user.teamId} AND " + "idx = ${user.userId}"

    val userList = users
    if (userList != null && userList.isNotEmpty()) {
        // A negative teamId is rejected only when there is something to write.
        if (teamId < 0) {
            throw IllegalArgumentException("teamIndex is negative value")
        }
        userList
            .filter { it.isDeleted() }
            .chunked(THREAD_COUNT)
            .forEach { deleteUsers(it) }

        val validUsers = userList.filter { !it.isDeleted() }
        validUsers
            .chunked(THREAD_COUNT)
            .forEach { users ->

                val insertSqlList = users.map { user -> generateInsertSql(user) }
                // Both statement lists are built before the transaction opens and are indexed in
                // step with users.
                val updateSqlList = users.map { user -> generateUpdateSql(user) }

                database.beginTransaction()
                try {
                    // For a public user the update runs before the insert, so the update touches
                    // the old row and the INSERT OR REPLACE then writes the new one.
                    users.forEachIndexed { index, user ->
                        if (user.isPublic()) {
                            database.execSQL(updateSqlList[index])
                        }
                        database.execSQL(insertSqlList[index])
                    }
                    // Any failing statement skips this line, and the whole chunk rolls back in
                    // finally.
                    database.setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    database.endTransaction()
                }
            }
    }
}

/**
 * Rewrites every match of the pattern_output_feed_tag resource as "#" plus the number between its
 * braces, giving a plain string. The text between the first { and the first } must parse as a
 * Long, or toLong throws NumberFormatException. Leading zeros are dropped, so {007} becomes #7.
 */
fun String.formatFeedTags(context: Context): String {
    val feedTagPattern = context.getString(R.string.pattern_output_feed_tag)
    val spannableMessage = SpannableStringBuilder(this)
    var matcher: Matcher = Pattern.compile(feedTagPattern).matcher(spannableMessage)
    while (matcher.find()) {
        val group = matcher.group(0)
        // Braces are searched in the match, not in the whole message, so text outside the tag does
        // not affect the index.
        val tagLabel = group.substring(group.indexOf("{") + 1, group.indexOf("}"))
        val colorLabel = "#" + tagLabel.toLong()
        // The replacement changes the text length, so the matcher is rebuilt over the edited text
        // and the search restarts from the beginning. The replacement text must not match the
        // pattern again, or the loop does not end.
        spannableMessage.replace(matcher.start(0), matcher.end(0), colorLabel)

        matcher = Pattern.compile(feedTagPattern).matcher(spannableMessage)
    }

    return spannableMessage.toString()
}

/**
 * Each room target keeps its room index, and its message list is passed as eventList.
 */
fun List<FileCopier.RoomFileCopyTo>.toCopyRoomFiles(): List<CopyRoomFile> {
    return map { roomInfo ->
        CopyRoomFile(
            roomIdx = roomInfo.roomIndex,
            eventList = roomInfo.messageList
        )
    }
}

/**
 * Sends one event hit when getGaTracker returns a tracker; with null, nothing is sent.
 */
fun trackPostDeleteEvent() {
    getGaTracker()?.run {
        send(
            HitBuilders.EventBuilder()
                .setCategory("02_Groupfeed")
                .setAction("0203_Posts_Delete")
                .setLabel("020301_All")
                .build()
        )
    }
}

/**
 * The screen name is set only for this hit and cleared afterward, so later hits are not tagged
 * with this screen.
 */
fun trackDetailViewScreen() {
    getGaTracker()?.run {
        setScreenName("Detailview")
        send(HitBuilders.ScreenViewBuilder().build())
        setScreenName(null)
    }
}

/**
 * Custom dimension 1 carries the feed group index as text alongside the screen view.
 */
fun trackDetailViewerScreen(feedGroupIndex: Long) {
    getGaTracker()?.run {
        setScreenName("DetailViewer")
        send(
            HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, feedGroupIndex.toString())
                .build()
        )
        setScreenName(null)
    }
}

/**
 * Same pattern as trackDetailViewerScreen with the SharedFiles screen name; dimension 1 again
 * holds the feed group index.
 */
fun trackSharedFilesScreen(feedGroupIndex: Long) {
    getGaTracker()?.run {
        setScreenName("SharedFiles")
        send(
            HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, feedGroupIndex.toString())
                .build()
        )
        setScreenName(null)
    }
}

/**
 * Here custom dimension 1 carries the feed index rather than a feed group index.
 */
fun trackCommentSendEvent(feedIdx: Long) {
    getGaTracker()?.run {
        val event = HitBuilders.EventBuilder()
            .setCategory("02_Groupfeed")
            .setAction("0204_Comments_Send")
            .setLabel("020401_Comments")
            .setCustomDimension(1, feedIdx.toString())
            .build()
        send(event)
    }
}

/**
 * The cloud and local save events share category and action and differ only by label.
 */
fun trackSaveToCloudEvent() {
    getGaTracker()?.run {
        send(
            HitBuilders.EventBuilder()
                .setCategory("06_SharedFiles")
                .setAction("0602_Save")
                .setLabel("060202_Save_Cloud")
                .build()
        )
    }
}

fun trackSaveToLocalEvent() {
    getGaTracker()?.run {
        send(
            HitBuilders.EventBuilder()
                .setCategory("06_SharedFiles")
                .setAction("0602_Save")
                .setLabel("060201_Save_Local")
                .build()
        )
    }
}

/**
 * Screen view with no dimensions, cleared after sending like the others.
 */
fun trackGroupfeedNewScreen() {
    getGaTracker()?.run {
        setScreenName("Groupfeed_New")
        send(HitBuilders.ScreenViewBuilder().build())
        setScreenName(null)
    }
}

/**
 * Resolves each TextSpec kind to text: a literal uses its text as is, and the other two resolve
 * against this view's context. The when is an expression with no else, so every TextSpec subtype
 * needs its own branch.
 */
fun TextView.setViewString(viewString: TextSpec): Unit =
    this.setText(viewString.run {
        when (this) {
            is TextSpec.LiteralTextSpec -> text
            is TextSpec.FormattedTextSpec -> resolve(context)
            is TextSpec.LazyTextSpec -> resolve(context)
        }
    })

/** A time given in units of [unitMillis] milliseconds (1000: epoch seconds), in [format]. */
fun formatDate(time: Long, unitMillis: Int, format: java.text.DateFormat): String =
    format.format(java.util.Date(time * unitMillis))

fun Throwable.toDomainError(): Throwable {
    return if (this is HttpException) {
        val errorResponse = try {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = ErrorResponseJsonAdapter(moshi)
            // string() consumes the body, so the body can be read only once. A missing body
            // becomes an empty string, which the adapter fails on, and the catch turns that into
            // null.
            val errorJson = response()?.errorBody()?.string() ?: ""
            adapter.fromJson(errorJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val domainError = errorResponse?.run {
            when {
                // The range checks pick the error family first. A code inside a range but without
                // its own case gives null, and the original throwable is kept.
                VoteErrorCodes.isInRange(code) -> {
                    when (code) {
                        1001 -> VoteError.VoteInsertError(this@toDomainError)
                        1002 -> VoteError.VoteSenderInsertError(this@toDomainError)
                        1003 -> VoteError.VoteOptionInsertError(this@toDomainError)
                        1004 -> VoteError.VoteOptionEtcError(this@toDomainError)
                        1005 -> VoteError.VoteFileInsertError(this@toDomainError)
                        1006 -> VoteError.VoteItemInsertError(this@toDomainError)
                        1007 -> VoteError.VoteUserInsertError(this@toDomainError)
                        1008 -> VoteError.VoteMatchingInsertError(this@toDomainError)
                        1009 -> VoteError.VoteNotFoundError(this@toDomainError)
                        1010 -> VoteError.VoteUpdateError(this@toDomainError)
                        1011 -> VoteError.VoteNotPermissionError(this@toDomainError)
                        1012 -> VoteError.VoteDeleteError(this@toDomainError)
                        1013 -> VoteError.VoteDeleteMatchingError(this@toDomainError)
                        1014 -> VoteError.VoteAlreadyEndError(this@toDomainError)
                        1015 -> VoteError.VoteNotPermissionForAddItemError(
                            this@toDomainError
                        )
                        1016 -> VoteError.VoteAlreadyEndError(
                            this@toDomainError
                        )
                        1017 -> VoteError.VoteNotMultiChoiceError(
                            this@toDomainError
                        )
                        1018 -> VoteError.VotePickError(this@toDomainError)
                        1019 -> VoteError.VoteEndTimeError(this@toDomainError)
                        else -> null
                    }
                }
                TodoErrorCodes.isInRange(code) -> {
                    when (code) {
                        1301 -> TodoDataSource.TodoError.TodoInformInsertError(this@toDomainError)
                        1302 -> TodoDataSource.TodoError.TodoInformDeleteError(this@toDomainError)
                        1303 -> TodoDataSource.TodoError.TodoInformUpdateError(this@toDomainError)
                        1304 -> TodoDataSource.TodoError.TodoNotFound(this@toDomainError)
                        1305 -> TodoDataSource.TodoError.TodoUserIsNotWriterOrAssigned(
                            this@toDomainError
                        )
                        1306 -> TodoDataSource.TodoError.TodoOnlyWriterAllowed(
                            this@toDomainError
                        )
                        1310 -> TodoDataSource.TodoError.TodoLogMergeOnDiffLogIdx(
                            this@toDomainError
                        )
                        1311 -> TodoDataSource.TodoError.TodoLogMergeOnDiffTodo(
                            this@toDomainError
                        )
                        1312 -> TodoDataSource.TodoError.TodoLogNotFound(
                            this@toDomainError
                        )
                        1313 -> TodoDataSource.TodoError.TodoOnlyManualLogSupported(
                            this@toDomainError
                        )
                        1314 -> TodoDataSource.TodoError.TodoOnlyLogWriterAllowed(
                            this@toDomainError
                        )
                        1315 -> TodoDataSource.TodoError.TodoUserUpdateError(
                            this@toDomainError
                        )
                        1316 -> {
                            // For 1316 the member limit is read from the response's data field
                            // with toInt and passed with the error.
                            val limitMember = this.data.toInt()
                            TodoDataSource.TodoError.TodoUserMaxCount(this@toDomainError, limitMember)
                        }
                        else -> null
                    }
                }
                // Schedule codes are routed through the ErrorCodes range.
                ErrorCodes.isInRange(code) -> {
                    when (code) {
                        2201 -> ScheduleError.ScheduleInformInsertError(
                            this@toDomainError
                        )
                        2202 -> ScheduleError.ScheduleInformDeleteError(
                            this@toDomainError
                        )
                        2203 -> ScheduleError.ScheduleInformUpdateError(
                            this@toDomainError
                        )
                        2204 -> ScheduleError.ScheduleUserIsNotWriter(
                            this@toDomainError
                        )
                        2205 -> ScheduleError.ScheduleInvalidType(this@toDomainError)
                        2206 -> ScheduleError.ScheduleNotFound(this@toDomainError)
                        2207 -> ScheduleError.ScheduleRepeatStatusChangeOnlyAfter(
                            this@toDomainError
                        )
                        2208 -> ScheduleError.ScheduleBadRequest(this@toDomainError)
                        2209 -> ScheduleError.ScheduleInsertError(this@toDomainError)
                        2210 -> ScheduleError.ScheduleDeleteError(this@toDomainError)
                        2211 -> ScheduleError.ScheduleUpdateError(this@toDomainError)
                        2212 -> {
                            val limitMember = this.data.toInt()
                            ScheduleError.ScheduleUserMaxCount(this@toDomainError, limitMember)
                        }
                        2213 -> ScheduleError.ScheduleValidationRepeatType(
                            this@toDomainError
                        )
                        2214 -> ScheduleError.ScheduleNotFoundInformError(
                            this@toDomainError
                        )
                        2215 -> ScheduleError.UserNotInSchedule(
                            this@toDomainError
                        )
                        else -> null
                    }
                }
                else -> null
            }
        }

        // With no domain mapping the original HttpException is returned, so callers still see the
        // HTTP error.
        domainError ?: this
    } else this
}

/**
 * Turns member and feed tags in content into styled text. A registered member's tag becomes its
 * display text, bold, in the theme's primary color, with a UserProfileSpan; an unregistered one is
 * gray with an InactiveUserSpan. Feed tags become bold "#" plus the index, primary with a
 * FeedTagSpan when registered and gray without a click span otherwise. Null sets count as empty,
 * so every tag is then drawn inactive.
 */
fun spannableWithTags(
    feedGroupIndex: Long,
    content: Spanned,
    registeredTeamMember: HashSet<Long>?,
    registeredFeedTags: HashSet<Long>?,
    context: Context
): SpannableStringBuilder {

    val registeredTeamMember1 = registeredTeamMember ?: hashSetOf()
    val registeredFeedTags1 = registeredFeedTags ?: hashSetOf()

    val memberTagPattern = context.getString(R.string.pattern_output_user_tag)
    val feedTagPattern = context.getString(R.string.pattern_output_feed_tag)
    val primaryColor = context.getColorFromAttr(R.attr.colorPrimary)
    val inactiveColor = Color.GRAY

    // These two matchers serve only the quick check below. Each find reports whether its pattern
    // occurs at all.
    val matcherMemberTag = Pattern.compile(memberTagPattern).matcher(content)
    val matcherFeedTag = Pattern.compile(feedTagPattern).matcher(content)
    val containMemberTag = matcherMemberTag.find()
    val containFeedTag = matcherFeedTag.find()
    if (!containMemberTag && !containFeedTag) {
        // valueOf returns content itself when it already is a SpannableStringBuilder and wraps it
        // otherwise.
        return SpannableStringBuilder.valueOf(content)
    }

    val spannedContent = SpannableStringBuilder(content)

    // The first search runs over the original content, whose positions still equal
    // spannedContent's. The loop rebuilds the matcher over spannedContent after each replacement.
    var matcher: Matcher = Pattern.compile(memberTagPattern).matcher(content)
    while (matcher.find()) {
        val group = matcher.group()
        val start = matcher.start(0)
        val end = matcher.end(0)
        // A member tag holds the user index between { and the first comma, and the display text
        // between that comma and the last }. For example, a match containing {12,Sales} gives
        // index 12 and text Sales.
        val tag = group.substring(group.indexOf("{") + 1, group.indexOf(","))
        val userIndex = tag.toLong()
        val textTag = group.substring(group.indexOf(",") + 1, group.lastIndexOf("}"))
        if (registeredTeamMember1.contains(userIndex)) {
            val memberTagSpam =
                UserProfileSpan(context, feedGroupIndex, userIndex)
            val spangableString = SpannableStringBuilder(textTag)
            spangableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                ForegroundColorSpan(primaryColor),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                memberTagSpam,
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // replace copies the builder's text together with its spans into spannedContent in
            // place of the raw tag.
            spannedContent.replace(start, end, spangableString)

        } else {
            val memberTagSpam =
                InactiveUserSpan(context, feedGroupIndex, userIndex)
            val spangableString = SpannableStringBuilder(textTag)
            spangableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                ForegroundColorSpan(inactiveColor),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                memberTagSpam,
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedContent.replace(start, end, spangableString)
        }

        // The rebuilt matcher searches the edited text from its start. Replaced tags no longer
        // contain the markup, so they are not found again.
        matcher = Pattern.compile(memberTagPattern).matcher(spannedContent)
    }

    // Feed tags are processed only after every member tag, over text that already carries the
    // member spans.
    matcher = Pattern.compile(feedTagPattern).matcher(spannedContent)
    while (matcher.find()) {
        val group = matcher.group(0)
        val start = matcher.start(0)
        val end = matcher.end(0)
        // The feed index is the text between the first { and the first }, and it must parse as a
        // Long.
        val tag = group.substring(group.indexOf("{") + 1, group.indexOf("}"))
        val tagIndex = tag.toLong()

        if (registeredFeedTags1.contains(tagIndex)) {
            val feedTagSpan = FeedTagSpan(tagIndex)
            val spangableString = SpannableStringBuilder("#" + tagIndex.toString())
            spangableString.setSpan(
                ForegroundColorSpan(primaryColor),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                feedTagSpan,
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedContent.replace(start, end, spangableString)

        } else {
            // An unregistered feed tag gets only bold and gray, with no click span.
            val spangableString = SpannableStringBuilder("#" + tagIndex.toString())
            spangableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                ForegroundColorSpan(inactiveColor),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedContent.replace(start, end, spangableString)
        }

        matcher = Pattern.compile(feedTagPattern).matcher(spannedContent)
    }

    return spannedContent
}

/**
 * On API 24 and later this asks NotificationManager. Below that it calls
 * AppOpsManager.checkOpNoThrow for OP_POST_NOTIFICATION through reflection. Any reflection failure
 * falls through to true, so notifications count as enabled when the check cannot run.
 */
@Suppress("DEPRECATION")
fun areNotificationsEnabled(context: Context): Boolean {
    val checker = NotificationChecker(context)
    val sdkVersion = Build.VERSION.SDK_INT

    if (sdkVersion >= Build.VERSION_CODES.N) {
        return checker.notificationManager.areNotificationsEnabled()
    } else {
        val mAppOps = checker.context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = checker.context.applicationInfo
        val pkg = checker.context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // OP_POST_NOTIFICATION is a static field, so the argument passed to get is ignored.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            // Only MODE_ALLOWED gives true; any other mode the check returns gives false.
            return (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int) == AppOpsManager.MODE_ALLOWED
        } catch (ignore: Exception) {
        }

        // Reached only when the reflective check threw.
        return true
    }
}

/**
 * Produces HTML in which each member tag becomes an anchor to member_tag/<index> or
 * nomember_tag/<index>, and each feed tag an anchor to feed_tag/<index> or nofeed_tag/<index>.
 * Registered entries get a bold 12pt span in the primary color, and unregistered ones get gray
 * 888888. Only member display text is HTML-escaped; the rest of the string is left as it is. Text
 * with no tag is returned unchanged.
 */
fun String.toHtmlWithTags(
    registeredTeamMember: HashSet<Long>,
    registeredFeedTags: HashSet<Long>,
    context: Context
): String {

    val memberTagPattern = context.getString(R.string.pattern_output_user_tag)
    var matcher: Matcher = Pattern.compile(memberTagPattern).matcher(this)
    val feedTagPattern = context.getString(R.string.pattern_output_feed_tag)
    val matcherFeedTag = Pattern.compile(feedTagPattern).matcher(this)
    val primaryColor = context.getColorFromAttr(R.attr.colorPrimary)
    // Drops the alpha byte and formats six hex digits, so 0xFF3F51B5 gives #3F51B5.
    val primaryHexColor = String.format("#%06X", primaryColor and 0xFFFFFF)
    val inactiveHexColor = String.format("#%06X", 0x888888 and 0xFFFFFF)
    // Closes the style attribute and the span's opening tag. Together with the color this gives
    // style="color:#RRGGBB; font-weight: bold; font-size:12pt">.
    val textStyleColor = "; font-weight: bold; font-size:12pt\">"
    // Closes the href value and adds a style that removes the link underline, then closes the
    // anchor's opening tag.
    val removeTextDecoration = "\" style=\"text-decoration:none\">"

    val containMemberTag = Pattern.compile(memberTagPattern).matcher(this).find()
    val containFeedTag = Pattern.compile(feedTagPattern).matcher(this).find()
    if (!containMemberTag && !containFeedTag) {
        return this
    }
    val spannedContent = SpannableStringBuilder(this)

    // The first search uses the matcher made over this string, whose positions still equal
    // spannedContent's.
    while (matcher.find()) {
        val group = matcher.group()
        val start = matcher.start(0)
        val end = matcher.end(0)

        val tag = group.substring(group.indexOf("{") + 1, group.indexOf(","))
        val userIndex = tag.toLong()

        // htmlEncode escapes characters such as <, > and & in the display text, so a name cannot
        // break the surrounding markup.
        val textTag = TextUtils.htmlEncode(group.substring(group.indexOf(",") + 1, group.lastIndexOf("}")))

        if (registeredTeamMember.contains(userIndex)) {
            val tagSpan = "<a href=\"http://member_tag/$userIndex" +
                    removeTextDecoration +
                    "<span style=\"color:" + primaryHexColor + textStyleColor +
                    textTag + "</span></a>"
            spannedContent.replace(start, end, tagSpan)

        } else {
            val tagSpan = "<a href=\"http://nomember_tag/$userIndex" +
                    removeTextDecoration +
                    "<span style=\"color:" + inactiveHexColor + textStyleColor +
                    textTag + "</span></a>"
            spannedContent.replace(start, end, tagSpan)
        }

        // The inserted HTML must not match the member pattern, or the loop would keep replacing
        // it.
        matcher = Pattern.compile(memberTagPattern).matcher(spannedContent)
    }

    matcher = Pattern.compile(feedTagPattern).matcher(spannedContent)

    while (matcher.find()) {
        val group = matcher.group(0)
        val start = matcher.start(0)
        val end = matcher.end(0)

        val tag = group.substring(group.indexOf("{") + 1, group.indexOf("}"))
        val tagIndex = tag.toLong()

        if (registeredFeedTags.contains(tagIndex)) {
            val tagSpan = "<a href=\"http://feed_tag/$tagIndex" +
                    removeTextDecoration +
                    "<span style=\"color:" + primaryHexColor + textStyleColor +
                    "#" + tagIndex.toString() + "</span></a>"
            spannedContent.replace(start, end, tagSpan)

        } else {
            val tagSpan = "<a href=\"http://nofeed_tag/$tagIndex" +
                    removeTextDecoration +
                    "<span style=\"color:" + inactiveHexColor + textStyleColor +
                    "#" + tagIndex.toString() + "</span></a>"
            spannedContent.replace(start, end, tagSpan)
        }

        // The feed loop rebuilds its matcher the same way after each replacement.
        matcher = Pattern.compile(feedTagPattern).matcher(spannedContent)
    }

    return spannedContent.toString()
}

/**
 * Builds an OR of LIKE clauses over name, message, email, rank, job, and the phone and mobile
 * columns with their dashes removed. The keyword sits between % wildcards, so it matches anywhere
 * inside a value.
 */
fun String.buildUserSearchWhere(): String {
    // Single quotes are doubled so the keyword stays inside the SQL string literal
    val searchKeyword = "%" + this.replace("'", "''") + "%"
    // Dashes are removed from the keyword too, so keyword 010-12 gives '%01012%', which matches a
    // stored mobile of 010-1234 once both sides lose their dashes.
    val removeDashKeyword = searchKeyword.replace("-", "")
    return listOf(
        "name LIKE '$searchKeyword'",
        "message LIKE '$searchKeyword'",
        "email LIKE '$searchKeyword'",
        "rank LIKE '$searchKeyword'",
        "job LIKE '$searchKeyword'",
        "REPLACE(phone, '-', '') LIKE '$removeDashKeyword'",
        "REPLACE(mobile, '-', '') LIKE '$removeDashKeyword'"
    ).joinToString(" OR ")
}

/**
 * Builds a ThumbnailInfo from the Moshi model's path, host and size.
 */
fun ThumbnailInfoMoshi.toThumbnailInfo(): ThumbnailInfo {
    return ThumbnailInfo().apply {
        childPath = this@toThumbnailInfo.childPath
        host = this@toThumbnailInfo.host
        thumbnailId = this@toThumbnailInfo.host
        width = this@toThumbnailInfo.width
        height = this@toThumbnailInfo.height
    }
}

/**
 * Produces a comma list with no spaces, used inline in SQL IN clauses; [1, 2, 3] gives 1,2,3, and
 * an empty list gives an empty string.
 */
fun joinLongList(list: List<Long>) = list.joinToString(separator = ",")

@Throws(IOException::class)
fun mapTodoHttpError(e: HttpException, errorJson: String): Throwable {
    val mappedError = when {
        errorJson.contains("1301") -> {
            TodoDataSource.TodoError.TodoInformInsertError(e)
        }

        errorJson.contains("1302") -> {
            TodoDataSource.TodoError.TodoInformDeleteError(e)
        }

        errorJson.contains("1303") -> {
            TodoDataSource.TodoError.TodoInformUpdateError(e)
        }

        e.code() == 404 &&
                errorJson.contains("1304") -> {
            TodoDataSource.TodoError.TodoNotFound(e)
        }

        e.code() == 403 &&
                errorJson.contains("1305") -> {
            TodoDataSource.TodoError.TodoUserIsNotWriterOrAssigned(e)
        }

        errorJson.contains("1306") -> {
            TodoDataSource.TodoError.TodoOnlyWriterAllowed(e)
        }

        errorJson.contains("1310") -> {
            TodoDataSource.TodoError.TodoLogMergeOnDiffLogIdx(e)
        }

        errorJson.contains("1311") -> {
            TodoDataSource.TodoError.TodoLogMergeOnDiffTodo(e)
        }

        errorJson.contains("1312") -> {
            TodoDataSource.TodoError.TodoLogNotFound(e)
        }

        errorJson.contains("1313") -> {
            TodoDataSource.TodoError.TodoOnlyManualLogSupported(e)
        }

        errorJson.contains("1314") -> {
            TodoDataSource.TodoError.TodoOnlyLogWriterAllowed(e)
        }

        errorJson.contains("1315") -> {
            TodoDataSource.TodoError.TodoUserUpdateError(e)
        }

        e.code() == 413 &&
                errorJson.contains("1316") -> {
            // The body is parsed again as MaxUserErrorData to read the member limit. A parse
            // failure throws IOException, as @Throws declares.
            val limitMember = LoganSquare.parse(errorJson, MaxUserErrorData::class.java).data.toInt()
            TodoDataSource.TodoError.TodoUserMaxCount(e, limitMember)
        }

        else -> e
    }

    return mappedError
}

/**
 * The complete_copy snackbar is shown only when copyToClipboard found a clipboard service.
 */
fun Activity.copyContent(text: String) {

    if (this@copyContent.copyToClipboard(text)) {
        SnackbarUtils.makeSnackbarRes(this@copyContent, R.string.complete_copy, -1).show()
    }
}

/**
 * Writes only name, parent and, when extra is set, its LoganSquare JSON. team_index and idx are
 * left out here; toDepartmentValuesWithTeam adds them. A failed serialization stores an empty
 * string.
 */
fun DepartmentInfo.toDepartmentValues(): ContentValues {
    return ContentValues().apply {
        put("name", name)
        put("parent", parent)
        extra?.let { userExtras ->
            val json = try {
                LoganSquare.serialize(userExtras)
            } catch (e: IOException) {
                ""
            }
            put("extra_plain_json", json)
        }
    }
}

/**
 * Maps TeamInfo to the team table's columns; diskSizeMb goes to diskSize and plan goes to
 * licenseType.
 */
fun TeamInfo.toTeamValues(): ContentValues {
    return ContentValues().apply {
        put("idx", index)
        put("name", name)
        put("status", status)
        put("diskSize", diskSizeMb)
        put("licenseType", plan)
        put("uploadLimit", teamId)
    }
}

/**
 * Pairs each vote item with its position in preVoteItemList and drops items with no file, keeping
 * the original index. For example, items [a with file, b without, c with file] give indices 0 and
 * 2. The pairs go through VoteItemFileUploader via flatMapSingle, which subscribes to every upload
 * at once, so the list comes in completion order. An empty input gives an empty list.
 */
fun FileRepository.uploadVoteItemFiles(
    teamId: Long,
    preVoteItemList: List<PreVoteItemInfo>
): Single<List<IndexedVoteItemFile>> {
    val indexedFiles = preVoteItemList
        .mapIndexed { index, voteItem -> index to voteItem.fileInfo }
        .filter { (_, voteItemFileInfo) -> voteItemFileInfo != null }
    return Observable.fromIterable(indexedFiles)
        .flatMapSingle(VoteItemFileUploader(this, teamId))
        .toList()
}

/**
 * Same as toDepartmentValues plus team_index and idx, so the row can be keyed by team and
 * department.
 */
fun DepartmentInfo.toDepartmentValuesWithTeam(): ContentValues {
    return ContentValues().apply {
        put("team_index", teamIndex)
        put("idx", index)
        put("name", name)
        put("parent", parent)
        extra?.let { userExtras ->
            val json = try {
                LoganSquare.serialize(userExtras)
            } catch (e: IOException) {
                ""
            }
            put("extra_plain_json", json)
        }
    }
}

/**
 * Same resolution as setViewString but against this context, returning the text instead of setting
 * it.
 */
fun Context.viewStringToCharSequence(viewString: TextSpec): CharSequence = viewString.run {
    when (this) {
        is TextSpec.LiteralTextSpec -> getText()
        is TextSpec.FormattedTextSpec -> resolve(this@viewStringToCharSequence)
        is TextSpec.LazyTextSpec -> resolve(this@viewStringToCharSequence)
    }
}

/**
 * Property names differ from column names here: teamId goes to team, feedGroupId to feed_group,
 * starred to star, and isFrozen to freeze.
 */
fun FeedGroupInfo.toFeedGroupValues(): ContentValues {
    return ContentValues().apply {
        put("team", teamId)
        put("feed_group", feedGroupId)
        put("group_name", groupName)
        put("user_count", userCount)
        put("member_type", memberType)
        put("watch_feed", watchFeed)
        put("write", canWrite)
        put("remove", canRemove)
        put("reply_write", canReplyWrite)
        put("reply_remove", canReplyRemove)
        put("alert_type", alertType)
        put("alert_feed", alertFeed)
        put("alert_reply", alertReply)
        put("star", starred)
        put("writable", isWritable)
        put("freeze", isFrozen)
        put("new_feed_count", newFeedCount)
    }
}

/**
 * Fetches the Hilt entry point AppComponent from the application behind this context.
 */
fun Context.getAppComponent(): AppComponent = EntryPointAccessors.fromApplication(this, AppComponent::class.java)

/**
 * The thumbnail row is keyed by the feed group and team passed in, not by the thumbnail's own
 * fields.
 */
fun ThumbnailInfo.toThumbnailValues(teamId: Long, feedGroupId: Long): ContentValues {
    return ContentValues().apply {
        put("feed_group_id", feedGroupId)
        put("team_id", teamId)
        put("host", host)
        put("child_path", childPath)
    }
}

/**
 * Sets the message from text and runs func only on the yes button, through ClickActionListener.
 * The no button has no listener, and the dialog is shown at once.
 */
fun AlertDialogBuilder.yesOrNo(@StringRes text: Int, func: () -> Unit) {
    message = context.getString(text)
    setPositiveButton(R.string.dialog_yes, ClickActionListener(func))
    setNegativeButton(R.string.dialog_no, null)
    show()
}

/**
 * Null optional text fields are stored as empty strings; idx, name and account go in as they are.
 */
@Throws(IOException::class)
fun MyProfileInfo.toMyProfileValues(): ContentValues {
    return ContentValues().apply {
        put("idx", index)
        put("name", name)
        put("email", email ?: "")
        put("account", account)
        put("profile_img", profileImage ?: "")
        put("message", message ?: "")
        put("mobile", mobile ?: "")
        put("phone", phone ?: "")
        put("birthday", birthday ?: "")
        // extra_plain_json takes the JSON of getUserExtras().
        put("extra_plain_json", getUserExtras().json)
    }
}

/**
 * watchNotice is supplied by the caller and is not read from NewsInfo.
 */
fun NewsInfo.toNewsValues(watchNotice: Int): ContentValues {
    return ContentValues().apply {
        put("team_index", teamId)
        put("feedgroup_index", feedGroupId)
        put("group_name", groupName)
        put("news_index", notiId)
        put("type", eventType)
        put("status", status)
        put("user", userId)
        put("len", contentLength)
        put("content", content)
        put("join_count", joinCount)
        put("feed_index", feedId)
        put("push", pushLevel)
        put("created", createdAt)
        put("feed_user", feedUserId)
        put("reply_index", replyId)
        put("parent_reply_index", parentId)
        put("parent_reply_user_index", replyUserId)
        put("watch", watchNotice)
    }
}

/**
 * The users and file lists are stored as LoganSquare JSON text. A serialization failure propagates
 * as IOException.
 */
@Throws(IOException::class)
fun RoomInfo.toRoomValues(): ContentValues {
    return ContentValues().apply {
        put("team", teamId)
        put("roomtype", roomType)
        put("room", roomId)
        put("state", state)
        put("alert", alert)
        put("name", roomName)
        put("msgtype", msgType)
        put("msg", msgId)
        put("user", userId)
        put("len", length)
        put("content", content)
        put("newcount", newCount)
        put("users", LoganSquare.serialize(users))
        put("created", created)
        put("files", LoganSquare.serialize(file))
        put("pinstate", pinState)
        put("pinseq", pinSeq)
    }
}

/**
 * Booleans are stored as 1 or 0, and a null visibility flag counts as 0. department_index is 0
 * when there is no department, and roles are stored as JSON.
 */
@Throws(IOException::class)
fun TeamProfileInfo.toTeamProfileValues(): ContentValues {
    return ContentValues().apply {
        put("idx", index)
        put("name", name)
        put("status", status)
        put("roles", LoganSquare.serialize(role))
        put("is_profile", if (is_profile) 1 else 0)
        put("message", message ?: "")
        put("mobile", mobile ?: "")
        put("phone", phone ?: "")
        put("position", position ?: "")
        put("job_title", job_title ?: "")
        put("duty", duty ?: "")
        put("department_index", department?.index ?: 0L)
        put("user_status", userStatus ?: "")
        put("birthday", birthDay ?: "")
        put("visible_mobile", if (visibleMobile == true) 1 else 0)
        put("visible_email", if (visibleEmail == true) 1 else 0)
        put("profile_img", profileImage ?: "")
        put("etc_info", etc ?: "")
    }
}

/**
 * One row per team and type, holding the last update time in milliseconds.
 */
fun toUpdateTimeValues(teamId: Long, type: String, lastUpdatedTimeMs: Long): ContentValues {
    return ContentValues().apply {
        put("idx", teamId)
        put("type", type)
        put("last_updatetime", lastUpdatedTimeMs)
    }
}

/**
 * Builds a status pair from profileStatus and memberStatus, with null as empty, then picks the
 * icon.
 */
@DrawableRes
fun UserInfo.decidePcStatusIcon(): Int {
    val pcMobileStatus = UserPcMobileStatus(
        pcStatus = profileStatus ?: "",
        mbStatus = memberStatus ?: ""
    )
    return pcMobileStatus.decidePcStatusIcon()
}

/**
 * PC status takes precedence, and on_line, left_seat and on_notice each have their own icon.
 * Otherwise an installed mobile status gives the pc-off icon, and anything else, including empty,
 * gives the uninstall icon. For example, pc off with mobile installed gives icon_state_pc_off.
 */
@DrawableRes
fun UserPcMobileStatus.decidePcStatusIcon(): Int {
    return when {
        pcStatus == "on_line" -> R.drawable.icon_state_pc_on
        pcStatus == "left_seat" -> R.drawable.icon_state_pc_mobile
        pcStatus == "on_notice" -> R.drawable.icon_state_pc_notice
        mbStatus == "installed" -> R.drawable.icon_state_pc_off
        else -> R.drawable.icon_state_uninstall
    }
}

/**
 * Deletes each user by (team_index, idx, organization_index) in one transaction. Any failure is
 * logged and rolls back the whole list. A user with no row just deletes zero rows.
 */
fun DatabaseHelper.deleteUsers(users: List<UserInfo>) {
    database.beginTransaction()
    try {
        users.forEach {
            database.delete(
                "UserInfo", "team_index = ? AND idx = ? AND organization_index = ?",
                arrayOf(
                    it.teamId.toString(),
                    it.userId.toString(),
                    it.organizationId.toString()
                )
            )
        }
        database.setTransactionSuccessful()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        database.endTransaction()
    }
}

/**
 * Groups copy targets by feed group, keeping first-seen group order, and turns each group into one
 * CopyFileFeedGroupFile. A reply index of 0 is sent as null. For example, targets in groups 3, 5
 * and 3 give two entries: group 3 with two feeds, then group 5.
 */
fun List<FileCopier.FeedFileCopyTo>.toCopyFileFeedGroupFiles(): List<CopyFileFeedGroupFile> {
    return groupBy { it.feedGroup }
        .mapValues { (_, feedList) ->
            feedList.map { feedInfo ->
                CopyFileFeedFile(
                    feedIdx = feedInfo.feedIndex,
                    replyIdx = feedInfo.replyIndex.takeUnless { it == 0L },
                    fileIndices = feedInfo.fileList.map { fileInfo -> fileInfo.fileId }
                )
            }
        }.map { (feedGroupIndex, fileFeedFileList) ->
            CopyFileFeedGroupFile(
                feedGroupIdx = feedGroupIndex,
                fileFeedFileList = fileFeedFileList
            )
        }
}

/**
 * Feed-tag counterpart of spannableWithTags for a plain string. Registered tags get the primary
 * color, bold and a FeedTagSpan; the others get gray and bold only. A null set counts as empty,
 * and text with no tag is wrapped unchanged.
 */
fun String.spannableFeedTags(registeredFeedTags: Set<Long>?, context: Context): SpannableStringBuilder {
    val registeredFeedTags1 = registeredFeedTags ?: hashSetOf()

    val feedTagPattern = context.getString(R.string.pattern_output_feed_tag)

    val containFeedTag = Pattern.compile(feedTagPattern).matcher(this).find()
    if (!containFeedTag) {
        return SpannableStringBuilder.valueOf(this)
    }

    val primaryColor = context.getColorFromAttr(R.attr.colorPrimary)
    val inactiveColor = Color.GRAY

    val spannedContent = SpannableStringBuilder(this)

    // After each replacement the matcher is rebuilt over the edited text, for the same reason as
    // in formatFeedTags.
    var matcher: Matcher = Pattern.compile(feedTagPattern).matcher(spannedContent)
    while (matcher.find()) {
        val group = matcher.group(0)
        val start = matcher.start(0)
        val end = matcher.end(0)
        val tag = group.substring(group.indexOf("{") + 1, group.indexOf("}"))
        val tagIndex = tag.toLong()

        if (registeredFeedTags1.contains(tagIndex)) {
            val feedTagSpan = FeedTagSpan(tagIndex)
            val spangableString = SpannableStringBuilder("#" + tagIndex.toString())
            spangableString.setSpan(
                ForegroundColorSpan(primaryColor),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                feedTagSpan,
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedContent.replace(start, end, spangableString)

        } else {
            val spangableString = SpannableStringBuilder("#" + tagIndex.toString())
            spangableString.setSpan(
                ForegroundColorSpan(inactiveColor),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spangableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spangableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedContent.replace(start, end, spangableString)
        }

        matcher = Pattern.compile(feedTagPattern).matcher(spannedContent)
    }

    return spannedContent
}

/**
 * Resolves the attribute through the theme, following references. data holds the color only when
 * the attribute resolves to a color value.
 */
@ColorInt
fun Context.getColorFromAttr(
    @AttrRes attrColor: Int
): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrColor, typedValue, true)
    return typedValue.data
}


/**
 * Looks up a department by idx alone, with no team filter and with DISTINCT. A non-positive index
 * or a query failure gives null, and when several rows match the first is returned. use closes the
 * cursor.
 */
fun DatabaseHelper.getDepartment(departmentIndex: Long): DepartmentInfo? {
    if (departmentIndex <= 0) return null
    var department: DepartmentInfo? = null
    val cursor = try {
        database.query(
            true, "DepartmentInfo",
            null,
            "idx = ?",
            arrayOf(departmentIndex.toString()),
            null, null, null, null
        )
    } catch (e: IllegalStateException) {
        e.printStackTrace()
        null
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    cursor?.use {
        if (it.moveToFirst()) {
            department = DepartmentInfo(it)
        }
    }

    return department
}

/**
 * Never returns null. A missing user is replaced by UserInfo.createUnknownUser.
 */
fun DatabaseHelper.getPrimaryUser(teamId: Long, userIndex: Long): UserInfo {
    // The lookup uses a one-element index list, and its first result is returned when the query
    // found any rows.
    val primaryUsers = getPrimaryUsers(teamId, userIndices = listOf(userIndex))
    return if (primaryUsers.isNotEmpty()) {
        primaryUsers[0]
    } else {
        UserInfo.createUnknownUser(context, teamId, userIndex)
    }
}

/**
 * Reads the users of teamId whose idx is in userIndices and whose primary_profile is 0, then maps
 * them through readUserInfoList. The indices are written into the IN list by joinLongList. A query
 * failure leaves cursor null.
 */
fun DatabaseHelper.getPrimaryUserOnRestrict(
    teamId: Long, userIndices: List<Long>,
    searchWhere: String? = null,
    orderBy: String? = null
): List<UserInfo> {

    var cursor: Cursor? = null
    try {
        cursor = database.query(
            false, "UserInfo",
            null,
            "team_index = ? " +
                    "AND idx IN (${joinLongList(userIndices)}) AND primary_profile = 0",
            arrayOf(teamId.toString()),
            null, null, null, null
        )
    } catch (ise: IllegalStateException) {
        ise.printStackTrace()
    } catch (ilae: IllegalArgumentException) {
        ilae.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // use closes the cursor after reading. With a null cursor it passes null through, and
    // readUserInfoList returns an empty list.
    return cursor.use { readUserInfoList(it) }
}

fun DatabaseHelper.getPrimaryUsers(
    teamId: Long,
    userIndices: List<Long>
): List<UserInfo> {
    // Delegates without a search filter or ordering.
    return getPrimaryUserOnRestrict(teamId, userIndices)
}

/**
 * Puts a size segment between host and path: 400, 600 and 1000 give /r400x400, /r600x600 and
 * /r1000x1000, and any other size adds nothing. Empty, null or 0 gives an empty string, and a URL
 * with no dot is returned unchanged. For example, host H, path /a/b.jpg and query x=1 with size
 * 400 give H/r400x400/a/b.jpg?x=1.
 */
fun resizeImageUrl(url: String?, size: Int): String {
    if (TextUtils.isEmpty(url) || url == "0") {
        return ""
    }

    val lastPos = url!!.lastIndexOf(".")
    if (lastPos == -1) {
        return url
    }

    val uri = Uri.parse(url)
    var path = uri.path!!
    // host is the text before ? with the path text removed from it.
    var host = url.substringBefore("?").replace(path, "")
    // The query keeps its leading ? only when the URL has one.
    val query = if (uri.query == null) {
        ""
    } else {
        "?" + uri.query
    }
    val resultSize = when (size) {
        400 -> "/r400x400"
        600 -> "/r600x600"
        1000 -> "/r1000x1000"
        else -> ""
    }

    // When the check is on and the path contains /images, the first /images moves onto the end of
    // host, so the size segment lands after it. For example, /images/a.jpg with 600 gives
    // host/images/r600x600/a.jpg.
    if (TeamCheck.hasImagesPathPrefix() && path.contains("/images")) {
        path = path.replaceFirst("/images", "")
        host += "/images"
    }
    return host + resultSize + path + query
}

/**
 * Must be set before getGaTracker runs with analytics enabled, or reading it throws.
 */
lateinit var appContext: Context
/** Whether Analytics tracking is enabled. */
var analyticsEnabled: Boolean = false
/**
 * Built by getGaTracker on first successful use and returned on every later call.
 */
var tracker: Tracker? = null

/**
 * Synchronized so two threads cannot both build the tracker. It returns null while analytics is
 * off, when Play services are unavailable, or when no user id is stored. Once built, the tracker
 * keeps the uid it was built with.
 */
@Synchronized
fun getGaTracker(): Tracker? {
    if (!analyticsEnabled) {
        return null
    }

    val googleAPI = GoogleApiAvailability.getInstance()
    if (googleAPI.isGooglePlayServicesAvailable(appContext) != ConnectionResult.SUCCESS) {
        return null
    }

    if (tracker == null) {
        val uid: String = AppSettings.instance.getUserId()
        if (TextUtils.isEmpty(uid)) {
            return null
        }

        // The tracker configuration comes from the ga_tracker XML resource.
        tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.ga_tracker)

        val appVersion =
            (appContext.getString(R.string.ga_appversion_suffix) + " : v" + TeamUPApplication.getVersionName(appContext))
        tracker?.setAppVersion(appVersion)
        // &uid carries the hashed id from encodeUid.
        tracker?.set("&uid", encodeUid(uid))
    }

    return tracker
}

/** The user id as analytics gets it: the hex SHA-256 digest, never the id itself. */
fun encodeUid(uid: String): String =
    java.security.MessageDigest.getInstance("SHA-256").digest(uid.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/** Puts text on the clipboard; false when there is no clipboard service. */
fun Context.copyToClipboard(text: String): Boolean {
    // A missing or non-clipboard service makes the safe cast give null, and the method returns
    // false.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
        ?: return false
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text))
    return true
}

/** This object as JSON through its LoganSquare mapper; null gives an empty string. */
fun Any?.toJson(): String = if (this == null) "" else LoganSquare.serialize(this)

/** Parses this JSON text into type through its LoganSquare mapper. */
@Throws(IOException::class)
fun <T> String.fromJson(type: Class<T>): T = LoganSquare.parse(this, type)

/** The column's value, or defaultValue when the column is absent or null. */
fun Cursor.getLong(columnIndex: Int, defaultValue: Long): Long =
    if (columnIndex < 0 || isNull(columnIndex)) defaultValue else getLong(columnIndex)

/**
 * Same rule as the Long overload: a negative index, as getColumnIndex returns for an absent
 * column, or a SQL null gives defaultValue.
 */
fun Cursor.getInt(columnIndex: Int, defaultValue: Int): Int =
    if (columnIndex < 0 || isNull(columnIndex)) defaultValue else getInt(columnIndex)

/**
 * Same rule for text columns; a SQL null gives defaultValue, not null.
 */
fun Cursor.getString(columnIndex: Int, defaultValue: String): String =
    if (columnIndex < 0 || isNull(columnIndex)) defaultValue else getString(columnIndex)

/** Puts text on the clipboard as plain text. */
fun copyContent(context: Context, text: String) {
    // Unlike Context.copyToClipboard, a missing clipboard service fails this cast and throws.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", text))
}

/** The values of a team's TeamInfo row (TeamInfoSaver). */
fun toContentValues(team: com.peltavex.teamup.data.model.TeamInfo): ContentValues = team.toTeamValues()

/** insertOrUpdateFullUsers as TeamInfoSaver calls it, the database first. */
@JvmName("insertOrUpdateFullUsersIn")
fun insertOrUpdateFullUsers(database: DatabaseHelper, teamId: Long, users: List<com.peltavex.teamup.data.model.UserInfo>?) =
    database.insertOrUpdateFullUsers(teamId, users)
