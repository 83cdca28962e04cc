/*
 * Holds the count read from the cnt key; it stays 0 when that key is missing.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class InformCount {

    @JsonField(name = "cnt")
    public int count;

    public InformCount() {
    }
}
