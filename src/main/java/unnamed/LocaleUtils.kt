package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleUtils {
    /** The context with its configuration set to the current default locale. */
    @JvmStatic
    fun wrap(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }
}
