package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper

import unnamed.a10
import unnamed.c10
import unnamed.i10
import unnamed.y00

class `HanmiUserExtra$$JsonObjectMapper` : JsonMapper<HanmiUserExtra>() {

    /**
     * Returns null for a non-object token. Absent keys keep -1 or "", so an object holding only
     * bot_type 1 yields EMAIL_OR_BOT_EMP.
     */
    override fun parse(jsonParser: a10): HanmiUserExtra? {
        val instance = HanmiUserExtra()
        // e holds the parser's current token
        if ((jsonParser as i10).e == null) {
            jsonParser.X()
        }
        if ((jsonParser as i10).e !== c10.START_OBJECT) {
            jsonParser.Y()
            return null
        }
        // Unknown keys are ignored, and a repeated key keeps the last value read.
        while (jsonParser.X() !== c10.END_OBJECT) {
            val fieldName = jsonParser.o()
            jsonParser.X()
            parseField(instance, fieldName, jsonParser)
            jsonParser.Y()
        }
        return instance
    }

    override fun parseField(
            instance: HanmiUserExtra,
            fieldName: String,
            jsonParser: a10
    ) {
        if ("auth_type" == fieldName) {
            instance.authType = jsonParser.P()
        } else if ("bot_type" == fieldName) {
            instance.botType = jsonParser.P()
        } else if ("company_cd" == fieldName) {
            instance.companyCode = jsonParser.V(null)
        } else if ("eng_name" == fieldName) {
            instance.engName = jsonParser.V(null)
        } else if ("dept_cd" == fieldName) {
            instance.plantCode = jsonParser.V(null)
        } else if ("plant_div_cd" == fieldName) {
            instance.plantDivCode = jsonParser.V(null)
        } else if ("upload_limit" == fieldName) {
            instance.uploadLimitMB = jsonParser.P()
        } else if ("user_id" == fieldName) {
            instance.userId = jsonParser.V(null)
        } else if ("user_status" == fieldName) {
            instance.userStatus = jsonParser.V(null)
        } else if ("user_type" == fieldName) {
            instance.userType = jsonParser.P()
        }
    }

    override fun serialize(
            `object`: HanmiUserExtra,
            generator: y00,
            writeStartAndEnd: Boolean
    ) {
        // Keys are written in property-name order, so dept_cd comes after eng_name.
        if (writeStartAndEnd) {
            generator.V()
        }
        // Int fields are always written, -1 included. A default instance read back by this mapper
        // keeps the same values and the same employType.
        generator.u("auth_type")
        generator.M(`object`.authType)
        generator.u("bot_type")
        generator.M(`object`.botType)
        // Every String property is non-null, so each of these blocks runs and its key is always
        // written, possibly as "".
        `object`.companyCode?.let {
            generator.u("company_cd")
            generator.W(it)
        }
        `object`.engName?.let {
            generator.u("eng_name")
            generator.W(it)
        }
        `object`.plantCode?.let {
            generator.u("dept_cd")
            generator.W(it)
        }
        `object`.plantDivCode?.let {
            generator.u("plant_div_cd")
            generator.W(it)
        }
        generator.u("upload_limit")
        generator.M(`object`.uploadLimitMB)
        `object`.userId?.let {
            generator.u("user_id")
            generator.W(it)
        }
        `object`.userStatus?.let {
            generator.u("user_status")
            generator.W(it)
        }
        generator.u("user_type")
        generator.M(`object`.userType)
        if (writeStartAndEnd) {
            generator.s()
        }
    }
}
