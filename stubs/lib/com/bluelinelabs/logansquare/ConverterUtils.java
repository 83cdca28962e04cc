// Stand-in for com.bluelinelabs.logansquare.ConverterUtils, which the app's Retrofit response
// converter calls but no served LoganSquare (1.3.7) holds: only parameterizedTypeOf(Type).
package com.bluelinelabs.logansquare;

import java.lang.reflect.Type;

public final class ConverterUtils {

    private ConverterUtils() {
    }

    /** Wraps a reflected generic type so that LoganSquare.parse(InputStream, ParameterizedType) finds its mapper. */
    public static <T> ParameterizedType<T> parameterizedTypeOf(Type type) {
        return new ParameterizedType.ConcreteParameterizedType<>(type);
    }
}
