package com.brabetor.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * The info block of a series: genre, plot, rating and the trailer's YouTube id.
 */
public final class VodInfo {
    @SerializedName("genre")
    private String genre;

    @SerializedName("plot")
    private String plot;

    @SerializedName("rating")
    private String rating;

    @SerializedName("youtube_trailer")
    private String trailer;

    public String getGenre() {
        return genre;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getTrailer() {
        return trailer;
    }
}
