/*
 * A repository owner as Gson reads it from search JSON; avatar_url lands in avatarUrl.
 */
package com.solvano.githubstars.model;

import com.google.gson.annotations.SerializedName;

public class Owner {

    String login;
    @SerializedName("avatar_url")
    String avatarUrl;

    public String getLogin() {
        return login;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
