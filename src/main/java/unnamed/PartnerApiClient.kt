package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Single

/**
 * The profile calls of teams whose users have a stand-in user in another team (the main team).
 * They go to the app's own server through the shared client.
 */
class PartnerApiClient(context: Context) {
    val api = PartnerApi(AppComponent.get().api)

    class PartnerApi(private val client: TeamUpApiClient) {
        /** The user's profile in the given team: one user, or none when the team has no such user. */
        fun getAlternativeUser(teamIndex: Long, userIndex: Long): Single<List<UserInfo>> =
            client.authApi.getUserProfile(userIndex, teamIndex)
                .map { listOf(it) }
                .toSingle(emptyList())
    }
}
