package com.brabetor.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * One episode of a series as the panel sends it.
 */
public final class Episode {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("container_extension")
    private String containerExtension;

    @SerializedName("season")
    private int season;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public int getSeason() {
        return season;
    }
}
