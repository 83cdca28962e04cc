package unnamed;

/**
 * A functional interface that has five arguments and returns a value.
 *
 * @param <T1> the type of the 1st parameter
 * @param <T2> the type of the 2nd parameter
 * @param <T3> the type of the 3rd parameter
 * @param <T4> the type of the 4th parameter
 * @param <T5> the type of the 5th parameter
 * @param <R>  the result type
 */
public interface FiveArgFunction<T1, T2, T3, T4, T5, R> {

    /**
     * Executes with the 5 arguments.
     *
     * @param u  1st parameter
     * @param t2 2nd parameter
     * @param t3 3rd parameter
     * @param t4 4th parameter
     * @param t5 5th parameter
     * @return the result value
     */
    R invoke(T1 u, T2 t2, T3 t3, T4 t4, T5 t5) throws Exception;
}
