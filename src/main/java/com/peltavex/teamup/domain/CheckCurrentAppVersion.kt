package com.peltavex.teamup.domain

import com.peltavex.teamup.data.model.AppVersionInfo
import io.reactivex.Single
import unnamed.TeamUpApiClient

/** Asks the notice host for the newest app version. */
class CheckCurrentAppVersion(private val restApi: TeamUpApiClient) {

    fun execute(params: Unit): Single<AppVersionInfo> = restApi.plainApi.getAppVersion()

    fun check(params: Unit): Single<AppVersionInfo> = execute(params)
}
