/*
 * Moshi adapter for ErrorResponse: fromJson begins from the defaults and copies in each known key
 * as it arrives; toJson always writes both keys.
 */
package com.peltavex.teamup.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes ErrorResponse field by field; unknown keys are skipped. */
class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {

    /**
     * Order matters: selectName returns 0 for code and 1 for data, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "data")

    override fun toString() = "GeneratedJsonAdapter(ErrorResponse)"

    override fun fromJson(reader: JsonReader): ErrorResponse? {
        // A missing key keeps its default of 0, so {} reads as code 0, data 0.
        var response = ErrorResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice keeps its last value.
                0 -> response = response.copy(code = intAdapter.fromJson(reader) ?: 0)
                1 -> response = response.copy(data = longAdapter.fromJson(reader) ?: 0)
                else -> {
                    // selectName did not consume an unmatched name, so both it and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return response
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        longAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
