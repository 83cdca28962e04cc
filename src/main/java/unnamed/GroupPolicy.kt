package unnamed

/**
 * A group setting chosen on a settings page (GroupPermissionHolder: who may do something), handed
 * to the page's presenter; the callers name it GroupPolicy, GroupSetting and TaskResult.
 */
interface GroupPolicy

typealias GroupSetting = GroupPolicy

typealias TaskResult = GroupPolicy
