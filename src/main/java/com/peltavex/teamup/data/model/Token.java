/*
 * Holds the fields of a token response, each bound by @JsonField to its JSON key;
 * error_description goes through ErrorDescriptionConverter into an ErrorDescription object.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.error.ErrorDescription;

import unnamed.ErrorDescriptionConverter;

@JsonObject
public class Token {
    /**
     * Strings start empty and expiresIn starts at 0, and parsing keeps these values for keys
     * missing from the JSON.
     */
    @JsonField(name = "access_token") public String accessToken = "";

    @JsonField(name = "expires_in") public long expiresIn = 0;

    @JsonField(name = "token_type") public String tokenType = "";

    @JsonField(name = "refresh_token") public String refreshToken = "";

    @JsonField(name = "exception") public String exception = "";
    @JsonField(name = "error") public String error = "";

    @JsonField(name = "error_description",
            typeConverter = ErrorDescriptionConverter.class)
    public ErrorDescription errorDescription;

    @Override
    public String toString() {
        // Prints only the four token fields, one per line, without the error fields.
        return new StringBuilder()
                .append("accessToken : " + accessToken)
                .append("\nexpires_in : " + expiresIn)
                .append("\ntoken_type : " + tokenType)
                .append("\nrefresh_token : " + refreshToken)
                .toString();
    }
}
