/*
 * Holds the list of TagUserInfo entries read from and written to the JSON key "users".
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class TagUsers {
	@JsonField(name = "users")
	public List<TagUserInfo> users;
}
