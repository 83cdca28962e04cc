package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody

class UserBookmarkRepository(
    val restApi: TeamUpApiClient
) {
    /**
     * The JSON string is sent unchanged. FeatureFlags.isNhTeam picks which endpoint receives it.
     */
    fun postBookmark(json : String) =
        if(FeatureFlags.isNhTeam)
        {
            restApi.authApi.postUserBookmarksForNH(RequestBody.create(MediaType.parse("application/json"), json))
        }
        else
        {
            restApi.authApi.postUserBookmarks(RequestBody.create(MediaType.parse("application/json"), json))
        }
}
