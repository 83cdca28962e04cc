/*
 * Process-wide holder that reads the show_user_message preference once, on first access, and
 * defaults to true when the preference is unset.
 */
package unnamed

object MessageSettings
{
    @JvmField
    val preferences: AppSettings
    @JvmField
    var showUserMessage: Boolean

    init
    {
        preferences = AppSettings.instance
        showUserMessage = preferences.preferences.getBoolean("show_user_message", true)
    }
}
