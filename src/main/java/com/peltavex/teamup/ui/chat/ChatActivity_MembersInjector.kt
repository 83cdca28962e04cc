/*
 * Most helpers are built new on each call, so each ChatActivity gets its own. The room, profile
 * and team user repositories, the API client, the settings and the permission requester come from
 * the component and are shared.
 */
package com.peltavex.teamup.ui.chat

import com.peltavex.teamup.data.model.RoomInfo
import unnamed.*

/**
 * Fills the injected fields of ChatActivity from the app's graph (see [AppComponent.inject]). The
 * message store is made for the room that the intent carries; without one, initChat returns before
 * any of these is read.
 */
object ChatActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ChatActivity) = with(component) {
        // One CreateRoomUseCase serves both createRoomFromName and createRoomFromMembers.
        val createRoom = CreateRoomUseCase(roomRepository)
        target.messageRepository = MessageRepository()
        target.roomRepository = roomRepository
        target.appDatabase = DatabaseHelper.instance
        target.intent.getParcelableExtra<RoomInfo>(ChatActivity.ROOM_INFO_KEY)?.let { roomInfo ->
            target.chatDataSource = ChatMessageStore(teamUserRepository, roomInfo, DatabaseHelper.instance, api,
                profileRepository.getMyUserId(), ChatItemMapper(target, VoteMapper()), PostMessageUseCase(), ChatHintDataSource())
        }
        target.emoticonCharacterRepository = EmoticonCharacterRepository()
        target.quotaHelper = QuotaHelper()
        target.profileRepository = profileRepository
        target.deleteMessage = DeleteMessageUseCase(api)
        target.forwardChat = ForwardChatUseCase()
        target.teamUserNames = TeamUserNamesUseCase(teamUserRepository)
        target.createRoomFromName = createRoom
        target.createRoomFromMembers = createRoom
        target.appSettings = appSettings
        // DatabaseHelper.instance is the one database handed to appDatabase, the chat store and
        // the file opener.
        target.fileOpener = FileOpener(api, DatabaseHelper.instance, profileRepository)
        target.unreadCountRepository = UnreadCountRepository()
        target.userReadCountRepository = UserReadCountRepository()
        target.chatOptionRepository = ChatOptionRepository()
        target.storagePermissionRequester = storagePermissionRequester
        target.chatCacheHelper = ChatCacheHelper()
        target.checkPrivacy = CheckPrivacyUseCase()
    }
}
