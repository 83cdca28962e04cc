package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

/**
 * Action that finishes the kick activity when run.
 */
class FinishActivityAction(private val activity: ChatKickActivity) : Action
{
    override fun run()
    {
        this.activity.finish()
    }
}
