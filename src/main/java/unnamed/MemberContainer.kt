/*
 * Interface that combines dg5 and lg5 and exposes a list of mg5 members.
 */
package unnamed

interface MemberContainer : dg5, lg5 {
	val members: List<mg5>
}
