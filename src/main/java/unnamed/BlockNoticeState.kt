package unnamed

import com.peltavex.teamup.data.model.BlockNoticeSetting

/** The state of the push block-notice setting once it is loaded. */
sealed class BlockNoticeState {
    sealed class Loaded : BlockNoticeState() {
        data class Success(val setting: BlockNoticeSetting) : Loaded()
    }
}
