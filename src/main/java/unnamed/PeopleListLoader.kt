/*
 * Loads a people list by matching the kind of LoadPeopleParam and building an Rx chain for it.
 * Each branch fetches raw data from a repository reached through one of the injected dependencies.
 * It then narrows or resolves that data to user records through small mapper objects. The last
 * mapping step in every branch is given this loader to build the PeopleListItem rows.
 */
package unnamed

import io.reactivex.rxkotlin.Singles

import com.peltavex.teamup.domain.note.GetNoteDetail
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.Single

class PeopleListLoader(
    val getFeedLikedUserDetails: FeedSyncUseCase,
    val getReplyLikedUserDetails: ReplyLikedUsersRepositories,
    val getFeedGroupMembers: FeedUserRepositories,
    val getFeedReadAndUnreadUsers: ReadStatusUseCase,
    val getNoteDetail: GetNoteDetail,
    val getVoteParticipationPeople: VoteParticipantInfoFactory,
    val getVoteItemPeople: VoteDependencies,
    val userRepository: TeamUserRepository,
    val mapper: UserInfoItemMapper
) {

    /**
     * Page size used only in the reply-like page parameters below.
     */
    val pageSize = 100

    /**
     * As an expression, the when must cover every LoadPeopleParam kind, so a new kind needs a
     * branch here. Errors from any step reach the subscriber through the returned Single.
     */
    fun loadPeople(param: LoadPeopleParam): Single<List<PeopleListItem>> {
        return when (param) {
            is LoadPeopleParam.FeedLikePeople -> {
                // The key bundles feed and team indices. Only its feed index picks which likes are
                // fetched, while the later mappers receive the whole key.
                val feedKey = FeedSyncUseCase.FeedKey(param.feedIndex, param.teamIndex)
                getFeedLikedUserDetails.feedRepository.getFeedLikes(feedKey.feedIndex)
                    .map(FeedLikeListMapper.instance)
                    .flatMap(LikedUserIdsMapper(getFeedLikedUserDetails, feedKey))
                    .map(LikedUsersMapper(getFeedLikedUserDetails, feedKey))
                    .map(FeedLikedUsersMapper(this))
            }

            is LoadPeopleParam.FeedReplyLikePeople -> {
                // pageSize goes into these parameters, but the request below fetches all likes of
                // the reply by its index. The parameters then travel on to the id lookup and the
                // mapper.
                val pageParams = ReplyLikedUsersRepositories.FeedPageParams(
                    param.feedIndex, param.replyIndex, param.teamIndex, pageSize
                )
                val feedRepository = getReplyLikedUserDetails.feedRepository
                // doOnSuccess hands the raw response to ReplyLikesTransformer as a side step,
                // without changing what flows on to the id lookup.
                feedRepository.api.restApi.getReplyLikesAll(pageParams.replyIndex)
                    .doOnSuccess(ReplyLikesTransformer(feedRepository, pageParams.feedIndex, pageParams.replyIndex))
                    .flatMap(LikeIdMapper(getReplyLikedUserDetails, pageParams))
                    .map(ReplyLikedUsersMapper(pageParams))
                    .map(DetailMapper(this))
            }

            is LoadPeopleParam.FeedGroupPeople -> getFeedGroupMembers
                .loadFeedGroupMembers(FeedUserRepositories.IdPair(param.feedGroupIndex, param.teamIndex))
                .map(PeopleListItemsMapper(this))

            is LoadPeopleParam.FeedReadUnReadPeople -> {
                val readParams = ReadStatusUseCase.Params(
                    param.feedIndex, param.feedGroupIndex, param.teamIndex, param.isRead
                )
                val feedRepository = getFeedReadAndUnreadUsers.feedRepository
                // Read users come from the feed itself. Unread users come from the feed group's
                // members and are resolved through a further lookup.
                val reads = feedRepository.loadFeed(readParams.feedIndex)
                    .map(ReadUsersSelector.instance)
                // The two sources are independent. The zip below waits for both and fails if
                // either fails.
                val unreads = feedRepository.getFeedGroup(readParams.feedGroupIndex)
                    .map(FeedGroupUsersMapper(readParams))
                    .flatMap(UnreadUsersFetcher(getFeedReadAndUnreadUsers, readParams))
                // combines the read list with the unread list of the feed group
                Singles.zip(reads, unreads)
                    .map(ReadUnreadPairMapper.instance)
                    .flatMap(ReadUnreadUsersFetcher(getFeedReadAndUnreadUsers, readParams))
                    .map(SharedUserListMapper(readParams))
                    .map(ReadStatusMapper(this, param))
            }

            is LoadPeopleParam.NoteReceivePeople -> getNoteDetail
                .execute(GetNoteDetail.Request(param.noteIndex, true))
                .map(NoteReceivePeopleMapper(param))
                .map(ListViewModelMapper<Any, List<PeopleListItem>>(this))
                .toSingle()

            is LoadPeopleParam.NoteReadUnReadPeople -> getNoteDetail
                .execute(GetNoteDetail.Request(param.noteIndex, true))
                .map(NoteDetailDeduplicator.instance)
                .map(NoteReadUnReadMapper(param))
                .map(ListViewModelMapper<Any, List<PeopleListItem>>(this))
                .toSingle()

            is LoadPeopleParam.VoteParticipationPeople -> {
                val participationLoader = getVoteParticipationPeople
                // Both formats use the device's default locale, and the second adds the
                // day-of-week name in parentheses. They are handed to VoteItemMapper only on the
                // selected path.
                val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                val labelFormat = SimpleDateFormat("yyyy.MM.dd(E)", Locale.getDefault())
                // The select flag picks which part of the vote response is kept and the number
                // given to VoteParticipantsFetcher. The unselected path maps its results with
                // NonParticipantsMapper and uses no date formats.
                val participants = if (param.select) {
                    participationLoader.remoteVoteRepository.getVote(param.voteIndex)
                        .map(VoteResponseSelectors.whenSelected)
                        .flatMap(VoteParticipantsFetcher(0, participationLoader))
                        .map(VoteItemMapper(participationLoader, dateFormat, labelFormat))
                } else {
                    participationLoader.remoteVoteRepository.getVote(param.voteIndex)
                        .map(VoteResponseSelectors.whenNotSelected)
                        .flatMap(VoteParticipantsFetcher(1, participationLoader))
                        .map(NonParticipantsMapper.instance)
                }
                // Both paths meet here, so the final row mapping also sees the original parameter.
                participants.map(VoteParticipationUsersMapper(this, param))
            }

            is LoadPeopleParam.TodoUsers -> userRepository.getSimpleUserInfoList(param.groupIndex, param.userIdList)
                .map(PersonListItemMapper(this, param.groupIndex))

            is LoadPeopleParam.ScheduleUsers -> userRepository.getSimpleUserInfoList(param.groupIndex, param.userIdList)
                .map(PersonListItemMapper(this, param.groupIndex))

            is LoadPeopleParam.VoteItemPeople -> {
                val itemLoader = getVoteItemPeople
                // The vote detail is narrowed by the requested item index before that item's
                // voters are fetched.
                itemLoader.remoteVoteRepository.getVoteDetail(param.voteIndex)
                    .map(VoteDetailMapper2)
                    .map(VoteItemSelector(param.itemIndex))
                    .flatMap(VoteItemPeopleFetcher(itemLoader))
                    .map(ListViewModelMapper<List<VoteDependencies.VotedUserInfo>, List<PeopleListItem>>(this))
            }
        }
    }

}
