/*
 * Realm-stored account record that Gson fills from the panel's username, password and status keys.
 * Its public accessors are routed through realmGet$/realmSet$ so a proxy subclass can serve them
 * from its row.
 */
package com.brabetor.core.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The signed-in account as the panel reports it, with the portal it was signed in at.
 */
public class UserInfo extends RealmObject {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    private String portalUrl;
    @SerializedName("status")
    private String status;

    /**
     * Stream.channelUrl puts getUsername() and getPassword() straight into the path of every play
     * address.
     */
    public final String getUsername() { return realmGet$username(); }
    public final void setUsername(String value) { realmSet$username(value); }
    public final String getPassword() { return realmGet$password(); }
    public final void setPassword(String value) { realmSet$password(value); }
    public final String getPortalUrl() { return realmGet$portalUrl(); }
    public final void setPortalUrl(String value) { realmSet$portalUrl(value); }
    public final String getStatus() { return realmGet$status(); }
    public final void setStatus(String value) { realmSet$status(value); }

    public String realmGet$username() { return username; }
    public void realmSet$username(String value) { username = value; }
    public String realmGet$password() { return password; }
    public void realmSet$password(String value) { password = value; }
    public String realmGet$portalUrl() { return portalUrl; }
    public void realmSet$portalUrl(String value) { portalUrl = value; }
    public String realmGet$status() { return status; }
    public void realmSet$status(String value) { status = value; }

    /**
     * Unlike Profile, the constructor sets no defaults, so a plain UserInfo keeps every field null
     * until Gson or a setter fills it.
     */
    public UserInfo() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }
}
