/*
 * Holds the detail for one series: its episodes as a list, its seasons keyed by string, and a
 * VodInfo block. The two nested deserializers accept the episodes and seasons JSON in either of
 * two shapes, array or object, and turn each into the list or map kept here. Each one re-parses
 * its element with a fresh default Gson and a TypeToken subclass from this package.
 */
package com.brabetor.core.data;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

public final class SeriesInfo {

    /**
     * Starts empty, so a new instance returns an empty list rather than null; setEpisodes can
     * still replace it with null.
     */
    @SerializedName("episodes")
    private List<Episode> episodes = new ArrayList();

    @SerializedName("seasons")
    private HashMap<String, Season> seasons = new HashMap<>();

    /**
     * Stays null until it is set or parsed.
     */
    @SerializedName("info")
    private VodInfo info = null;

    public final List<Episode> getEpisodes() {
        return this.episodes;
    }

    public final VodInfo getInfo() {
        return this.info;
    }

    public final HashMap<String, Season> getSeasons() {
        return this.seasons;
    }

    public final void setEpisodes(List<Episode> list) {
        this.episodes = list;
    }

    public final void setInfo(VodInfo vodInfo) {
        this.info = vodInfo;
    }

    public final void setSeasons(HashMap<String, Season> hashMap) {
        this.seasons = hashMap;
    }

    /**
     * Flattens episodes given either as an array of arrays or as an object whose values are arrays
     * into one list.
     */
    public static final class EpisodeDeserializer implements JsonDeserializer<List<? extends Episode>> {
        @Override
        public List<Episode> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            ArrayList arrayList;
            // A Java null yields null; a JSON null or primitive is neither array nor object, so it
            // yields an empty list.
            if (jsonElement != null) {
                arrayList = new ArrayList();
                if (jsonElement.isJsonArray()) {
                    for (JsonElement element : jsonElement.getAsJsonArray()) {
                        // Entries that are not arrays are skipped, and the rest are appended in
                        // source order, so [[e1,e2],[e3]] becomes [e1,e2,e3].
                        if (!(element == null || !element.isJsonArray())) {
                            Gson gson = new Gson();
                            String elementJson = element.toString();
                            Object fromJson = gson.fromJson(elementJson, new EpisodeListType().getType());
                            arrayList.addAll((List) fromJson);
                        }
                    }
                } else if (jsonElement.isJsonObject()) {
                    Gson gson2 = new Gson();
                    String objectJson = jsonElement.toString();
                    Object fromJson2 = gson2.fromJson(objectJson, new EpisodeMapType().getType());
                    // Values are appended in HashMap iteration order, which need not follow the
                    // JSON key order, so {"1":[e1],"2":[e2]} may put e2 before e1.
                    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) fromJson2).entrySet()) {
                        arrayList.addAll((Collection) entry.getValue());
                    }
                }
            } else {
                arrayList = null;
            }
            return arrayList;
        }
    }

    /**
     * Builds the season map from either an array of seasons or an object already keyed by string.
     */
    public static final class SeasonDeserializer implements JsonDeserializer<HashMap<String, Season>> {
        @Override
        public HashMap<String, Season> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            HashMap<String, Season> hashMap;
            // Same input rules as the episode case: Java null gives null, while a JSON null or
            // primitive gives an empty map.
            if (jsonElement != null) {
                hashMap = new HashMap<>();
                if (jsonElement.isJsonArray()) {
                    Gson gson = new Gson();
                    String arrayJson = jsonElement.toString();
                    Object fromJson = gson.fromJson(arrayJson, new SeasonArrayType().getType());
                    for (Season season : (Season[]) fromJson) {
                        // Each season is keyed by its season number as text; a repeated number
                        // keeps the last one, so seasons numbered 1, 2, 1 leave keys "1" and "2",
                        // with "1" holding the second season 1.
                        hashMap.put(String.valueOf(season.getSeasonNumber()), season);
                    }
                } else if (jsonElement.isJsonObject()) {
                    Gson gson2 = new Gson();
                    String objectJson = jsonElement.toString();
                    Object fromJson2 = gson2.fromJson(objectJson, new SeasonMapType().getType());
                    // Object keys are kept as given and are not checked against each season's own
                    // number.
                    hashMap.putAll((Map) fromJson2);
                }
            } else {
                hashMap = null;
            }
            return hashMap;
        }
    }
}
