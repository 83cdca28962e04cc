/*
 * Wraps a list of annotation strings given at construction; the class declares no members.
 */
package unnamed

class AnnotationHolder(annotations: List<String>) {

}
