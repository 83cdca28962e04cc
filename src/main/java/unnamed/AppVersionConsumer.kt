package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.AppVersionInfo
import io.reactivex.functions.Consumer

/** Offers the update when the server has a newer build than the installed one. */
class AppVersionConsumer<T>(private val presenter: TeamHomePresenter, private val context: Context) : Consumer<AppVersionInfo> {
    override fun accept(info: AppVersionInfo) {
        presenter.appVersionChecked = true
        @Suppress("DEPRECATION")
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        if (installed < info.buildVersion) {
            presenter.view.showAppUpdateDialog()
        }
    }
}
