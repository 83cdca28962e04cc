/*
 * Hands each block to a v06 scheduler built from the pool sizes, keep-alive and name, and on
 * RejectedExecutionException passes it to ry5.m.b0 instead.
 */
package unnamed

import java.util.concurrent.RejectedExecutionException

open class DefaultCoroutineDispatcher(
    val corePoolSize:Int=g16.b,
    val maxPoolSize:Int=g16.c,
    val schedulerName:String?="DefaultDispatcher"
) : cz5() {
    val idleWorkerKeepAliveNs: Long=g16.d
    var scheduler:v06 = v06(corePoolSize,maxPoolSize,idleWorkerKeepAliveNs,schedulerName)
    override fun R(context:q05,block:Runnable) {
        try {
            scheduler.u(block)
        } catch(e:RejectedExecutionException) {
            ry5.m.b0(block)
        }
    }
}
