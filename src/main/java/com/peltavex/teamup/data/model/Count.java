/*
 * Wraps the single int value under the JSON key cnt.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Count
{
	@JsonField(name = "cnt")	public int count;
}
