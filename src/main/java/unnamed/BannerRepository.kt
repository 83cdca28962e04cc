/*
 * Picks one banner image for the current user by zipping the app config with the user's company
 * extras. Only banners marked in use are considered, and the search tries four matches in turn
 * before giving up. When nothing matches, the map step throws NoBannerFoundException, so the
 * returned Single fails with it instead of emitting.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.api.retrofit.response.config.Config
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles

class BannerRepository(
    val context: Context,
    val configRepository: ConfigRepository,
    val myProfileRepository: ProfileRepository
) {
    object NoBannerFoundException : Throwable()

    // Picks a banner of the user's company for this device type or for all devices,
    // else the same among banners without a company code
    fun getBannerImage(parameter: Unit) =
        Singles.zip(configRepository.getConfigSingle(), myProfileRepository.getMyExtras().toSingle())
            .map(Function<Any?, BannerItem> {
                /**
                 * Relies on zip emitting config first and profile extras second.
                 */
                val (config, myProfile) = it as Pair<Config, UserCompanyExtras>

                /**
                 * A missing banner list becomes an empty list, which leads to the exception below.
                 */
                val nhBannerList = config.data.nhBannerDataList?.run {
                    filter { it.use }
                } ?: listOf()
                val companyBannerList =
                    nhBannerList.filter { myProfile.nhUserExtra.companyCode == it.companyCode }

                /**
                 * Order tried: company banner for this device type, company "all", banner without
                 * company code for this device type, then one without a code marked "all".
                 * Example: on a tablet where the company only has "mobile" and "all" banners, the
                 * company "all" banner wins.
                 */
                val banner =
                    companyBannerList.find { it.type.equals(if (context.resources.getBoolean(R.bool.isTablet)) "tablet" else "mobile", ignoreCase = true) }
                        ?: companyBannerList.find { it.type.equals("all", ignoreCase = true) }
                        ?: nhBannerList.filter { it.companyCode.isNullOrEmpty() }
                            .run {
                                find {
                                    it.type.equals(
                                        if (context.resources.getBoolean(R.bool.isTablet)) "tablet" else "mobile",
                                        ignoreCase = true
                                    )
                                } ?: find { it.type.equals("all", ignoreCase = true) }
                            }
                        ?: throw NoBannerFoundException

                /**
                 * Only the image URL of the chosen banner is carried forward.
                 */
                BannerItem(
                    banner.imageUrl
                )
            })
}
