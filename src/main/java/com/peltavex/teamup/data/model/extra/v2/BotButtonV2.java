/*
 * Button data of five independent strings (type, button text, id, response text and url), none of
 * them required or checked here.
 */
package com.peltavex.teamup.data.model.extra.v2;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BotButtonV2 {

  @JsonField(name = "type")
  public String type;

  // {"type":"text","button_text":"TODO: Go to profile", "id":"button_id", "response_text": "response"}

  @JsonField(name = "button_text")
  public String buttonText;

  @JsonField(name = "id")
  public String id;

  @JsonField(name = "response_text")
  public String responseText;

  @JsonField(name = "url")
  public String url;
}
