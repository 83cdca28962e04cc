package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.FeedInfo
import com.peltavex.teamup.data.model.Like
import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.Read
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** The likes of a feed as a list of single likes (PeopleListLoader, feed likes). */
object FeedLikeListMapper : Function<Likes, ArrayList<Like>> {
    @JvmField val instance = this

    override fun apply(likes: Likes): ArrayList<Like> = ArrayList(likes.users.orEmpty())
}

/** Pairs the users found for the likers with the likes, in the same order (LikedUserIdsMapper). */
class LikedUsersResultMapper(private val likes: ArrayList<Like>) :
    Function<List<SimpleUserInfo>, Pair<List<SimpleUserInfo>, ArrayList<Like>>> {
    override fun apply(users: List<SimpleUserInfo>): Pair<List<SimpleUserInfo>, ArrayList<Like>> = users to likes
}

/** Stores the fetched likes of a reply on its cached entry (PeopleListLoader, reply likes). */
class ReplyLikesTransformer(
    private val feedRepository: FeedRepository,
    private val feedIndex: Long,
    private val replyIndex: Long
) : Consumer<Likes> {
    override fun accept(likes: Likes) {
        feedRepository.updateReplyLikes(feedIndex, replyIndex, likes)
    }
}

/** The liked-user rows of a reply, and whether the server holds more likes than it sent. */
data class ReplyLikedUsersState(val replyLikedUserDetails: List<ReplyLikedUserDetail>, val showMore: Boolean)

/** The reads of a feed, keyed by reader (PeopleListLoader, read and unread users). */
object ReadUsersSelector : Function<FeedInfo, Map<Long, Read>> {
    @JvmField val instance = this

    override fun apply(feed: FeedInfo): Map<Long, Read> = feed.reads.orEmpty().associateBy { it.userId }
}

/** The index of the feed group whose members may read the feed. */
class FeedGroupUsersMapper(private val params: ReadStatusUseCase.Params) : Function<FeedGroupInfo, Long> {
    override fun apply(group: FeedGroupInfo): Long = group.feedGroupId
}

/**
 * The members of the feed group by user index, without the feed's writer: the users that may
 * read the feed.
 */
class UnreadUsersFetcher(private val useCase: ReadStatusUseCase, private val params: ReadStatusUseCase.Params) :
    Function<Long, Single<MutableMap<Long, SimpleUserInfo>>> {
    override fun apply(feedGroupIndex: Long): Single<MutableMap<Long, SimpleUserInfo>> =
        useCase.feedRepository.loadFeed(params.feedIndex).flatMap { feed ->
            val withOwner = params.copy(feedOwnerIndex = feed.userId)
            useCase.feedRepository.getFeedGroupUserIds(feedGroupIndex)
                .map(ExcludeIdFilter<Any, Any>(withOwner))
                .flatMap(DelegatingMapper(useCase, withOwner))
                .map { it.toMutableMap() }
        }
}

/** Adds to the reads and the members the readers that are no longer members of the group. */
object ReadUnreadPairMapper :
    Function<Pair<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>>, Triple<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>, List<Long>>> {
    @JvmField val instance = this

    override fun apply(t: Pair<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>>) =
        Triple(t.first, t.second, t.first.keys.filter { it !in t.second })
}

/** Fetches the readers outside the group, so the read list can show them too. */
class ReadUnreadUsersFetcher(private val useCase: ReadStatusUseCase, private val params: ReadStatusUseCase.Params) :
    Function<Triple<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>, List<Long>>,
        Single<Triple<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>, Map<Long, SimpleUserInfo>>>> {
    override fun apply(t: Triple<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>, List<Long>>) =
        DelegatingMapper(useCase, params).apply(t.third).map { Triple(t.first, t.second, it) }
}

/** Readers with the latest read first. */
typealias ReadUserComparator = CountDescendingComparator<ReadStatusUseCase.ReadUserInfo>

/** The receivers of a note that have read it (a read time), or those that have not. */
class NoteReadUnReadMapper(private val param: LoadPeopleParam.NoteReadUnReadPeople) :
    Function<List<TodoItem>, List<UserInfoItemMapper.NoteReadUnreadInfo>> {
    override fun apply(users: List<TodoItem>): List<UserInfoItemMapper.NoteReadUnreadInfo> =
        users.filter { (it.created > 0) == param.isRead }
            .map { UserInfoItemMapper.NoteReadUnreadInfo(it, it.created, it.retrieved > 0) }
}

/** The ids of the users that voted (whenSelected) or that did not (whenNotSelected), with the vote. */
object VoteResponseSelectors {
    @JvmField val whenSelected = Function<VoteDataMapper.VoteDetail, Pair<VoteDataMapper.VoteDetail, List<Long>>> {
        it to it.userVoteResult.participationUserList.map { user -> user.userId }
    }
    @JvmField val whenNotSelected = Function<VoteDataMapper.VoteDetail, Pair<VoteDataMapper.VoteDetail, List<Long>>> {
        it to it.userVoteResult.nonParticipationUserList
    }
}

/**
 * Looks up the selected users of the vote's team; kind is 0 for the voters and 1 for the users
 * that did not vote (the selector has already picked their ids).
 */
class VoteParticipantsFetcher(private val kind: Int, private val loader: VoteParticipantInfoFactory) :
    Function<Pair<VoteDataMapper.VoteDetail, List<Long>>, Single<Pair<VoteDataMapper.VoteDetail, Map<Long, SimpleUserInfo>>>> {
    override fun apply(t: Pair<VoteDataMapper.VoteDetail, List<Long>>): Single<Pair<VoteDataMapper.VoteDetail, Map<Long, SimpleUserInfo>>> =
        loader.userRepository.getSimpleUserInfoMap(t.first.team, t.second).map { t.first to it }
}

/** One row per user that did not vote, sorted by name. */
object NonParticipantsMapper :
    Function<Pair<VoteDataMapper.VoteDetail, Map<Long, SimpleUserInfo>>, List<VoteParticipantInfoFactory.ParticipantListItem>> {
    @JvmField val instance = this

    override fun apply(t: Pair<VoteDataMapper.VoteDetail, Map<Long, SimpleUserInfo>>): List<VoteParticipantInfoFactory.ParticipantListItem> =
        t.second.values.sortedWith(SimpleUserNameComparator()).map { VoteParticipantInfoFactory.NonParticipantInfo(it) }
}

/** The people rows of a vote: under each item a header with its voter count, then the voters. */
class VoteParticipationUsersMapper(
    private val loader: PeopleListLoader,
    private val param: LoadPeopleParam.VoteParticipationPeople
) : Function<List<VoteParticipantInfoFactory.ParticipantListItem>, List<PeopleListItem>> {
    override fun apply(items: List<VoteParticipantInfoFactory.ParticipantListItem>): List<PeopleListItem> =
        items.flatMap { item ->
            when (item) {
                is VoteParticipantInfoFactory.ParticipantInfo -> listOf(GroupItemViewModel(item.title, item.users.size)) +
                    loader.mapper.buildItems(item.users.map { VoteDependencies.VotedUserInfo(param.groupIndex, it) })
                is VoteParticipantInfoFactory.NonParticipantInfo ->
                    loader.mapper.buildItems(listOf(VoteDependencies.VotedUserInfo(param.groupIndex, item.users)))
            }
        }
}

/** The ids of the users that voted for the item, with the vote's team. */
class VoteItemSelector(private val itemIndex: Int) : Function<VoteDataMapper.VoteDetail, Pair<Long, List<Long>>> {
    override fun apply(vote: VoteDataMapper.VoteDetail): Pair<Long, List<Long>> =
        vote.team to vote.userVoteResult.participationUserList.filter { it.selectedItems.contains(itemIndex) }.map { it.userId }
}

/** Looks up the voters of an item in the vote's team. */
class VoteItemPeopleFetcher(private val loader: VoteDependencies) :
    Function<Pair<Long, List<Long>>, Single<List<VoteDependencies.VotedUserInfo>>> {
    override fun apply(t: Pair<Long, List<Long>>): Single<List<VoteDependencies.VotedUserInfo>> =
        loader.userRepository.getSimpleUserInfoList(t.first, t.second).map { users ->
            users.map { VoteDependencies.VotedUserInfo(t.first, it) }
        }
}
