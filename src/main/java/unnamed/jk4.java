/*
 * A function of seven arguments that returns an R and may throw Exception.
 */
package unnamed;

public interface jk4<T1, T2, T3, T4, T5, T6, T7, R> {
	R a(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7) throws Exception;
}
