/*
 * Holds a version string and two int values read from JSON; the ints stay 0 when their keys are
 * missing.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class EventConfig {

    @JsonField(name = "version")
    public String version;

    @JsonField(name = "lp_wait_timeout")
    public int lpWaitTimeout;

    @JsonField(name = "lp_idle_time")
    public int lpIdleTime;
}
