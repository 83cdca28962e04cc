/*
 * Combines b45 and w35 with a direct setter and an editor factory.
 */
package unnamed

interface EditableMap<T,V>:b45<T,V>,w35<V> {
    fun createAction():Editor<T,V>
    fun set(receiver:T,value:V)
    interface Editor<T,V>:w35.a<V>,(T,V)->Unit
}
