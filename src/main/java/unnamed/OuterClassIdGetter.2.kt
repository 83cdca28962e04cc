package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import org.jetbrains.kotlin.name.ClassId

object OuterClassIdGetter : FunctionReferenceImpl(
    1,
    ClassId::class.java, "getOuterClassId", "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;", 0
), Function1<ClassId, ClassId?> {
    /**
     * Null when the class has no outer class, as for top-level classes.
     */
    override fun invoke(classId: ClassId): ClassId? {
        return classId.outerClassId
    }
}
