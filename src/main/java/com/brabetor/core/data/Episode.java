/*
 * Gson fills the fields by reflection from the panel's episode JSON. The class only exposes them,
 * and channelUrl builds the playback address from them.
 */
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

    /**
     * info may be absent from the JSON, which leaves getInfo returning null.
     */
    @SerializedName("info")
    private Info info;

    /** The episode's info block: its still. */
    public static final class Info {
        @SerializedName("movie_image")
        private String movieImage;

        public String getMovieImage() {
            return movieImage;
        }
    }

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

    public Info getInfo() {
        return info;
    }

    /** The address to play the episode at. */
    public String channelUrl(UserInfo userInfo, ServerInfo serverInfo) {
        // The address is the server base, then series/, username, password and id.extension. For
        // example, id 123 with extension mkv ends in series/user/pass/123.mkv.
        return serverInfo.urlWithPort() + "series/" + userInfo.getUsername() + "/" + userInfo.getPassword() + "/" + id + "." + containerExtension;
    }
}
