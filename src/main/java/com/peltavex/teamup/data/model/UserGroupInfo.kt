package com.peltavex.teamup.data.model

import unnamed.OrganizationElement

/**
 * The users of a department that share a label, shown as one group row. updatedAt is when the
 * group was put together, so a rebuilt group counts as a new row.
 */
class UserGroupInfo(
    @JvmField val groupIndex: Long,
    @JvmField val name: String,
    @JvmField val members: List<UserInfo>,
    @JvmField val departmentIndex: Long,
    @JvmField val parentIndex: Long
) : OrganizationElement {
    @JvmField val updatedAt: Long = System.currentTimeMillis()

    val groupName: String get() = name

    val id: Long get() = groupIndex
}
