/*
 * Maps positions to ints, and the companion is itself an IntMapper that forwards get and map to
 * DEFAULT.
 */
package unnamed

abstract class IntMapper {

  abstract fun get() : Int

  abstract  fun map(pos : Int) : Int

  /**
   * Delegates every operation to [DEFAULT].
   */
  companion object Delegate : IntMapper()
  {

    @JvmField
    val DEFAULT : IntMapper = c15.a.b()

    override fun get() : Int
    {
      return DEFAULT.get()
    }

    override fun map(pos : Int) : Int
    {
      return DEFAULT.map(pos)
    }
  }
}
