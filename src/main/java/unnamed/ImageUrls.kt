package unnamed

import android.net.Uri
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R

/**
 * 기본 호스트 주소에서 scheme 접두어와 authority 를 나눠 두는 유틸
 */
object ImageUrls {
    private val imageUri =
        Uri.parse(TeamUPApplication.instance.appContext.getString(R.string.teamup_base_host))

    /**
     * Throws on first use if the base host string lacks a scheme.
     */
    val schemePrefix = "${imageUri.scheme!!}://"
    /**
     * Uri.port is -1 when unset, so only an explicit port is appended.
     */
    val authority =
        "${imageUri.host!!}${if (imageUri.port > 0) ":${imageUri.port}" else ""}"
}
