/*
 * Realm-stored sign-in profile with five string fields. Public accessors route through
 * realmGet$/realmSet$ so a proxy subclass can redirect them to its row. The constructor fills
 * every field with the empty string.
 */
package com.brabetor.core.data;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A saved sign-in: a name, the credentials and the portal; key is the primary key.
 */
public class Profile extends RealmObject {
    private String name;
    private String userName;
    private String password;
    private String portalUrl;
    private String key;

    public final String getName() { return realmGet$name(); }
    public final void setName(String value) { realmSet$name(value); }
    public final String getUserName() { return realmGet$userName(); }
    public final void setUserName(String value) { realmSet$userName(value); }
    public final String getPassword() { return realmGet$password(); }
    public final void setPassword(String value) { realmSet$password(value); }
    public final String getPortalUrl() { return realmGet$portalUrl(); }
    public final void setPortalUrl(String value) { realmSet$portalUrl(value); }
    public final String getKey() { return realmGet$key(); }
    public final void setKey(String value) { realmSet$key(value); }

    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { name = value; }
    public String realmGet$userName() { return userName; }
    public void realmSet$userName(String value) { userName = value; }
    public String realmGet$password() { return password; }
    public void realmSet$password(String value) { password = value; }
    public String realmGet$portalUrl() { return portalUrl; }
    public void realmSet$portalUrl(String value) { portalUrl = value; }
    public String realmGet$key() { return key; }
    public void realmSet$key(String value) { key = value; }

    public Profile() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        // These writes come after the proxy check so that, on a proxy, the overridden realmSet$
        // methods run with their state already captured; on a plain Profile they just set the
        // fields. Either way a fresh Profile has no null field until a setter stores one, and the
        // setters accept null.
        realmSet$name("");
        realmSet$userName("");
        realmSet$password("");
        realmSet$portalUrl("");
        realmSet$key("");
    }
}
