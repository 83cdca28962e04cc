/*
 * Gathers annotations for class members into the shared annotationsByMember map. createRequest
 * keys a member as name, "#" and desc, and returns a collector. createStream keys a member as name
 * directly followed by desc, and returns a visitor that also fills one list per parameter index.
 * Both pass their target list to loader.loadAnnotation, which adds what it loads to that list.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap

internal class MemberAnnotationCollector(
    private val loader: AnnotationLoader,
    private val annotationsByMember: HashMap<MemberSignature, ArrayList<Any?>>,
    private val propertyAnnotations: HashMap<MemberSignature, ArrayList<Any?>>
) : RequestHandler {

    override fun createRequest(name: DescriptorParent, desc: String, signature: Any?): ResponseHandler {
        val signature = MemberSignature(StringUtils.concat3(name.asString(), "#", desc))
        return AnnotationCollector(signature)
    }

    override fun createStream(name: DescriptorParent, desc: String): StreamResponseHandler {
        val signature = MemberSignature(StringUtils.concat(name.asString(), desc))
        return IndexedAnnotationVisitor(signature)
    }

    open inner class AnnotationCollector(val signature: MemberSignature) : ResponseHandler {

        val annotations = ArrayList<Any?>()

        /**
         * A member list is stored only when it holds at least one annotation, so members with none
         * get no map entry.
         */
        override fun onComplete() {
            if (annotations.isNotEmpty()) {
                annotationsByMember[signature] = annotations
            }
        }

        override fun handle(classId: DetailModel, source: SourceElement): SessionListener? {
            return loader.loadAnnotation(classId, source, annotations)
        }
    }

    internal inner class IndexedAnnotationVisitor(
        signature: MemberSignature
    ) : AnnotationCollector(signature), StreamResponseHandler {

        override fun handleStream(index: Int, classId: DetailModel, source: SourceElement): SessionListener? {
            // Parameter annotations are keyed by the member signature followed by "@" and the parameter index.
            val annotationsForParam = annotationsByMember.getOrPut(MemberSignature(signature.signature + "@$index")) {
                ArrayList()
            }
            // Unlike onComplete, this puts a parameter's list into the map at once, even if it
            // stays empty. getOrPut makes repeated calls for the same index add to that one list.
            return loader.loadAnnotation(classId, source, annotationsForParam)
        }
    }
}
