package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Holds the JSON object whose "feeds" array maps to feeds.
 */
@JsonObject
public class Feeds {
	@JsonField(name="feeds")
	public List<FeedInfo> feeds;
}
