package unnamed

import com.peltavex.teamup.api.retrofit.response.config.Config
import io.reactivex.Maybe
import io.reactivex.Single
import com.peltavex.teamup.api.retrofit.response.PopupNotice

class ConfigRepository internal constructor(private val restApi: TeamUpApiClient) {
    var config: Config? = null

    fun getConfigSingle(): Single<Config> {
        val cachedConfig = config
        // A cached config skips the request. Otherwise the Single emits whatever config holds once
        // the call completes, not the response itself.
        return if (cachedConfig != null) {
            Single.just(cachedConfig)
        } else {
            restApi.edgeApi.getConfig(arrayListOf("login", "banner", "file", "notice"))
                .doOnSuccess(ConfigConsumer<Config>(this))
                .ignoreElement()
                .toSingle { config }
        }
    }

    /** The popup notice of the config, or nothing when the config has none. */
    fun fetchConfig(): Maybe<PopupNotice> =
        getConfigSingle().flatMapMaybe { config ->
            val notice = config.data.notice
            if (notice != null) Maybe.just(notice) else Maybe.empty()
        }
}
