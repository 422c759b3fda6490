/*
 * Carries an access token parsed from JSON and builds the Authorization header value from it.
 */
package com.solvano.githubstars.model;

import com.google.gson.annotations.SerializedName;

public class AccessToken {

    @SerializedName("access_token")
    private String token;

    public String getToken() {
        return token;
    }

    public String getAuthorizationHeader() {
        // A token of "abc" gives "token abc".
        return "token ".concat(token);
    }
}
