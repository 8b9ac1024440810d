/*
 * Realm-stored channel or movie that Gson fills from the panel's JSON through the @SerializedName
 * keys. All public accessors pass through realmGet$/realmSet$, so a proxy subclass can serve them
 * from its database row instead of the fields. channelUrl builds the play address from this stream
 * and the session's user and server info.
 */
package com.brabetor.core.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A live channel or a movie of the panel. streamType is "live" or "movie"; added is when it was added (epoch seconds); tvArchive is 1 for a channel with catch-up.
 */
public class Stream extends RealmObject {
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("name")
    private String name;
    @SerializedName("stream_icon")
    private String icon;
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("stream_type")
    private String streamType;
    @SerializedName("added")
    private long added;
    private boolean isFavorite;
    @SerializedName("container_extension")
    private String containerExtension;
    @SerializedName("tv_archive")
    private int tvArchive;

    public final int getStreamId() { return realmGet$streamId(); }
    public final void setStreamId(int value) { realmSet$streamId(value); }
    public final String getName() { return realmGet$name(); }
    public final void setName(String value) { realmSet$name(value); }
    public final String getIcon() { return realmGet$icon(); }
    public final void setIcon(String value) { realmSet$icon(value); }
    public final String getEpgChannelId() { return realmGet$epgChannelId(); }
    public final void setEpgChannelId(String value) { realmSet$epgChannelId(value); }
    public final int getCategoryId() { return realmGet$categoryId(); }
    public final void setCategoryId(int value) { realmSet$categoryId(value); }
    public final String getStreamType() { return realmGet$streamType(); }
    public final void setStreamType(String value) { realmSet$streamType(value); }
    public final long getAdded() { return realmGet$added(); }
    public final void setAdded(long value) { realmSet$added(value); }
    public final boolean isFavorite() { return realmGet$isFavorite(); }
    public final void setFavorite(boolean value) { realmSet$isFavorite(value); }
    public final String getContainerExtension() { return realmGet$containerExtension(); }
    public final void setContainerExtension(String value) { realmSet$containerExtension(value); }
    public final int getTvArchive() { return realmGet$tvArchive(); }
    public final void setTvArchive(int value) { realmSet$tvArchive(value); }

    /**
     * On a plain object these read and write the fields directly. They are public so that a
     * subclass in another package can override them.
     */
    public int realmGet$streamId() { return streamId; }
    public void realmSet$streamId(int value) { streamId = value; }
    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { name = value; }
    public String realmGet$icon() { return icon; }
    public void realmSet$icon(String value) { icon = value; }
    public String realmGet$epgChannelId() { return epgChannelId; }
    public void realmSet$epgChannelId(String value) { epgChannelId = value; }
    public int realmGet$categoryId() { return categoryId; }
    public void realmSet$categoryId(int value) { categoryId = value; }
    public String realmGet$streamType() { return streamType; }
    public void realmSet$streamType(String value) { streamType = value; }
    public long realmGet$added() { return added; }
    public void realmSet$added(long value) { added = value; }
    public boolean realmGet$isFavorite() { return isFavorite; }
    public void realmSet$isFavorite(boolean value) { isFavorite = value; }
    public String realmGet$containerExtension() { return containerExtension; }
    public void realmSet$containerExtension(String value) { containerExtension = value; }
    public int realmGet$tvArchive() { return tvArchive; }
    public void realmSet$tvArchive(int value) { tvArchive = value; }

    /** The address to play: a live channel as MPEG-TS, a movie in its container. */
    public final String channelUrl(UserInfo userInfo, ServerInfo serverInfo) {
        // "movie".equals is called on the literal, so a null or any other stream type is not an
        // error and takes the live branch.
        boolean movie = "movie".equals(realmGet$streamType());
        // Example: with streamType "movie", streamId 42 and containerExtension "mkv", the result
        // is urlWithPort() + "movie/" + username + "/" + password + "/42.mkv". With any other type
        // and the same id, it is urlWithPort() + "live/" + username + "/" + password + "/42.ts".
        // No slash is inserted between urlWithPort() and "movie/" or "live/".
        return serverInfo.urlWithPort() + (movie ? "movie/" : "live/") + userInfo.getUsername() + "/" + userInfo.getPassword()
                + "/" + realmGet$streamId() + "." + (movie ? realmGet$containerExtension() : "ts");
    }

    /**
     * A plain Stream leaves every field at its Java default (0, false or null) until Gson or a
     * setter fills it.
     */
    public Stream() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }
}
