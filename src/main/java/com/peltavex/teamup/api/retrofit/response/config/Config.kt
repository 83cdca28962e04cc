package com.peltavex.teamup.api.retrofit.response.config

import com.peltavex.teamup.api.retrofit.response.PopupNotice
import com.squareup.moshi.Json

/**
 * The app settings the server hands out (v3 config): the banner list and the popup notice.
 */
class Config(
    @Json(name = "data") val data: ConfigData = ConfigData()
)

class ConfigData(
    @Json(name = "nh_banner") val nhBannerDataList: List<NhBannerData>? = null,
    /** The popup notice to show on the main screen, if any. */
    @Json(name = "notice") val notice: PopupNotice? = null
)

/**
 * One banner: shown when use is set, for a company (none: every company) and a device type
 * ("mobile", "tablet" or "all").
 */
class NhBannerData(
    @Json(name = "use") val use: Boolean = false,
    @Json(name = "company_code") val companyCode: String? = null,
    @Json(name = "type") val type: String = "all",
    @Json(name = "image_url") val imageUrl: String = ""
)
