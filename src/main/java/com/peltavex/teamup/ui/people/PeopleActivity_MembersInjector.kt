/*
 * Wires PeopleActivity's one injected field. It also builds the PeopleTabViewModelFactory that
 * PeopleTabActivity's injector reuses. The loader and both searchers are Providers, so their
 * graphs are built only when the factory asks for them.
 */
package com.peltavex.teamup.ui.people

import com.peltavex.teamup.domain.note.GetNoteDetail
import javax.inject.Provider
import unnamed.*

/** Fills the injected fields of PeopleActivity from the app's graph (see [AppComponent.inject]). */
object PeopleActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PeopleActivity) {
        target.viewModelFactory = peopleViewModelFactory(component)
    }

    /** The factory of PeopleTabViewModel that PeopleActivity and PeopleTabActivity share. */
    @JvmStatic
    fun peopleViewModelFactory(component: AppComponent): PeopleTabViewModelFactory = with(component) {
        // Each get builds a new PeopleListLoader with fresh repositories around the component's
        // shared api, teamUserRepository and profileRepository. One FeedRepository and one
        // VoteRepository are shared among that loader's parts.
        val loader = Provider {
            val database = DatabaseHelper.instance
            val feeds = FeedRepository(api, profileRepository)
            val votes = VoteRepository(VoteMapper(), FileRepository(api, database), api)
            PeopleListLoader(
                FeedSyncUseCase(feeds, teamUserRepository, DepartmentRepository(database)),
                ReplyLikedUsersRepositories(feeds, teamUserRepository),
                FeedUserRepositories(feeds, teamUserRepository, profileRepository),
                ReadStatusUseCase(feeds, teamUserRepository),
                GetNoteDetail(NoteRepository(api, NoteWayRepository(ScheduleCacheHolder())), teamUserRepository, profileRepository),
                VoteParticipantInfoFactory(app, votes, teamUserRepository),
                VoteDependencies(votes, teamUserRepository, teamRepository),
                teamUserRepository,
                UserInfoItemMapper(app, database)
            )
        }
        // Each call gives a new ContactSearcher and PeopleSearch.
        PeopleTabViewModelFactory(loader, Provider { ContactSearcher() }, Provider { PeopleSearch() })
    }
}
