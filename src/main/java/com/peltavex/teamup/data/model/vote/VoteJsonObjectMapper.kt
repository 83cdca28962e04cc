package com.peltavex.teamup.data.model.vote

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import unnamed.StringUtils
import unnamed.a10
import unnamed.c10
import unnamed.i10
import unnamed.x10
import unnamed.y00

class `Vote$$JsonObjectMapper` : JsonMapper<Vote>() {
    /**
     * The nested mappers are looked up once, when this class loads, and are shared by every parse
     * and serialize call.
     */
    companion object {
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_USERVOTERESULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserVoteResult::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEITEMINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteItemInfo::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEOPTIONINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteOptionInfo::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTESENDERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteSenderInfo::class.java)
    }

    /**
     * Parsing starts from a default Vote, so keys missing from the JSON keep their defaults: -1
     * for Long fields, and "" or an empty list otherwise.
     */
    override fun parse(parser: a10): Vote? {
        val instance = Vote()
        // When no token has been read yet, move to the first one before checking it.
        if ((parser as i10).e == null) {
            parser.X()
        }
        // A value that is not an object, JSON null included, returns null instead of a Vote.
        if (parser.e != c10.START_OBJECT) {
            parser.Y()
            return null
        }
        // Each pass reads a field name, moves onto its value and hands both to parseField.
        while (parser.X() != c10.END_OBJECT) {
            val fieldName = parser.o()
            parser.X()
            parseField(instance, fieldName, parser)
            parser.Y()
        }
        return instance
    }

    /**
     * Keys are matched by exact name. An unknown key leaves the instance unchanged.
     */
    override fun parseField(instance: Vote?, fieldName: String?, parser: a10?) {
        if ("created" == fieldName) {
            instance!!.created = parser!!.S()
        } else if ("description" == fieldName) {
            instance!!.description = parser!!.V(null)
        } else if ("endTime" == fieldName) {
            instance!!.endTime = parser!!.S()
        } else if ("firstGradeItemSeqList" == fieldName) {
            // JSON nulls inside the array are kept as null elements. A value that is not an array
            // sets the whole list to null.
            if ((parser as i10).e === c10.START_ARRAY) {
                val mArrayList = ArrayList<Int?>()
                while (parser.X() !== c10.END_ARRAY) {
                    mArrayList.add(if (parser.e === c10.VALUE_NULL) null else parser.P())
                }
                instance!!.firstGradeItemSeqList = mArrayList
            } else instance!!.firstGradeItemSeqList = null
        } else if ("itemType" == fieldName) {
            instance!!.itemType = parser!!.V(null)
        } else if ("shareStr" == fieldName) {
            instance!!.shareStr = parser!!.V(null)
        } else if ("status" == fieldName) {
            instance!!.status = parser!!.V(null)
        } else if ("team" == fieldName) {
            instance!!.team = parser!!.S()
        } else if ("title" == fieldName) {
            instance!!.title = parser!!.V(null)
        } else if ("userSeq" == fieldName) {
            instance!!.userSeq = parser!!.S()
        } else if ("userVoteResult" == fieldName) {
            instance!!.userVoteResult = `Vote$$JsonObjectMapper`.Companion.COM_RNC_TEAMUP_DATA_MODEL_VOTE_USERVOTERESULT__JSONOBJECTMAPPER.parse(
                parser
            )
        } else if ("voteItemInfoList" == fieldName) {
            // Unlike firstGradeItemSeqList, a value here that is not an array, JSON null included,
            // throws instead of keeping the default empty list. voteOptionInfoList below behaves
            // the same way.
            if ((parser as i10).e === c10.START_ARRAY) {
                val mArrayList = ArrayList<VoteItemInfo>()
                while (parser.X() !== c10.END_ARRAY) {
                    mArrayList.add(COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEITEMINFO__JSONOBJECTMAPPER.parse(parser))
                }
                instance!!.voteItemInfoList = mArrayList
            }
            else throw NullPointerException("<set-?>")
        } else if ("voteOptionInfoList" == fieldName) {
            if ((parser as i10).e === c10.START_ARRAY) {
                val mArrayList1 = ArrayList<VoteOptionInfo>()
                while (parser.X() != c10.END_ARRAY) {
                    mArrayList1.add(COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEOPTIONINFO__JSONOBJECTMAPPER.parse(parser))
                }
                instance!!.voteOptionInfoList = mArrayList1
            }
            else throw NullPointerException("<set-?>")
        } else if ("voteSenderInfo" == fieldName) {
            instance!!.voteSenderInfo = COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTESENDERINFO__JSONOBJECTMAPPER.parse(parser)
        } else if ("voteSeq" == fieldName) {
            instance!!.voteSeq = parser!!.S()
        }
    }

    /**
     * With writeStartAndEndObject false, only the fields are written, so a caller can place them
     * inside an object it has already opened.
     */
    override fun serialize(`object`: Vote, jsonGenerator: y00, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator.V()
        }
        // Long fields are always written, even when they still hold the -1 default.
        val created = `object`.created
        jsonGenerator.u("created")
        jsonGenerator.P(created)
        val description = `object`.description
        if (description != null) {
            val writer : y00 = jsonGenerator as x10
            jsonGenerator.u("description")
            writer.W(description)
        }
        val endTime = `object`.endTime
        jsonGenerator.u("endTime")
        jsonGenerator.P(endTime)
        val firstGradeItemSeqList = `object`.firstGradeItemSeqList
        // A null list leaves out the key entirely. Null elements are dropped, so [1, null, 2] is
        // written as [1, 2] and reads back without the null.
        if (firstGradeItemSeqList != null) {
            val it = StringUtils.startArrayField(jsonGenerator, "firstGradeItemSeqList", firstGradeItemSeqList)
            while (it.hasNext()) {
                val`object` = it.next() as Int?
                if (`object` != null) {
                    jsonGenerator.M(`object`)
                }
            }
            jsonGenerator.o()
        }
        val itemType = `object`.itemType
        if (itemType != null) {
            val writer : y00 = jsonGenerator as x10
            jsonGenerator.u("itemType")
            writer.W(itemType)
        }
        val shareStr = `object`.shareStr
        if (shareStr != null) {
            val writer : y00 = jsonGenerator as x10
            jsonGenerator.u("shareStr")
            writer.W(shareStr)
        }
        val status = `object`.status
        if (status != null) {
            val writer : y00 = jsonGenerator as x10
            jsonGenerator.u("status")
            writer.W(status)
        }
        val team = `object`.team
        jsonGenerator.u("team")
        jsonGenerator.P(team)
        val title = `object`.title
        if (title != null) {
            val writer : y00 = jsonGenerator as x10
            jsonGenerator.u("title")
            writer.W(title)
        }
        val userSeq = `object`.userSeq
        jsonGenerator.u("userSeq")
        jsonGenerator.P(userSeq)
        if (`object`.userVoteResult != null) {
            jsonGenerator.u("userVoteResult")
            // Nested objects are passed true so each one is written with its own braces.
            `Vote$$JsonObjectMapper`.Companion.COM_RNC_TEAMUP_DATA_MODEL_VOTE_USERVOTERESULT__JSONOBJECTMAPPER.serialize(
                `object`.userVoteResult,
                jsonGenerator,
                true
            )
        }
        val voteItemInfoList = `object`.voteItemInfoList
        if (voteItemInfoList != null) {
            val it = StringUtils.startArrayField(jsonGenerator, "voteItemInfoList", voteItemInfoList)
            while (it.hasNext()) {
                val `object` = it.next() as VoteItemInfo?
                if (`object` != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEITEMINFO__JSONOBJECTMAPPER.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.o()
        }
        val voteOptionInfoList = `object`.voteOptionInfoList
        if (voteOptionInfoList != null) {
            val it = StringUtils.startArrayField(jsonGenerator, "voteOptionInfoList", voteOptionInfoList)
            while (it.hasNext()) {
                val`object` = it.next() as VoteOptionInfo?
                if (`object` != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEOPTIONINFO__JSONOBJECTMAPPER.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.o()
        }
        if (`object`.voteSenderInfo != null) {
            jsonGenerator.u("voteSenderInfo")
            COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTESENDERINFO__JSONOBJECTMAPPER.serialize(`object`.voteSenderInfo, jsonGenerator, true)
        }
        val voteSeq = `object`.voteSeq
        jsonGenerator.u("voteSeq")
        jsonGenerator.P(voteSeq)
        if (writeStartAndEndObject) {
            jsonGenerator.s()
        }
    }
}
