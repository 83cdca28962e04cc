package unnamed

import android.content.res.Configuration

class ConfigurationChangeRunnable(val owner:PostEditorPresenter,val newConfig:Configuration) : Runnable {
    override fun run() {
        // Throws NullPointerException when tagPresenter is null instead of skipping the update.
        val tagPresenter=owner.tagPresenter?:throw NullPointerException()
        tagPresenter.updateTagListPosition()
    }
}
