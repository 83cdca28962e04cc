/*
 * Holds the chat messages that the JSON key "msgs" maps to; the generated mapper reads and writes
 * it.
 */
package com.peltavex.teamup.ui.chat;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.ChatInfo;

import java.util.List;

// a collection of chat entities
@JsonObject
public class Chats {
    @JsonField(name = "msgs")
    public List<ChatInfo> messages;
}
