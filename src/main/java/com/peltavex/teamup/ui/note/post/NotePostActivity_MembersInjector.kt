package com.peltavex.teamup.ui.note.post

import unnamed.AppComponent
import unnamed.FeedRepository
import unnamed.GetPostTags
import unnamed.TagUserLoader

/** Fills the injected fields of NotePostActivity from the app's graph (see [AppComponent.inject]). */
object NotePostActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: NotePostActivity) = with(component) {
        target.getPostTags = GetPostTags(api, teamUserRepository, TagUserLoader(FeedRepository(api, profileRepository), teamUserRepository))
    }
}
