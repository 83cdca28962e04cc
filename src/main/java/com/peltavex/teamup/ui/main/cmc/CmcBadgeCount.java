/*
 * Badge payload whose data text is mapped from JSON, while count holds the integer parsed from it.
 */
package com.peltavex.teamup.ui.main.cmc;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CmcBadgeCount {
    @JsonField
    public String data = "";

    public int count = 0;
}
