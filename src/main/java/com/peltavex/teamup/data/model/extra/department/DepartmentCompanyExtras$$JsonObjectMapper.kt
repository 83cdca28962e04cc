package com.peltavex.teamup.data.model.extra.department

import com.bluelinelabs.logansquare.JsonMapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `DepartmentCompanyExtras$$JsonObjectMapper` : JsonMapper<DepartmentCompanyExtras>() {

    override fun parse(jsonParser: JsonParser): DepartmentCompanyExtras? {
        val instance = DepartmentCompanyExtras()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DepartmentCompanyExtras, fieldName: String, jsonParser: JsonParser) {
    }

    override fun serialize(`object`: DepartmentCompanyExtras, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
            generator.writeEndObject()
        }
    }
}
