/*
 * Declares one conversion from a TransformParam into a DataSource.
 */
package unnamed

interface ParamTransformer {
  fun transform(param: TransformParam): DataSource
}
