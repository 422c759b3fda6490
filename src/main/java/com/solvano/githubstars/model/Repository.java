/*
 * Holds one search result as Gson fills it from JSON, with snake_case keys mapped by
 * SerializedName. Fields missing from the JSON stay null.
 */
package com.solvano.githubstars.model;

import com.google.gson.annotations.SerializedName;

/**
 * One item of GitHub's repository search.
 */
public class Repository {

    String name;
    String description;
    String language;
    /**
     * An Integer, so an absent count is null rather than 0.
     */
    @SerializedName("stargazers_count")
    Integer stargazersCount;
    @SerializedName("html_url")
    String htmlUrl;
    Owner owner;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getStargazersCount() {
        return stargazersCount;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public Owner getOwner() {
        return owner;
    }
}
