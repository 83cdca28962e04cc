/*
 * Reads and writes CmcUserExtra as a flat JSON object of four string keys for LoganSquare. parse
 * walks the object key by key and hands each value to parseField, which sets the matching property
 * and ignores unknown keys. serialize writes the same keys back. One key differs from its property
 * name: android_rtls maps to rtls.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `CmcUserExtra$$JsonObjectMapper` : JsonMapper<CmcUserExtra>() {

    override fun parse(jsonParser: JsonParser): CmcUserExtra? {
        val instance = CmcUserExtra()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as a top-level JSON null or an array, is skipped
        // whole and yields null rather than an empty instance.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If the value was an object or an array, this moves past its end, so the next
            // nextToken lands on a field name. For a scalar value it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
            instance: CmcUserExtra,
            fieldName: String,
            jsonParser: JsonParser
    ) {
        if ("company_host" == fieldName) {
            // A JSON null leaves companyHost and companyId at their "" defaults, while mindTalk
            // and rtls below are overwritten with null.
            jsonParser.getValueAsString(null)?.let { instance.companyHost = it }
        } else if ("company_id" == fieldName) {
            jsonParser.getValueAsString(null)?.let { instance.companyId = it }
        } else if ("mind_talk" == fieldName) {
            instance.mindTalk = jsonParser.getValueAsString(null)
        } else if ("android_rtls" == fieldName) {
            instance.rtls = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
            `object`: CmcUserExtra,
            generator: JsonGenerator,
            writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // companyHost and companyId are non-null in CmcUserExtra, so they are always written.
        // mindTalk and rtls are left out when null.
        `object`.companyHost?.let {
            generator.writeFieldName("company_host")
            generator.writeString(it)
        }
        `object`.companyId?.let {
            generator.writeFieldName("company_id")
            generator.writeString(it)
        }
        `object`.mindTalk?.let {
            generator.writeFieldName("mind_talk")
            generator.writeString(it)
        }
        `object`.rtls?.let {
            generator.writeFieldName("android_rtls")
            generator.writeString(it)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
