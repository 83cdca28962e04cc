/*
 * Builds organization-tree streams for a team: the root groups, the children of one department,
 * and team search results. getContractorMapFromNetwork builds a map from department index to user
 * indices and stores it in cachedChildren. It uses local departments for internal users and the
 * network organogram for contractor users. getChildren and isContractorDepartment read only that
 * cache, so every department takes the ordinary branch until the map has been loaded through
 * getOrganizationRoots or searchTeam. Each step of a stream is done by a small Function object
 * such as ChildrenMapper or PairMerger.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.TeamSearchResult
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.OrganogramInfo
import com.peltavex.teamup.data.model.ParentInfo
import com.peltavex.teamup.data.model.TeamChildInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.rxkotlin.zipWith
import io.reactivex.Observable
import io.reactivex.Single

class OrganogramRepositoryHelper(
    val db: DatabaseHelper,
    val restApi: TeamUpApiClient,
    val organizationRepository: TeamDepartmentRepository,
    val userRepository: TeamUserRepository,
    val profileRepository: ProfileRepository
) {
    /** { 부서 인덱스: 사용자 인덱스 리스트 } 캐시 */
    var cachedChildren: Map<Long, List<Long>>? = null

    /** 경로 앞에 협력사를 붙이고, 목록 앞에 협력사 루트를 추가 */
    fun withContractorRoot(
        currentDepartmentFullPath: String,
        parents: List<ParentInfo>
    ): Pair<String, List<ParentInfo>> {
        // Only the last path segment is kept, so "A > B > C" becomes "협력사 > C".
        val newRoot = "협력사 > " + currentDepartmentFullPath.split(" > ").last()

        // A synthetic root entry with id 0 and ROOT type is placed ahead of the given parents.
        val rootDepartment = ParentInfo().apply {
            id = 0L
            name = "협력사"
            type = NoteType.ROOT
        }

        // Infix to binds more loosely than +, so the pair holds the whole concatenated list.
        return newRoot to listOf(rootDepartment) + parents
    }

    /** 부서가 아닌 항목과 보이는 부서만 남긴다 */
    fun filterVisibleDepartments(departments: List<OrganizationElement>): List<OrganizationElement> {
        // Non-department elements always pass. A department passes only when its nhExtra
        // visibility equals 0, so a missing extra or nhExtra drops it.
        return departments.filter { element ->
            element !is DepartmentInfo || element.extra?.nhExtra?.visibility == 0
        }
    }

    fun sortedUsers(departments: List<OrganizationElement>): List<UserInfo> {
        // Everything that is not a UserInfo is dropped before sorting, so an empty or user-free
        // input gives an empty list.
        return departments.mapNotNull { it as? UserInfo }.sortedWith(UserInfoComparator())
    }

    /** 캐시된 맵의 복사본, 없으면 빈 맵 */
    fun currentContractorMap(): Map<Long, List<Long>> = cachedChildren?.toMap() ?: emptyMap()

    /** 캐시된 맵에 [departmentIndex] 부서가 있다면 true 를 반환 */
    fun isContractorDepartment(departmentIndex: Long): Boolean = currentContractorMap().containsKey(departmentIndex)

    /**
     * This is the same check as isContractorDepartment, but on a map the caller supplies, so
     * searchTeam can use the map it has just received.
     */
    fun containsDepartment(contractorMap: Map<Long, List<Long>>, departmentIndex: Long): Boolean =
        contractorMap.containsKey(departmentIndex)

    /**
     * The organogram request is made in both branches, but only the contractor branch reads its
     * body.
     */
    fun getContractorMapFromNetwork(teamIndex: Long): Single<Map<Long, List<Long>>> {
        return restApi.proxyApi.getOrganogram()
            .map<Map<Long, List<Long>>> { organogram: OrganogramInfo ->
                val result = LinkedHashMap<Long, List<Long>>()

                // For internal users, each local department with companyType 1 maps to the userIds
                // of its users.
                if (profileRepository.isInternalUser(teamIndex)) {
                    // 내부 사용자인 경우
                    val self = db.getAllDepartments(teamIndex)
                        .filter { dep -> dep.extra?.nhExtra?.companyType == 1 }

                    self.forEach { dep ->
                        result[dep.index] = dep.users.map { it.userId }
                    }
                } else {
                    // 협력사 사용자인 경우
                    // 네트워크에서 받아 온 데이터를 처리

                    result += organogram.contractors
                        .groupBy { it.departmentIndex }
                        .mapValues { entry -> entry.value.map { it.userIndex } }
                }

                // Every success overwrites the cache, so the most recent call decides what
                // getChildren sees.
                cachedChildren = result
                result
            }.onErrorResumeNext { _: Throwable ->
                // fallback 으로 빈 맵 반환
                cachedChildren = emptyMap()
                // Any error, including one thrown inside the map block, ends as an empty map,
                // after which isContractorDepartment returns false for every index.
                Single.just(emptyMap())
            }
    }

    fun getChildren(
        teamIndex: Long,
        index: Long,
        organogramIndex: Long
    ): Observable<Pair<String, List<OrganizationElement>>> {
        // This is decided from the cache alone, so before a successful map load every index falls
        // through to the last branch.
        if (isContractorDepartment(index)) {
            if (!profileRepository.isInternalUser(teamIndex)) {
                // 협력사 사용자인 경우
                val userIndices = currentContractorMap()[index]!!
                val network = userRepository.getFullUserProfiles(teamIndex, userIndices).toObservable()
                val cache = userRepository.getFullUserProfiles(teamIndex, userIndices).toObservable()

                // publish shares the single subscription to network with CacheMergeSelector, which
                // also receives cache. Each list it emits is sorted and then combined with the
                // department looked up by index.
                return network.publish(CacheMergeSelector(cache))
                    .map { sortedUsers(it) }
                    .flatMapSingle { children ->
                        organizationRepository.getDepartment(teamIndex, index)
                            .map(ContractorUsersCombiner(this, children))
                    }
            }

            // Internal users opening a contractor department get only the sorted users among its
            // children, combined with the department at organogramIndex rather than index.
            return organizationRepository.getTeamChildren(teamIndex, index)
                .map(ChildrenMapper<List<OrganizationElement>, List<UserInfo>>(0, this))
                .flatMapSingle { children ->
                    organizationRepository.getDepartment(teamIndex, organogramIndex)
                        .map(ContractorUsersCombiner(this, children))
                }
        }

        // In an ordinary department, non-department children stay, and child departments stay only
        // if visible.
        return organizationRepository.getTeamChildren(teamIndex, index)
            .map(ChildrenMapper<List<OrganizationElement>, List<OrganizationElement>>(1, this))
            .flatMapSingle { children ->
                organizationRepository.getDepartment(teamIndex, organogramIndex)
                    .map(DepartmentChildrenCombiner(this, children))
            }
    }

    /**
     * The stream starts from department 0 fetched through the auth API and yields one group row
     * titled with the team name from the database.
     */
    fun getOrganizationRoots(teamIndex: Long): Single<List<Pair<GroupRow, List<OrganizationElement>>>> {
        // 최상위 부서 정보로 시작
        val rootOrg = organizationRepository.api.authApi.getDepartment(teamIndex, 0L, true)
            .doOnSuccess(TeamMembersConsumer<TeamChildInfo>(organizationRepository, teamIndex, 0L))
            .map(TeamChildEnricher<TeamChildInfo, TeamChildInfo>(organizationRepository))
            .map(ChildTeamMapper<Any, Any>(organizationRepository))
            .map(ChildrenMapper<Any?, List<OrganizationElement>>(1, this))

        var stream: Single<List<Pair<GroupRow, List<OrganizationElement>>>> =
            rootOrg.map { data: List<OrganizationElement> ->
                val rootDepartmentData = db.getTeamName(teamIndex)
                listOf(GroupRow(rootDepartmentData, true) to data)
            }

        // zipWith waits for both singles, and PairMerger then places the contractor group after
        // the team group.
        if (FeatureFlags.isNhTeam) {
            // 협력사 조직을 뒤에 붙인다
            val contractorOrg = getContractorOrganization(teamIndex)
            stream = stream.zipWith(contractorOrg).map(PairMerger)
        }
        return stream
    }

    /**
     * The map is loaded first, then ContractorParentMapper produces the element list that
     * ContractorRootMapper wraps under the 협력사 group.
     */
    private fun getContractorOrganization(teamIndex: Long): Single<List<Pair<GroupRow, List<OrganizationElement>>>> =
        getContractorMapFromNetwork(teamIndex)
            .flatMap(ContractorParentMapper(this, teamIndex))
            .map(ContractorRootMapper)

    fun searchTeam(teamIndex: Long, query: String): Single<TeamSearchResult> {
        // The build flag alone chooses between the two search conditions.
        val condition =
            if (BuildConfig.USER_SEARCH_ANYWHERE) UserSearchCondition("anywhere", 231)
            else UserSearchCondition("start", 4)

        val stream = restApi.authApi.searchTeam(
            teamIndex,
            200,
            query,
            condition.type,
            condition.searchType,
            true,
            true,
            true
        )

        // Filtering happens only with the NH flag on and filtering not disabled. Each such search
        // fetches the contractor map again, which also refreshes cachedChildren.
        return if (FeatureFlags.isNhTeam && !FeatureFlags.isFilterDisabled()) {
            stream.zipWith(getContractorMapFromNetwork(teamIndex))
                .map { (result, childrenMap) ->
                    if (!profileRepository.isInternalUser(teamIndex)) {
                        // A user is kept if their department has companyType 0, or if that
                        // department is a key in the map and its list holds the user's index. For
                        // example, the map {5: [10, 11]} keeps user 11 of department 5 but drops
                        // user 12.
                        val users = result.users?.filter { user ->
                            user.department?.extras?.nhExtra?.companyType == 0 ||
                                (containsDepartment(childrenMap, user.getDepartmentIndex()) &&
                                    childrenMap.getValue(user.getDepartmentIndex()).any { it == user.index })
                        }

                        // A department is kept with companyType 0 or when it is a key in the map;
                        // a null list stays null.
                        val departments = result.departments?.filter { department ->
                            department.extras?.nhExtra?.companyType == 0 ||
                                containsDepartment(childrenMap, department.index)
                        }

                        // copy keeps every other field of the search result unchanged.
                        result.copy(
                            departments = departments,
                            users = users
                        )
                    } else {
                        // Internal users get the search result unfiltered.
                        result
                    }
                }
        } else {
            stream
        }
    }
}
