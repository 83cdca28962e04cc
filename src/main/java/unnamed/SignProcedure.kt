package unnamed

import com.peltavex.teamup.api.retrofit.response.PushSetting
import com.peltavex.teamup.api.retrofit.response.PushSettingResult

/** Unwraps the result of an API answer. */
object SignProcedure {
    @JvmStatic
    fun processApiResultSingle(response: PushSettingResult): PushSetting = response.result
}
