package com.peltavex.teamup.data.model.extra.v2;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class BottomV2 {

  // {
  //   "type": "buttons",
  //   "buttons": [
  //     {
  //       "type": "text",
  //       "button_text": "TODO: Go to profile",
  //       "id": "button_id",
  //       "response_text": "response"
  //     }
  //   ]
  // }

  @JsonField(name = "type")
  public String type;

  /**
   * Boxed so an absent or JSON-null range stays null, distinct from false, and is then omitted on
   * write.
   */
  @JsonField(name = "range")
  public Boolean range;

  @JsonField(name = "id")
  public String id;

  @JsonField(name = "buttons")
  public List<BotButtonV2> buttons;
}
