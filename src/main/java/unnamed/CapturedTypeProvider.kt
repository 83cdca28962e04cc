/*
 * Each invocation returns the type currently held by the wrapped holder.
 */
package unnamed

class CapturedTypeProvider(val typeHolder: at5) : () -> js5 {

    override fun invoke(): js5 = typeHolder.type
}
