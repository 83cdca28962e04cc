package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltavex.teamup.common.TeamUPApplication;

/**
 * The stored OAuth tokens of the signed-in user (access, refresh, type and expiry) and the
 * login_finished flag. The last created instance is kept in {@link #instance}.
 */
public class TokenPreference {
    public static TokenPreference instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public TokenPreference(Context context) {
        preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        editor = preferences.edit();
        instance = this;
    }

    public TokenPreference() {
        this(TeamUPApplication.instance.appContext);
    }

    public static TokenPreference getInstance() {
        if (instance == null) {
            new TokenPreference();
        }
        return instance;
    }

    public String getAccessToken() {
        return preferences.getString("access_token", "");
    }

    /** The token sent with requests. */
    public String getAuthToken() {
        return getAccessToken();
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getRefreshToken() {
        return preferences.getString("refresh_token", "");
    }

    public String getTokenType() {
        return preferences.getString("token_type", "");
    }

    public void putAccessToken(String accessToken) {
        editor.putString("access_token", accessToken).commit();
    }

    public void putRefreshToken(String refreshToken) {
        editor.putString("refresh_token", refreshToken).commit();
    }

    public void putTokenType(String tokenType) {
        editor.putString("token_type", tokenType).commit();
    }

    public void setAccessToken(String accessToken) {
        putAccessToken(accessToken);
    }

    public void setRefreshToken(String refreshToken) {
        putRefreshToken(refreshToken);
    }

    public void setTokenType(String tokenType) {
        putTokenType(tokenType);
    }

    /** Forgets the tokens, so requests go out unauthorised until the next login. */
    public void clear() {
        editor.remove("access_token").remove("refresh_token").remove("token_type").remove("expires_in").commit();
    }
}
