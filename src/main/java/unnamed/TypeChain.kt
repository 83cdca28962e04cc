package unnamed

/**
 * 형태(KotlinType)를 부모 chain과 연결한 chain.
 * @property type 형태(KotlinType)
 * @property parent 부모 chain
 */
class TypeChain (val type: KotlinType, val parent:TypeChain? )
