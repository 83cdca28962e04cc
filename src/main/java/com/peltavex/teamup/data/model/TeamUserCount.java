/*
 * Holds five long values that LoganSquare maps to JSON, with teamIndex under team_index.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class TeamUserCount {

	@JsonField(name = "approval")
	public long approval;

	@JsonField(name = "block")
	public long block;

	@JsonField(name = "exit")
	public long exit;

	@JsonField(name = "team_index")
	public long teamIndex;

	/**
	 * Fields and methods have separate namespaces, so this field does not clash with
	 * Object.wait().
	 */
	@JsonField(name = "wait")
	public long wait;

}
