/*
 * Stores each Config the stream emits into the repository's config property, replacing the
 * previous value.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.config.Config
import io.reactivex.functions.Consumer

class ConfigConsumer<T>(private val target: ConfigRepository) : Consumer<Config> {
    override fun accept(config: Config) {
        target.config = config
    }
}
