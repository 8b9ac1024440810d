/*
 * A category stored in Realm, whose id and name come from the panel's category_id and
 * category_name JSON keys. The public final accessors go through the realmGet$/realmSet$ pairs,
 * which here read and write the fields directly. A Realm proxy subclass can override those pairs.
 */
package com.brabetor.core.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A category of live channels, movies or series; type is "live", "movie" or "series".
 */
public class Category extends RealmObject {
    @SerializedName("category_id")
    private long id;
    @SerializedName("category_name")
    private String name;
    /**
     * type has no JSON name, so Gson would only fill it from a key literally named type.
     */
    private String type;

    public final long getId() { return realmGet$id(); }
    public final void setId(long value) { realmSet$id(value); }
    public final String getName() { return realmGet$name(); }
    public final void setName(String value) { realmSet$name(value); }
    public final String getType() { return realmGet$type(); }
    public final void setType(String value) { realmSet$type(value); }

    public long realmGet$id() { return id; }
    public void realmSet$id(long value) { id = value; }
    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { name = value; }
    public String realmGet$type() { return type; }
    public void realmSet$type(String value) { type = value; }

    public Category() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }
}
