/*
 * JSON model that holds the list of feed groups under the feedgroups key.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class FeedGroups {
	@JsonField(name="feedgroups")
	public List<FeedGroupInfo> feedGroups;
}
