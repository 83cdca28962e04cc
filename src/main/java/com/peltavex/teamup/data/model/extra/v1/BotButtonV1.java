/*
 * Button data made of three strings, with equality and a hash that both cover all three.
 */
package com.peltavex.teamup.data.model.extra.v1;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import unnamed.StringUtils;

@JsonObject
public class BotButtonV1 {

  // {"type":"text","text":"TODO: Go to profile","url":"fb.com"}

  @JsonField(name = "text")
  public String text;

  @JsonField(name = "type")
  public String type;

  @JsonField(name = "url")
  public String url;

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // The class must match exactly, so an instance of a subclass never equals a BotButtonV1.
    if (o == null || BotButtonV1.class != o.getClass()) {
      return false;
    }

    final BotButtonV1 that = (BotButtonV1) o;

    // Each field is compared null-safely: two nulls match, but a null and a non-null string do
    // not.
    if (type != null ? !type.equals(that.type) : that.type != null) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    return !(url != null ? !url.equals(that.url) : that.url != null);

  }

  @Override
  public int hashCode() {
    // A null type counts as 0, and a null url adds 0 at the end.
    int result = (type != null ? type.hashCode() : 0) * 31;
    result = StringUtils.hashCombine(text, result, 31);
    result = result + (url != null ? url.hashCode() : 0);
    return result;
  }
}
