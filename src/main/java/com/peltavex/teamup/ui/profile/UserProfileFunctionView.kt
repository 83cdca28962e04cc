/*
 * Inflates the profile action row into itself as a horizontal LinearLayout and hands every click
 * to a UserProfileActionClickListener built with an index and this view. showMyActions and
 * showOtherUserActions each set all five action containers, so whichever is called last fully
 * decides which actions show.
 */
package com.peltavex.teamup.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.peltavex.teamup.rnc.R
import unnamed.UserProfileActionClickListener

/**
 * The action buttons under a profile: 1:1 chat, edit profile, note, posts and my chat. Each
 * click is reported to functionClickListener.
 */
class UserProfileFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class FunctionType { PRIVATE_CHAT, EDIT_PROFILE, CREATE_NOTE, VIEW_FEED, MY_CHAT }

    fun interface FunctionClickListener {
        fun onFunctionClick(type: FunctionType)
    }

    /**
     * JvmField exposes this as a plain field to Java code.
     */
    @JvmField
    var functionClickListener: FunctionClickListener? = null

    private val privateChat: View
    private val editProfile: View
    private val createNote: View
    private val viewFeed: View
    private val myChat: View

    init {
        orientation = HORIZONTAL
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.view_user_profile_function, this, true)
        privateChat = findViewById(R.id.profile_function_chat)
        editProfile = findViewById(R.id.profile_function_edit)
        createNote = findViewById(R.id.profile_function_note)
        viewFeed = findViewById(R.id.profile_function_feed)
        myChat = findViewById(R.id.profile_function_my_chat)
        // Chat, edit and feed have separate icon and text views, each with its own index (0 and 1,
        // 2 and 3, 5 and 6). Note (4) and my chat (7) take clicks on the container itself, which
        // gives eight indices for five actions.
        findViewById<View>(R.id.profile_function_chat_icon).setOnClickListener(UserProfileActionClickListener(0, this))
        findViewById<View>(R.id.profile_function_chat_text).setOnClickListener(UserProfileActionClickListener(1, this))
        findViewById<View>(R.id.profile_function_edit_icon).setOnClickListener(UserProfileActionClickListener(2, this))
        findViewById<View>(R.id.profile_function_edit_text).setOnClickListener(UserProfileActionClickListener(3, this))
        createNote.setOnClickListener(UserProfileActionClickListener(4, this))
        findViewById<View>(R.id.profile_function_feed_icon).setOnClickListener(UserProfileActionClickListener(5, this))
        findViewById<View>(R.id.profile_function_feed_text).setOnClickListener(UserProfileActionClickListener(6, this))
        myChat.setOnClickListener(UserProfileActionClickListener(7, this))
    }

    /** My own profile: edit it, see my posts, open my chat. */
    fun showMyActions() {
        privateChat.visibility = View.GONE
        createNote.visibility = View.GONE
        editProfile.visibility = View.VISIBLE
        viewFeed.visibility = View.VISIBLE
        myChat.visibility = View.VISIBLE
    }

    /** Someone else's profile: chat with them, send a note, see their posts. */
    fun showOtherUserActions() {
        // Feed stays visible in both modes.
        editProfile.visibility = View.GONE
        myChat.visibility = View.GONE
        privateChat.visibility = View.VISIBLE
        createNote.visibility = View.VISIBLE
        viewFeed.visibility = View.VISIBLE
    }
}
