/*
 * Maps a PlayerPosition onto a row with a nullable string url as primary key and two integer
 * columns. Once a() has taken the column keys and proxy state from the current object context,
 * every getter and setter goes through ProxyFields against that state's row. builder() gathers the
 * three values for the copy and insert flows in ProxyFields. createDetachedCopy hands a field
 * copier to the shared detach flow.
 */
package io.realm;

import com.brabetor.core.data.PlayerPosition;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for PlayerPosition that reads and writes every field through the row in b, at the column keys in a.
 */
public class PlayerPositionRealmProxy extends PlayerPosition implements RealmObjectProxy {
    /**
     * The count 3 must match the three c(...) calls. url has true as its fourth argument, marking
     * the primary key, and is the only column with false in the last argument.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "PlayerPosition", false, 3, 0)
            .c("", "url", RealmFieldType.STRING, true, false, false)
            .c("", "percent", RealmFieldType.INTEGER, false, false, true)
            .c("", "position", RealmFieldType.INTEGER, false, false, true)
            .d();

    private PlayerPositionColumnInfo a;
    private ProxyState b;

    PlayerPositionRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        // The null check lets a() take effect once per proxy. It must run while the object context
        // is set, because both the column keys and the state are read from it.
        if (b == null) {
            a = (PlayerPositionColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    @Override public String realmGet$url() { return ProxyFields.row(b).z(a.url); }
    /**
     * The value is never written: keepPrimaryKey returns while h() is true and throws otherwise.
     */
    @Override public void realmSet$url(String value) { ProxyFields.keepPrimaryKey(b, "url"); }
    /**
     * The column holds a 64-bit integer, and the cast keeps only its low 32 bits.
     */
    @Override public int realmGet$percent() { return (int) ProxyFields.row(b).getLong(a.percent); }
    @Override public void realmSet$percent(int value) { ProxyFields.write(b, a.percent, value); }
    @Override public long realmGet$position() { return ProxyFields.row(b).getLong(a.position); }
    @Override public void realmSet$position(long value) { ProxyFields.write(b, a.position, value); }

    public static PlayerPositionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PlayerPositionColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The builder sits inside a Supplier, so it is built only after ProxyFields' early returns.
     * copyOrUpdate then calls u() when an update is requested and n() otherwise.
     */
    private static OsObjectBuilder builder(Realm realm, PlayerPosition object, Set flags) {
        PlayerPositionColumnInfo columns = (PlayerPositionColumnInfo) realm.getSchema().getColumnInfo(PlayerPosition.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(PlayerPosition.class), flags);
        builder.m(columns.url, object.realmGet$url());
        builder.addInteger(columns.percent, object.realmGet$percent());
        builder.addInteger(columns.position, object.realmGet$position());
        return builder;
    }

    public static PlayerPosition copyOrUpdate(Realm realm, PlayerPositionColumnInfo columnInfo, PlayerPosition object, boolean update, Map cache, Set flags) {
        return ProxyFields.copyOrUpdate(realm, PlayerPosition.class, object, update, cache, () -> builder(realm, object, flags));
    }

    public static long insertOrUpdate(Realm realm, PlayerPosition object, Map cache) {
        // The cache maps the object to the row key from E(), not to a managed object as in
        // copyOrUpdate.
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static PlayerPosition createDetachedCopy(PlayerPosition realmObject, int currentDepth, int maxDepth, Map cache) {
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, PlayerPosition::new, (from, to) -> {
            to.realmSet$url(from.realmGet$url());
            to.realmSet$percent(from.realmGet$percent());
            to.realmSet$position(from.realmGet$position());
        });
    }
}

final class PlayerPositionColumnInfo extends ColumnInfo {
    long url, percent, position;

    PlayerPositionColumnInfo(OsSchemaInfo schemaInfo) {
        super(3);
        OsObjectSchemaInfo info = schemaInfo.b("PlayerPosition");
        url = b("url", "url", info);
        percent = b("percent", "percent", info);
        position = b("position", "position", info);
    }

    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        // Both casts throw ClassCastException unless src and dst are PlayerPositionColumnInfo.
        PlayerPositionColumnInfo from = (PlayerPositionColumnInfo) src;
        PlayerPositionColumnInfo to = (PlayerPositionColumnInfo) dst;
        to.url = from.url;
        to.percent = from.percent;
        to.position = from.position;
    }
}
