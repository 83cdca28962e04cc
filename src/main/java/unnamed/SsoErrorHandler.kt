package unnamed

import com.peltavex.teamup.rnc.R

class SsoErrorHandler(val view: TeamHomePresenter) : LambdaBase(1), r15<Throwable?, UnitValue?> {
    override fun e(v: Throwable?): UnitValue? {
        // Only the EMPTY marker means SSO is missing; any other error is just printed.
        if (v == EMPTY) {
            view.view.showMessage(R.string.msg_err_mobile_sso_not_installed)
        } else v!!.printStackTrace()
        return UnitValue.UnitValue
    }
}
