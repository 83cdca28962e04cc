/*
 * Holds user attributes under the server's snake_case keys and turns the three integer type fields
 * into an EmpType role, which in turn answers four permission questions. A value of -1 in botType,
 * userType and authType means unset. employType recomputes the role from these fields on every
 * access.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonObject
@JsonClass(generateAdapter = true)
class HanmiUserExtra {
    @JsonField(name = ["user_id"]) @Json(name = "user_id") var userId: String = ""
    @JsonField(name = ["company_cd"]) @Json(name = "company_cd") var companyCode: String = ""
    @JsonField(name = ["dept_cd"]) @Json(name = "dept_cd") var plantCode: String = ""
    /**
     * -1 marks unset. employType compares only against -1 and 1, so any other value, such as 0,
     * counts as neither.
     */
    @JsonField(name = ["user_type"]) @Json(name = "user_type") var userType: Int = -1
    @JsonField(name = ["plant_div_cd"]) @Json(name = "plant_div_cd") var plantDivCode: String = ""
    @JsonField(name = ["user_status"]) @Json(name = "user_status") var userStatus: String = ""
    @JsonField(name = ["bot_type"]) @Json(name = "bot_type") var botType: Int = -1
    @JsonField(name = ["eng_name"]) @Json(name = "eng_name") var engName: String = ""
    @JsonField(name = ["auth_type"]) @Json(name = "auth_type") var authType: Int = -1
    @JsonField(name = ["upload_limit"]) @Json(name = "upload_limit") var uploadLimitMB: Int = -1
    /** The notice board this user reads ("android" when the server sends none). */
    @JsonField(name = ["notice_type"]) @Json(name = "notice_type") var noticeType: String = "android"

    // Users without any type information are treated like e-mail or bot accounts
    val employType: EmpType
        get() = when {
            // Order decides overlaps. botType is checked before userType, and userType before
            // authType, so botType=1 with userType=1 gives EMAIL_OR_BOT_EMP, and userType=1 with
            // authType=1 gives SUPPORT_EMP. All three at 0 fall through to NORMAL_EMP.
            botType == -1 && userType == -1 && authType == -1 -> EmpType.EMAIL_OR_BOT_EMP
            botType == 1 -> EmpType.EMAIL_OR_BOT_EMP
            userType == 1 -> EmpType.SUPPORT_EMP
            authType == 1 -> EmpType.RESTRICT_EMP
            else -> EmpType.NORMAL_EMP
        }

    /**
     * Only NORMAL_EMP has full access and canUseMindTalk. NORMAL_EMP and RESTRICT_EMP count as
     * internal, and only EMAIL_OR_BOT_EMP reports isBotOrEmail.
     */
    enum class EmpType {
        NORMAL_EMP {
            override fun hasFullAccess() = true
            override fun canUseMindTalk() = true
            override fun isBotOrEmail() = false
            override fun isInternal() = true
        },
        RESTRICT_EMP {
            override fun hasFullAccess() = false
            override fun canUseMindTalk() = false
            override fun isBotOrEmail() = false
            override fun isInternal() = true
        },
        SUPPORT_EMP {
            override fun hasFullAccess() = false
            override fun canUseMindTalk() = false
            override fun isBotOrEmail() = false
            override fun isInternal() = false
        },
        EMAIL_OR_BOT_EMP {
            override fun hasFullAccess() = false
            override fun canUseMindTalk() = false
            override fun isBotOrEmail() = true
            override fun isInternal() = false
        };

        /**
         * These are abstract, so any new constant must answer all four questions.
         */
        abstract fun hasFullAccess(): Boolean
        abstract fun canUseMindTalk(): Boolean
        abstract fun isBotOrEmail(): Boolean
        abstract fun isInternal(): Boolean
    }
}

