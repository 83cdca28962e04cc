package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

/** The banner found for the user's company goes to the screen. */
class NhBannerAction(private val viewModel: UserViewModel) : (BannerItem) -> Unit {
    override fun invoke(banner: BannerItem) {
        viewModel.nhBanner.value = banner
    }
}
