/*
 * Retrofit converter that parses a response body's JSON with LoganSquare into the type given at
 * construction. It picks the parse call by the type's shape and always closes the body afterward.
 */
package unnamed;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LoganSquareResponseConverter implements Converter {

    public final Type type;

    public LoganSquareResponseConverter(final Type type) {
        this.type = type;
    }

    @Override
    public Object convert(final Object value) throws IOException {
        final ResponseBody responseBody = (ResponseBody) value;
        try {
            final InputStream is = responseBody.byteStream();
            if (type instanceof Class) {
                return LoganSquare.parse(is, (Class) type);
            } else if (type instanceof ParameterizedType) {
                final ParameterizedType pType = (ParameterizedType) type;
                Type typeArg = pType.getActualTypeArguments()[0];
                final Type rawtype = pType.getRawType();
                if (rawtype == Map.class) {
                    // Only the value type, argument 1, is passed; for Map<String, User> this
                    // parses with User.class.
                    return LoganSquare.parseMap(is, (Class) pType.getActualTypeArguments()[1]);
                } else if (rawtype == List.class) {
                    return LoganSquare.parseList(is, (Class) typeArg);
                } else {
                    return LoganSquare.parse(is, ConverterUtils.parameterizedTypeOf(type));
                }
            } else {
                // Other Type kinds, such as wildcards or generic arrays, yield null without
                // reading the stream.
                return null;
            }
        } finally {
            responseBody.close();
        }
    }
}
