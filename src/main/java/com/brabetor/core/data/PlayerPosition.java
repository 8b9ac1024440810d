/*
 * Realm-stored watch progress. Each public getter and setter goes through a realmGet$/realmSet$
 * pair. On a plain object that pair reads and writes the Java fields; a proxy subclass that
 * overrides the pair reads and writes its database row instead.
 */
package com.brabetor.core.data;

import io.realm.RealmObject;
import io.realm.PlayerPositionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * How far a stream, keyed by its URL, was watched: percent and position in milliseconds.
 */
public class PlayerPosition extends RealmObject implements PlayerPositionRealmProxyInterface {
    private String url;
    private int percent;
    private long position;

    public final String getUrl() { return realmGet$url(); }
    public final void setUrl(String value) { realmSet$url(value); }
    public final int getPercent() { return realmGet$percent(); }
    public final void setPercent(int value) { realmSet$percent(value); }
    public final long getPosition() { return realmGet$position(); }
    public final void setPosition(long value) { realmSet$position(value); }

    public String realmGet$url() { return url; }
    public void realmSet$url(String value) { url = value; }
    public int realmGet$percent() { return percent; }
    public void realmSet$percent(int value) { percent = value; }
    public long realmGet$position() { return position; }
    public void realmSet$position(long value) { position = value; }

    public PlayerPosition() {
        super();
        // Only a proxy subclass passes this check, so a plain PlayerPosition keeps its state in
        // the fields above.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }
}
