/*
 * Singleton callable reference to ProtoFunction.loadFunction: invoke calls loadFunction on the
 * first argument with the second, and the other overrides describe that member for Kotlin
 * reflection, with arity 2 for its two parameters.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import org.jetbrains.kotlin.descriptors.SimpleFunctionDescriptor
import org.jetbrains.kotlin.metadata.ProtoBuf

object LoadFunctionReference : FunctionReference(2), Function2<ProtoFunction, ProtoBuf.Function, SimpleFunctionDescriptor> {
    override fun invoke(p1: ProtoFunction, p2: ProtoBuf.Function): SimpleFunctionDescriptor {
        return p1.loadFunction(p2)
    }

    override fun getSignature(): String {
        // The backslash keeps Kotlin from reading $Function as a template, so the nested class
        // keeps its JVM name.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProtoFunction::class.java)
    }

    override fun getName(): String {
        return "loadFunction"
    }
}
