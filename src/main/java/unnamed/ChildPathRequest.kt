package unnamed

/** Which department's path ParentInfoMapper reads: team nodeIds, department index, through owner. */
class ChildPathRequest(@JvmField val owner: ParentListLoader, @JvmField val nodeIds: Long, @JvmField val index: Long)
