package unnamed

object MessageSettings
{
    val preferences: EstSharedPreference
    var showUserMessage: Boolean

    init
    {
        preferences = EstSharedPreference.getInstance()
        // Read once at object init; defaults to true when the key is absent.
        showUserMessage = preferences.preferences.getBoolean("show_user_message", true)
    }
}
