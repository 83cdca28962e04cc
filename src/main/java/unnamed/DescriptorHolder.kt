/*
 * Extends pf5 with a single getter that returns a jg5.
 */
package unnamed

interface DescriptorHolder : pf5 {
    fun getDescriptor(): jg5
}
