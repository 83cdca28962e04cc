package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.vote.SimpleVote;

/**
 * The message a chat message replies to, as the chat message carries it ("parentMsg"). available
 * is false once that message is gone.
 */
@JsonObject
public class ParentMessage {
    @JsonField(name = "msg")
    public long messageId;
    @JsonField(name = "user")
    public long user;
    @JsonField(name = "content")
    public String content;
    @JsonField(name = "vote")
    public SimpleVote vote;
    @JsonField(name = "available")
    public boolean available = true;

    public ParentMessage() {
    }

    public long getMessageIndex() {
        return messageId;
    }

    public void setMessageIndex(long messageIndex) {
        messageId = messageIndex;
    }

    public void setText(String text) {
        content = text;
    }
}
