package com.peltavex.teamup.data.model.error;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Error body of a request that went over a member limit ({"code": 1316, "data": 30}): data holds
 * the limit.
 */
@JsonObject
public class MaxUserErrorData {
    @JsonField(name = "data")
    public long data;
}
