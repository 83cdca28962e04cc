/*
 * An Rx function that maps a profile response to its name, which may be null.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import io.reactivex.functions.Function

internal object MyProfileInfoMapper : Function<MyProfileInfo, String?> {
    override fun apply(it: MyProfileInfo) = it.name
}
