package unnamed

import android.content.res.Configuration

class ConfigurationChangeRunnable(val owner:PostEditorPresenter,val newConfig:Configuration) : Runnable {
    override fun run() {
        // Throws NullPointerException when tagPresenter is null instead of skipping the update.
        val tagPresenter=owner.tagPresenter?:throw NullPointerException()
        tagPresenter.updateTagListPosition()
    }
}

/** The runnable for this presenter, as the note post screen makes it. */
fun PostEditorPresenter.ConfigurationChangeRunnable(newConfig: Configuration) = ConfigurationChangeRunnable(this, newConfig)
