/*
 * Holds a parsed repository search response: the total match count and the returned repositories.
 */
package com.solvano.githubstars.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    @SerializedName("total_count")
    Integer totalCount;
    @SerializedName("items")
    List<Repository> items = new ArrayList<>();

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<Repository> getItems() {
        return items;
    }
}
