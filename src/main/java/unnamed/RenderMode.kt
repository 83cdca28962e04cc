/*
 * Three render modes; their declaration order fixes each constant's ordinal.
 */
package unnamed

enum class RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
