package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.data.TodoUserInfo
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.TextPathUtils.joinPath

/**
 * context supplies the date pattern string; estDatabase is used only to find the current user for
 * vote entries.
 */
class UserInfoItemMapper(
    val context: Context,
    val estDatabase: DatabaseHelper
) {
    /**
     * Returns created as Date.toDateText output when teamCheck shows either created or joined
     * dates, otherwise null so no date is shown.
     */
    fun formatDate(created: Long): String? {
        return if (FeatureFlags.teamCheck.showsCreatedDate() || FeatureFlags.teamCheck.showsJoinedDate()) {
            Date(created).toDateText()
        } else {
            null
        }
    }

    /**
     * In teams flagged by isPositionHiddenTeam this returns null; otherwise the text, including
     * null, passes through.
     */
    fun hideText(text: String?): String? {
        return if (FeatureFlags.teamCheck.isPositionHiddenTeam()) {
            null
        } else {
            text
        }
    }

    /**
     * A negative created or a build with SHOW_READ_TIME off yields null; otherwise the millis are
     * formatted with the year_month_day_dayOrNight_time pattern.
     */
    fun formatReadTime(created: Long): String? {
        return if (created < 0 || !BuildConfig.SHOW_READ_TIME) {
            null
        } else {
            // A new SimpleDateFormat is built on every call, using the default locale and time
            // zone.
            SimpleDateFormat(context.getString(R.string.year_month_day_dayOrNight_time)).format(Date(created))
        }
    }

    data class NoteReadUnreadInfo(val user: TodoItem, val created: Long, val retrieved: Boolean = false)

    fun buildItems(people: Iterable<Any>): List<PeopleListItem> {
        /**
         * Each element is matched by runtime type; unmatched elements map to null, and mapNotNull
         * removes them.
         */
        return people.mapNotNull { person ->
            when (person) {
                is ReplyLikedUserDetail -> person.let {
                    // Here the position text can be hidden, and createdAt follows formatDate's
                    // flags.
                    PersonListItem(
                        it.teamIndex,
                        person.userIndex,
                        person.profileImage,
                        hideText(person.positionName),
                        person.name,
                        person.departmentName,
                        createdAt = formatDate(person.created)
                    )
                }
                is TodoItem -> person.let {
                    // The position joins departmentPath and positionName and is never hidden here;
                    // no date is set.
                    PersonListItem(
                        it.teamIndex,
                        person.userIndex,
                        person.userInfo.profileImage,
                        joinPath(person.userInfo.departmentPath, person.userInfo.positionName),
                        person.userInfo.name,
                        person.userInfo.departmentName
                    )
                }
                is MemberRoleInfo -> person.let {
                    // Uses the raw positionName without hiding, plus a MeStatus marking self and
                    // admin.
                    PersonListItem(
                        it.teamIndex,
                        person.userIndex,
                        person.profileImage,
                        person.positionName,
                        person.name,
                        person.departmentName,
                        status = PersonStatus.MeStatus(isMe = person.isMe, isAdmin = person.isAdmin)
                    )
                }
                is ReadStatusUseCase.ReadUserInfo -> person.let {
                    // The read time goes through formatReadTime, so a negative value or
                    // SHOW_READ_TIME off leaves createdAt null.
                    PersonListItem(
                        it.teamIndex,
                        person.userInfo.userIndex,
                        person.userInfo.profileImage,
                        hideText(joinPath(person.userInfo.departmentPath, person.userInfo.positionName)),
                        person.userInfo.name,
                        person.userInfo.departmentName,
                        createdAt = formatReadTime(person.created)
                    )
                }
                is ReadStatusUseCase.UnReadUserInfo -> person.let {
                    // Same position handling as read users, but without a timestamp.
                    PersonListItem(
                        it.teamIndex,
                        person.userInfo.userIndex,
                        person.userInfo.profileImage,
                        hideText(joinPath(person.userInfo.departmentPath, person.userInfo.positionName)),
                        person.userInfo.name,
                        person.userInfo.departmentName
                    )
                }
                is NoteReadUnreadInfo -> person.let {
                    // The team index comes from the wrapped user, not from the wrapper.
                    PersonListItem(
                        it.user.teamIndex,
                        person.user.userInfo.userIndex,
                        person.user.userInfo.profileImage,
                        hideText(joinPath(person.user.userInfo.departmentPath, person.user.userInfo.positionName)),
                        person.user.userInfo.name,
                        person.user.userInfo.departmentName,
                        status = PersonStatus.AdminStatus(person.retrieved),
                        createdAt = if (person.retrieved) {
                            // For retrieved entries the time shows only when created is
                            // non-negative and ENABLE_NOTE_RETRIEVE is on; SHOW_READ_TIME is not
                            // checked on this branch.
                            if (person.created >= 0 &&
                                BuildConfig.ENABLE_NOTE_RETRIEVE) {
                                // In position-hidden teams the time is rendered by
                                // ReadTimeFormatter instead of the local pattern.
                                if (FeatureFlags.teamCheck.isPositionHiddenTeam()) {
                                    person.created.let { ReadTimeFormatter.format(it) }
                                } else {
                                    SimpleDateFormat(context.getString(R.string.year_month_day_dayOrNight_time))
                                        .format(Date(person.created))
                                }
                            } else {
                                null
                            }
                        } else {
                            // For entries not retrieved, created = 1000 with SHOW_READ_TIME on
                            // gives formatted text, while created = -1 gives null.
                            formatReadTime(person.created)
                        }
                    )
                }
                is TodoUserInfo -> person.let {
                    // Plain fields only, with no hiding, status or date.
                    PersonListItem(
                        it.teamIndex,
                        person.userIndex,
                        person.profileImage,
                        person.positionName,
                        person.name,
                        person.departmentName
                    )
                }
                is VoteDependencies.VotedUserInfo -> person.let {
                    // isMe is true when the participant's userIndex equals
                    // estDatabase.currentUserIndex(); the admin flag is always false.
                    PersonListItem(
                        it.teamIndex,
                        person.userInfo.userIndex,
                        person.userInfo.profileImage,
                        hideText(joinPath(person.userInfo.departmentPath, person.userInfo.positionName)),
                        person.userInfo.name,
                        person.userInfo.departmentName,
                        status = PersonStatus.MeStatus(person.userInfo.userIndex == estDatabase.currentUserIndex(), false)
                    )
                }
                else -> null
            }
        }
    }
}
