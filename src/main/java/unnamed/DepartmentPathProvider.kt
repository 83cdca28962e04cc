/*
 * Works out a profile's department name and department path from the database and emits both
 * together in a Single.
 */
package unnamed

import io.reactivex.Single


class DepartmentPathProvider(
    private val db: DatabaseHelper,
    private val dynamicOrgRepository: OrganogramRepositoryHelper
) {
    data class Params(
        val teamIndex: Long,
        val departmentIndex: Long?,
        val departmentName: String?
    )

    fun loadDepartmentInfo(parameter: Params): Single<ProfileDepartmentName> {
        /**
         * With the dynamic-org flag on, the name equals the built path. Otherwise it is the path
         * stored under an empty team name, or empty when there is no department index.
         */
        val departmentName = (if (FeatureFlags.teamCheck.isDynamicOrgTeam()) {
            buildDepartmentPath(parameter)
        } else {
            if (parameter.departmentIndex != null) {
                db.getCurrentDepartmentPath("", parameter.departmentIndex)
            } else {
                ""
            }
        }).trim()

        /**
         * The path is built again on every call, so the flagged branch queries the database twice.
         */
        val departmentPath = buildDepartmentPath(parameter).trim()

        return Single.just(ProfileDepartmentName(departmentName, departmentPath))
    }

    fun buildDepartmentPath(params: Params): String {
        // Without a department index the path is empty and the database is not queried.
        return if (params.departmentIndex != null) {
            val teamName = db.getTeamName(params.teamIndex)
            val fullDepartmentName =
                db.getCurrentDepartmentPath(teamName, params.departmentIndex)
            // For a contractor department only the last segment is kept behind a fixed prefix, so
            // "A > B > C" becomes the prefix followed by " > C".
            if (dynamicOrgRepository.isContractorDepartment(params.departmentIndex)) {
                "협력사 > ${fullDepartmentName.split(" > ").last()}"
            } else {
                fullDepartmentName
            }
        } else {
            ""
        }
    }
}
