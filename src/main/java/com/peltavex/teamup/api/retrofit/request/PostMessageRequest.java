/*
 * LoganSquare JSON body for posting a message, made of text, tagged feed ids, extras, an optional
 * parent message and an optional vote.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.api.retrofit.request.vote.VoteCreationRequest;
import com.peltavex.teamup.data.model.extra.Extras;

import java.util.List;

import unnamed.ExtrasConverter;

@JsonObject
public class PostMessageRequest {
    @JsonField(name = "content")
    public String content;

    /**
     * Extras is read and written through ExtrasConverter rather than a generated mapping.
     */
    @JsonField(name = "extras", typeConverter = ExtrasConverter.class)
    public Extras extras;

    @JsonField(name = "parentMsg")
    public Long parentMsg;

    @JsonField(name = "tagfeeds")
    public List<Long> tagfeeds;

    @JsonField(name = "vote")
    public VoteCreationRequest vote;

    /**
     * LoganSquare creates instances through this no-argument constructor when parsing.
     */
    public PostMessageRequest() {
    }

    /**
     * The argument order differs from the field order, with tagfeeds before extras, so positional
     * calls must follow this signature.
     */
    public PostMessageRequest(String content, List<Long> tagfeeds, Extras extras, Long parentMsg, VoteCreationRequest vote) {
        this.content = content;
        this.tagfeeds = tagfeeds;
        this.extras = extras;
        this.parentMsg = parentMsg;
        this.vote = vote;
    }
}
