/*
 * Converts between JSON objects and UserCompanyExtras under LoganSquare's JsonMapper contract.
 * parse places the parser on the opening brace, then for each key moves to its value and hands it
 * to parseField. parseField passes the nested objects "cmc", "hanmi", "hshi" and "nh" to the
 * mappers held in the companion object, and it reads "main_team" as a long. serialize writes the
 * same keys back and leaves out null values. The companion mappers are fetched from LoganSquare
 * once, when the companion object is initialized.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `UserCompanyExtras$$JsonObjectMapper` : JsonMapper<UserCompanyExtras>() {
    override fun parse(jsonParser: JsonParser): UserCompanyExtras? {
        val instance = UserCompanyExtras()
        // A null current token means the parser has not started yet, so one step forward lets both
        // a fresh parser and one already on the value work.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // gives null rather than an empty instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a key name. After parseField, skipChildren jumps over an object or
        // array that was left unread. For an unknown key like "x": {"a": 1}, the next nextToken
        // then lands on the following key. For scalar values it does nothing.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val parentName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, parentName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: UserCompanyExtras?,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        // A key that matches no branch is ignored.
        if ("cmc".equals(fieldName)) {
            val extra = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_CMCUSEREXTRA__JSONOBJECTMAPPER
                .parse(jsonParser)
            // A null result from the nested mapper (JSON null or a non-object) keeps the default
            // instance already in the field, so cmc, hanmi and nh stay non-null after parse.
            if (extra != null) instance!!.cmcUserExtra = extra
        } else if ("hanmi".equals(fieldName)) {
            val extra = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_HANMIUSEREXTRA__JSONOBJECTMAPPER
                .parse(jsonParser)
            if (extra != null) instance!!.hanmiUserExtra = extra
        } else if ("hshi".equals(fieldName)) {
            // Unlike its siblings, the result is assigned directly, so "hshi": null leaves the
            // field null.
            instance!!.hshiUserExtra =
                COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_HSHIUSEREXTRA__JSONOBJECTMAPPER.parse(
                    jsonParser
                )
        } else if ("nh".equals(fieldName)) {
            val extra = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_NHUSEREXTRA__JSONOBJECTMAPPER
                .parse(jsonParser)
            if (extra != null) instance!!.nhUserExtra = extra
        } else if ("main_team".equals(fieldName)) {
            // JSON null gives null. Other tokens go through Jackson's getValueAsLong, which turns
            // "7" into 7 and gives 0 when it cannot convert.
            instance!!.mainTeam = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsLong
        }
    }

    override fun serialize(
        companyExtras: UserCompanyExtras,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // When false, the caller has already opened the object and will close it, and only the
        // fields are written into it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (companyExtras.cmcUserExtra != null) {
            jsonGenerator.writeFieldName("cmc")
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_CMCUSEREXTRA__JSONOBJECTMAPPER
                .serialize(companyExtras.cmcUserExtra, jsonGenerator, true)
        }
        if (companyExtras.hanmiUserExtra != null) {
            jsonGenerator.writeFieldName("hanmi")
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_HANMIUSEREXTRA__JSONOBJECTMAPPER
                .serialize(companyExtras.hanmiUserExtra, jsonGenerator, true)
        }
        // This key is written only when set, so "hshi": null read by parse is dropped from the
        // output instead of being written as null.
        if (companyExtras.hshiUserExtra != null) {
            jsonGenerator.writeFieldName("hshi")
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_HSHIUSEREXTRA__JSONOBJECTMAPPER
                .serialize(companyExtras.hshiUserExtra, jsonGenerator, true)
        }
        if (companyExtras.nhUserExtra != null) {
            jsonGenerator.writeFieldName("nh")
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_NHUSEREXTRA__JSONOBJECTMAPPER
                .serialize(companyExtras.nhUserExtra, jsonGenerator, true)
        }
        // A null mainTeam is omitted rather than written as JSON null.
        companyExtras.mainTeam?.let {
            jsonGenerator.writeNumberField("main_team", it)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_HANMIUSEREXTRA__JSONOBJECTMAPPER: JsonMapper<HanmiUserExtra> =
            LoganSquare.mapperFor(HanmiUserExtra::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_CMCUSEREXTRA__JSONOBJECTMAPPER: JsonMapper<CmcUserExtra> =
            LoganSquare.mapperFor(CmcUserExtra::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_HSHIUSEREXTRA__JSONOBJECTMAPPER: JsonMapper<HSHIUserExtra> =
            LoganSquare.mapperFor(HSHIUserExtra::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_NHUSEREXTRA__JSONOBJECTMAPPER: JsonMapper<NhUserExtra> =
            LoganSquare.mapperFor(NhUserExtra::class.java)
    }
}
