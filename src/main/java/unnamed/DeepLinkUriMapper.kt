/*
 * Builds the action deep-link Uri from an action id and the branch id found in the user's company
 * extras.
 */
package unnamed

import android.net.Uri
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import io.reactivex.functions.Function

class DeepLinkUriMapper(val options: ExternalLinkUseCase.Params) : Function<Pair<String, UserCompanyExtras>, Uri> {

    override fun apply(t: Pair<String, UserCompanyExtras>): Uri {
        val queryActions = t.first
        val queryBranchId = t.second.userExtra.branchId
        val queryAllowDupe = if (options.allowDuplicate) 1 else 0

        // Parse URI string
        val uriStr = "exampleapp://action" +
                "?id=$queryActions&branch=$queryBranchId&allow=$queryAllowDupe"
        return Uri.parse(uriStr)
    }

}
