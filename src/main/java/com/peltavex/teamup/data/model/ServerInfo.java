/*
 * Holds group and check fields, read from and written to JSON by its LoganSquare mapper under the
 * annotated keys.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ServerInfo {
    @JsonField(name = "group_name")
    public String groupName;        // 그룹명
    @JsonField(name = "group_idx")
    public long groupIdx;
    @JsonField(name = "check_message")
    public String checkMessage;
    @JsonField(name = "check_start_date")
    public String checkStartDate;
    @JsonField(name = "check_end_date")
    public String checkEndDate;

    /**
     * Gives callers an empty string in place of null. The mapper's serialize reads through this
     * method, so check_message is never omitted.
     */
    public String getCheckMessage() {
        return checkMessage == null ? "" : checkMessage;
    }
}
