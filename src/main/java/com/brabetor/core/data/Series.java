/*
 * Holds one series entry that is both mapped from JSON by Gson and stored as a Realm object. JSON
 * keys such as series_id, last_modified and category_id reach the fields through SerializedName.
 * Every public getter and setter is final and goes through a realmGet$ or realmSet$ accessor, so a
 * proxy subclass that overrides those accessors changes where values are read and written while
 * callers keep the same API.
 */
package com.brabetor.core.data;

import io.realm.RealmObject;
import io.realm.SeriesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class Series extends RealmObject implements SeriesRealmProxyInterface {

    @SerializedName("series_id")
    private int seriesId;
    /**
     * Has no SerializedName, so Gson reads and writes it under the key "isFavorite"; isFavorite()
     * and setFavorite() reach it through the accessors.
     */
    private boolean isFavorite;
    @SerializedName("num")
    private int num;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    @SerializedName("plot")
    private String plot;

    @SerializedName("cast")
    private String cast;

    @SerializedName("director")
    private String director;

    @SerializedName("genre")
    private String genre;

    @SerializedName("releaseDate")
    private String releaseDate;

    /**
     * Parsed as a JSON number into an int, so Gson rejects a value that does not fit in 32 bits.
     */
    @SerializedName("last_modified")
    private int lastModified;

    /**
     * Kept as text; nothing in this class parses it into a number.
     */
    @SerializedName("rating")
    private String rating;

    @SerializedName("category_id")
    private int categoryId;

    /**
     * Getters read through realmGet$ rather than the field, so an override in a proxy subclass is
     * honored; on a plain instance they return the field as stored.
     */
    public final String getCast() {
        return realmGet$cast();
    }

    public final int getCategoryId() {
        return realmGet$categoryId();
    }

    public final String getCover() {
        return realmGet$cover();
    }

    public final String getDirector() {
        return realmGet$director();
    }

    public final String getGenre() {
        return realmGet$genre();
    }

    public final int getLastModified() {
        return realmGet$lastModified();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final int getNum() {
        return realmGet$num();
    }

    public final String getPlot() {
        return realmGet$plot();
    }

    public final String getRating() {
        return realmGet$rating();
    }

    public final String getReleaseDate() {
        return realmGet$releaseDate();
    }

    public final int getSeriesId() {
        return realmGet$seriesId();
    }

    public final boolean isFavorite() {
        return realmGet$isFavorite();
    }

    /**
     * Setters write through realmSet$ for the same reason; they do no validation, so a null string
     * is stored as given.
     */
    public final void setCast(String str) {
        realmSet$cast(str);
    }

    public final void setCategoryId(int i) {
        realmSet$categoryId(i);
    }

    public final void setCover(String str) {
        realmSet$cover(str);
    }

    public final void setDirector(String str) {
        realmSet$director(str);
    }

    public final void setFavorite(boolean z) {
        realmSet$isFavorite(z);
    }

    public final void setGenre(String str) {
        realmSet$genre(str);
    }

    public final void setLastModified(int i) {
        realmSet$lastModified(i);
    }

    public final void setName(String str) {
        realmSet$name(str);
    }

    public final void setNum(int i) {
        realmSet$num(i);
    }

    public final void setPlot(String str) {
        realmSet$plot(str);
    }

    public final void setRating(String str) {
        realmSet$rating(str);
    }

    public final void setReleaseDate(String str) {
        realmSet$releaseDate(str);
    }

    public final void setSeriesId(int i) {
        realmSet$seriesId(i);
    }

    /**
     * Together with the realmSet$ methods, these are the only members that touch the fields
     * directly; they are public and not final, which is what lets a subclass take them over.
     */
    public String realmGet$cast() {
        return this.cast;
    }

    public int realmGet$categoryId() {
        return this.categoryId;
    }

    public String realmGet$cover() {
        return this.cover;
    }

    public String realmGet$director() {
        return this.director;
    }

    public String realmGet$genre() {
        return this.genre;
    }

    public boolean realmGet$isFavorite() {
        return this.isFavorite;
    }

    public int realmGet$lastModified() {
        return this.lastModified;
    }

    public String realmGet$name() {
        return this.name;
    }

    public int realmGet$num() {
        return this.num;
    }

    public String realmGet$plot() {
        return this.plot;
    }

    public String realmGet$rating() {
        return this.rating;
    }

    public String realmGet$releaseDate() {
        return this.releaseDate;
    }

    public int realmGet$seriesId() {
        return this.seriesId;
    }

    /**
     * Plain field writes; the constructors and every public setter funnel into these.
     */
    public void realmSet$cast(String str) {
        this.cast = str;
    }

    public void realmSet$categoryId(int i) {
        this.categoryId = i;
    }

    public void realmSet$cover(String str) {
        this.cover = str;
    }

    public void realmSet$director(String str) {
        this.director = str;
    }

    public void realmSet$genre(String str) {
        this.genre = str;
    }

    public void realmSet$isFavorite(boolean z) {
        this.isFavorite = z;
    }

    public void realmSet$lastModified(int i) {
        this.lastModified = i;
    }

    public void realmSet$name(String str) {
        this.name = str;
    }

    public void realmSet$num(int i) {
        this.num = i;
    }

    public void realmSet$plot(String str) {
        this.plot = str;
    }

    public void realmSet$rating(String str) {
        this.rating = str;
    }

    public void realmSet$releaseDate(String str) {
        this.releaseDate = str;
    }

    public void realmSet$seriesId(int i) {
        this.seriesId = i;
    }

    /**
     * Parameter order differs from field order: num and name come before seriesId, and isFavorite
     * comes last, so positional calls must follow this list.
     */
    public Series(int num, String name, int seriesId, String cover, String plot, String cast, String director,
            String genre, String releaseDate, int lastModified, String rating, int categoryId, boolean isFavorite) {
        super();
        // For an instance that is a RealmObjectProxy, its a() hook runs before any value is
        // assigned; a plain Series skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        // Values go through the realmSet$ accessors rather than straight into the fields, so an
        // overriding subclass receives them.
        realmSet$num(num);
        realmSet$name(name);
        realmSet$seriesId(seriesId);
        realmSet$cover(cover);
        realmSet$plot(plot);
        realmSet$cast(cast);
        realmSet$director(director);
        realmSet$genre(genre);
        realmSet$releaseDate(releaseDate);
        realmSet$lastModified(lastModified);
        realmSet$rating(rating);
        realmSet$categoryId(categoryId);
        realmSet$isFavorite(isFavorite);
    }

    /**
     * Every string starts as "" and every number as 0, with isFavorite false, so a no-argument
     * instance holds no null fields; Gson builds objects through this constructor, so keys missing
     * from the JSON keep these defaults.
     */
    public Series() {
        // Arguments match the parameter list by position: the third 0 is seriesId, the tenth is
        // lastModified and the twelfth is categoryId.
        this(0, "", 0, "", "", "", "", "", "", 0, "", 0, false);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }
}
