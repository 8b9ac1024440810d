package com.brabetor.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * One season of a series as the panel sends it.
 */
public final class Season {
    @SerializedName("season_number")
    private int seasonNumber;

    @SerializedName("name")
    private String name;

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getName() {
        return name;
    }
}
