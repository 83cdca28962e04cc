/*
 * Wraps a loaded BlockNoticeSetting in a Loaded.Success state, for use as an RxJava map function.
 */
package unnamed

import com.peltavex.teamup.data.model.BlockNoticeSetting
import io.reactivex.functions.Function

object BlockNoticeMapper : Function<BlockNoticeSetting, BlockNoticeState.Loaded.Success> {

    override fun apply(setting: BlockNoticeSetting) = BlockNoticeState.Loaded.Success(setting)
}
