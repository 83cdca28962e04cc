package com.peltavex.teamup.fcm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.launcher.LaunchActivity
import unnamed.PendingIntentRunnable

/**
 * Receives a tapped chat notification or a chat push popup (type "Message" with the RoomInfo extra)
 * and opens that room, or a tapped notification of another kind and opens its item; it shows
 * nothing itself and closes at once.
 */
class PendingIntentReceiveActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val room = intent.getParcelableExtra<RoomInfo>(RoomInfo::class.java.simpleName)
        if (room == null) {
            // The other kinds (Feed, Note, Todo, Vote, Schedule) open through the start screen,
            // which reads the kind under "Type" and the item from the extras.
            startActivity(Intent(this, LaunchActivity::class.java).putExtras(intent)
                .putExtra("Type", intent.getStringExtra("Type") ?: intent.type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
            return
        }
        Handler(Looper.getMainLooper()).post(PendingIntentRunnable(this, this, intent.type ?: "", room))
    }

    /** Opens the chat of info when the intent was a message one, then closes this screen. */
    fun openRoom(context: Context, message: String, info: RoomInfo) {
        if (message == "Message") {
            context.startActivity(
                ChatActivity.createIntent(context, info, false, 0,
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
        finish()
    }
}
