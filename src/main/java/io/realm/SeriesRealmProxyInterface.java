/*
 * Declares accessor pairs for thirteen Series fields, each a realmGet$ getter and a realmSet$
 * setter of the same type. Most fields are String, while categoryId, lastModified, num and
 * seriesId are int and isFavorite is boolean.
 */
package io.realm;

/**
 * Getter and setter pairs of the Series fields.
 */
public interface SeriesRealmProxyInterface {
    public String realmGet$cast();
    public void realmSet$cast(String value);

    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);

    public String realmGet$cover();
    public void realmSet$cover(String value);

    public String realmGet$director();
    public void realmSet$director(String value);

    public String realmGet$genre();
    public void realmSet$genre(String value);

    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);

    public int realmGet$lastModified();
    public void realmSet$lastModified(int value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public int realmGet$num();
    public void realmSet$num(int value);

    public String realmGet$plot();
    public void realmSet$plot(String value);

    public String realmGet$rating();
    public void realmSet$rating(String value);

    /**
     * releaseDate and rating are String, not date or number types, so callers receive them
     * unparsed.
     */
    public String realmGet$releaseDate();
    public void realmSet$releaseDate(String value);

    public int realmGet$seriesId();
    public void realmSet$seriesId(int value);
}
