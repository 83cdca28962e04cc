/*
 * Computes a type constructor's supertypes lazily through storageManager. The raw collection from
 * computeSupertypes is kept as allSupertypes, and a post-compute step runs supertypeResolver over
 * it and stores the resolved list in supertypes, which getSupertypes returns. Loops the resolver
 * finds go to reportSupertypeLoop.
 */
package unnamed

/**
 * If the first resolver pass returns nothing, fallbackSupertype is used, but it is null by
 * default, so listOfNotNull leaves supertypes empty. The lambda taking a Boolean ignores it and
 * yields only the error type.
 */
abstract class AbstractTypeConstructor(storageManager: StorageManager) : TypeConstructor {
    /**
     * 超级类型
     */
    val lazySupertypes = storageManager.createLazyValueWithPostCompute(
        {
            // 超级类型 与 类型集合 的 懒加载实现
            Supertypes(allSupertypes = computeSupertypes())
        },
        { _: Boolean -> Supertypes(listOf(ErrorTypes.errorType)) },
        {
            // 先处理 allSupertypes 中的循环
            val astSupertypes = supertypeResolver.computeSuperTypes(
                this@AbstractTypeConstructor,
                it.allSupertypes,
                { type -> collectSupertypes(this@AbstractTypeConstructor, type, false) },
                { type -> reportSupertypeLoop(type) }
            ).run {
                // 找不到 超级类型 时使用 备用超级类型
                if (isEmpty()) listOfNotNull(fallbackSupertype) else this
            }
            // A second pass over the first pass's result, where collectSupertypes includes
            // getAdditionalSupertypes(true).
            supertypeResolver.computeSuperTypes(
                this@AbstractTypeConstructor,
                astSupertypes,
                { type -> collectSupertypes(this@AbstractTypeConstructor, type, true) },
                { type -> reportSupertypeLoop(type) }
            )

            // Reuses the resolved collection when it is already a List and copies it otherwise.
            // Until this runs, supertypes holds the single error type.
            it.supertypes = astSupertypes as? List<KotlinType> ?: astSupertypes.toList()
        }
    )

    /**
     * 父类型
     */
    override fun getSupertypes(): List<KotlinType> = lazySupertypes.invoke().supertypes

    /**
     * 额外的父类型
     */
    open fun getAdditionalSupertypes(isClassTypeConstructor: Boolean): Collection<KotlinType> =
        emptyList()

    /**
     * 计算父类型
     */
    abstract fun computeSupertypes(): Collection<KotlinType>

    /**
     * 获取到 备用超级类型
     */
    open val fallbackSupertype: KotlinType?
        get() = null

    /**
     * Another AbstractTypeConstructor answers with its unresolved allSupertypes plus its
     * additional supertypes for the flag, which forces its own lazy value. Any other constructor
     * answers with getSupertypes.
     */
    companion object {
        /**
         * 收集父类型
         */
        @JvmStatic
        fun collectSupertypes(
            constructor: AbstractTypeConstructor,
            ktType: TypeConstructor,
            isClassTypeConstructor: Boolean
        ): Collection<KotlinType> =
            (ktType as? AbstractTypeConstructor)?.let { abstractTypeConstructor ->
                abstractTypeConstructor.lazySupertypes.invoke().allSupertypes +
                        abstractTypeConstructor.getAdditionalSupertypes(isClassTypeConstructor)
            }
                ?: ktType.getSupertypes()
    }

    /**
     * 处理父类型中的循环
     */
    abstract val supertypeResolver: SuperTypesCollector

    /**
     * 处理 超级类型 的循环依赖
     */
    open fun reportSupertypeLoop(type: KotlinType) {
        // 默认不做处理
    }

    /**
     * 超级类型集合：默认使用 ErrorType
     */
    class Supertypes(val allSupertypes: Collection<KotlinType>) {
        var supertypes: List<KotlinType> = listOf(ErrorTypes.errorType)
    }
}
