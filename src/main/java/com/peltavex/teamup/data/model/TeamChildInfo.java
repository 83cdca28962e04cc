/*
 * Carries departments and users parsed from JSON; both lists start empty, so an absent key never
 * leaves them null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class TeamChildInfo {

	@JsonField(name = "department")
	public ArrayList<DepartmentInfo> departments = new ArrayList<>();

	@JsonField(name = "users")
	public List<UserInfo> users = new ArrayList<>();
}
