package unnamed

import com.peltavex.teamup.api.retrofit.response.PushSetting
import java.util.concurrent.Callable

/** When the push setting can't be fetched, the stored note_alert flag (on by default) stands in. */
class PushSettingFallback(private val owner: Any) : Callable<PushSetting> {
    override fun call(): PushSetting = PushSetting(AppSettings.instance.preferences.getBoolean("note_alert", true))
}
