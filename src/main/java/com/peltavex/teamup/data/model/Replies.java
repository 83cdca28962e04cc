package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Holds the JSON object whose "replies" array maps to replies: one page of a post's replies.
 */
@JsonObject
public class Replies {
	@JsonField(name="replies")
	public List<FeedReplyInfo> replies;
}
