package com.peltavex.teamup.ui.filecollection

import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.ui.filecollection.adapter.CloudAdapter
import com.peltavex.teamup.ui.filecollection.adapter.FileCollectionMenuAdapter
import com.peltavex.teamup.ui.filecollection.adapter.TeamFileAdapter
import java.util.ArrayDeque
import unnamed.*

/**
 * Fills the injected fields of FileCollectionActivity from the app's graph (see [AppComponent.inject]).
 * Both presenters are built, each with the screen as its view; onCreate picks one by the "Mode"
 * extra. A cloud jump starts in the folder and parents the intent carries.
 */
object FileCollectionActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FileCollectionActivity) = with(component) {
        val intent = target.intent
        val mode = intent.getSerializableExtra("Mode") as FileCollectionActivity.ViewMode?
        val menuAdapter = FileCollectionMenuAdapter()
        val cloudAdapter = CloudAdapter()
        val teamFileAdapter = TeamFileAdapter()
        val parents = intent.getParcelableArrayListExtra<FileInfo>("ExtraJumpParents") ?: ArrayList<FileInfo>()
        val userNames = TeamUserNamesUseCase(teamUserRepository)
        target.menuAdapter = menuAdapter
        target.cloudAdapter = cloudAdapter
        target.teamFileAdapter = teamFileAdapter
        target.dataLoader = teamRepository
        target.rxPermissions = storagePermissionRequester
        target.cloudPresenter = CloudFilePresenter(mode, target, menuAdapter, cloudAdapter, teamRepository, api,
            intent.getParcelableExtra<FileInfo>("ExtraJumpFolder"), ArrayDeque(parents))
        target.teamFilePresenter = TeamFileListPresenter(target, teamFileAdapter, menuAdapter, teamRepository,
            roomRepository.roomSource, RoomNameLoader(userNames),
            CloudFileCopier(FileRepository(api, DatabaseHelper.instance), profileRepository), DatabaseHelper.instance,
            intent.getParcelableExtra<FeedGroupInfo>("FeedGroup"), intent.getParcelableExtra<RoomInfo>("ChatRoom"),
            mode, teamUserRepository, userNames, roomRepository)
    }
}
