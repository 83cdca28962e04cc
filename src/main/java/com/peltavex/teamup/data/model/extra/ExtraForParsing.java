/*
 * Holds one extra block as it appears in JSON: a version number, a type string, BotButtonV1 lists
 * under "msg_buttons" and "input_buttons", BotButtonV2 lists under "message_buttons" and
 * "scroll_buttons", and an optional BottomV2 under "bottom".
 */
package com.peltavex.teamup.data.model.extra;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.extra.v1.BotButtonV1;
import com.peltavex.teamup.data.model.extra.v2.BotButtonV2;
import com.peltavex.teamup.data.model.extra.v2.BottomV2;

import java.util.List;

@JsonObject
public class ExtraForParsing {
    @JsonField(name = "version")
    public int version;

    @JsonField(name = "type")
    public String type;

    @JsonField(name = "msg_buttons")
    public List<BotButtonV1> msgButtons;

    @JsonField(name = "input_buttons")
    public List<BotButtonV1> inputButtons;

    @JsonField(name = "message_buttons")
    public List<BotButtonV2> messageButtons;

    @JsonField(name = "scroll_buttons")
    public List<BotButtonV2> scrollButtons;

    @JsonField(name = "bottom")
    public BottomV2 bottom;
}
