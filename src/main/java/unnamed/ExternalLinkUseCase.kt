package unnamed

import com.peltavex.teamup.data.model.extra.user.NhUserExtra
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras

/**
 * Opens an action of the company's own app by a deep link, which DeepLinkUriMapper builds from the
 * action and the user's company extras.
 */
class ExternalLinkUseCase {
    /** allowDuplicate: the action may be opened again while it is open. */
    data class Params(val allowDuplicate: Boolean)
}

/** The user's company block that a deep link names the branch from (DeepLinkUriMapper). */
val UserCompanyExtras.userExtra: NhUserExtra
    get() = nhUserExtra

/** The branch the deep link's action opens in: the company code of the "nh" block. */
val NhUserExtra.branchId: String
    get() = companyCode
