package unnamed;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.io.StringWriter;

/**
 * LoganSquare mapper for a model that Moshi reads and writes (its @Json names are the keys), so
 * that LoganSquare models can hold it. Objects are read and written whole.
 */
public class MoshiJsonMapper<T> extends JsonMapper<T> {
    private static final Moshi MOSHI = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
    private static final JsonFactory JSON_FACTORY = new JsonFactory();

    private final JsonAdapter<T> adapter;

    public MoshiJsonMapper(Class<T> type) {
        adapter = MOSHI.adapter(type);
    }

    @Override
    public T parse(JsonParser jsonParser) throws IOException {
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        StringWriter json = new StringWriter();
        try (JsonGenerator copy = JSON_FACTORY.createGenerator(json)) {
            copy.copyCurrentStructure(jsonParser);
        }
        return adapter.fromJson(json.toString());
    }

    /** Fields are only read as part of the whole object, in parse. */
    @Override
    public void parseField(T instance, String fieldName, JsonParser jsonParser) throws IOException {
        jsonParser.skipChildren();
    }

    @Override
    public void serialize(T object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        String json = adapter.toJson(object);
        if (writeStartAndEnd) {
            jsonGenerator.writeRawValue(json);
        } else {
            // Inside an object the caller has opened: only the fields.
            jsonGenerator.writeRaw(json.substring(1, json.length() - 1));
        }
    }
}
