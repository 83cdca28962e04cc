package unnamed

import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

/**
 * Task that finishes the kick activity when run.
 */
class FinishActivityAction(private val activity: ChatKickActivity) : Task
{
    override fun run()
    {
        this.activity.finish()
    }
}
