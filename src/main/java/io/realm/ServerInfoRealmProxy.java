/*
 * Binds the ServerInfo model to a stored object of seven fields: url, serverProtocol, timezone and
 * timeNow as strings, and port, httpsPort and rtmpPort as integers. The static schema describes
 * that shape, and ServerInfoColumnInfo holds one column key per field. The instance accessors read
 * and write the row through those keys once a() has filled a and b. The static copy, insert and
 * detach helpers move the same seven fields in the same order, so a new field must be added in
 * every place, including the column info's copy method.
 */
package io.realm;

import com.brabetor.core.data.ServerInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for ServerInfo that reads and writes every field through the row in b, at the column keys in a.
 */
public class ServerInfoRealmProxy extends ServerInfo implements RealmObjectProxy {
    /**
     * The count 7 given to the Builder matches the seven entries that follow. The last flag is
     * true only for the integer columns and false for every string column.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "ServerInfo", false, 7, 0)
            .c("", "url", RealmFieldType.STRING, false, false, false)
            .c("", "port", RealmFieldType.INTEGER, false, false, true)
            .c("", "httpsPort", RealmFieldType.INTEGER, false, false, true)
            .c("", "serverProtocol", RealmFieldType.STRING, false, false, false)
            .c("", "rtmpPort", RealmFieldType.INTEGER, false, false, true)
            .c("", "timezone", RealmFieldType.STRING, false, false, false)
            .c("", "timeNow", RealmFieldType.STRING, false, false, false)
            .d();

    private ServerInfoColumnInfo a;
    private ProxyState b;

    ServerInfoRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        // The null check lets the setup run only once, so later calls keep the column info and
        // state already stored.
        if (b == null) {
            a = (ServerInfoColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Each getter reads through ProxyFields.row(b) and each setter goes through ProxyFields.write,
     * so neither works before a() has set a and b.
     */
    @Override public String realmGet$url() { return ProxyFields.row(b).z(a.url); }
    @Override public void realmSet$url(String value) { ProxyFields.write(b, a.url, value); }
    /**
     * Ports come back as long, the type the interface declares, so nothing is narrowed here.
     */
    @Override public long realmGet$port() { return ProxyFields.row(b).getLong(a.port); }
    @Override public void realmSet$port(long value) { ProxyFields.write(b, a.port, value); }
    @Override public long realmGet$httpsPort() { return ProxyFields.row(b).getLong(a.httpsPort); }
    @Override public void realmSet$httpsPort(long value) { ProxyFields.write(b, a.httpsPort, value); }
    @Override public String realmGet$serverProtocol() { return ProxyFields.row(b).z(a.serverProtocol); }
    @Override public void realmSet$serverProtocol(String value) { ProxyFields.write(b, a.serverProtocol, value); }
    @Override public long realmGet$rtmpPort() { return ProxyFields.row(b).getLong(a.rtmpPort); }
    @Override public void realmSet$rtmpPort(long value) { ProxyFields.write(b, a.rtmpPort, value); }
    @Override public String realmGet$timezone() { return ProxyFields.row(b).z(a.timezone); }
    @Override public void realmSet$timezone(String value) { ProxyFields.write(b, a.timezone, value); }
    @Override public String realmGet$timeNow() { return ProxyFields.row(b).z(a.timeNow); }
    @Override public void realmSet$timeNow(String value) { ProxyFields.write(b, a.timeNow, value); }

    public static ServerInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ServerInfoColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys from the realm's own schema, then adds one entry per field, read
     * through the object's getters in schema order. Callers pass their own flags set, or null when
     * called from insertOrUpdate.
     */
    private static OsObjectBuilder builder(Realm realm, ServerInfo object, Set flags) {
        ServerInfoColumnInfo columns = (ServerInfoColumnInfo) realm.getSchema().getColumnInfo(ServerInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(ServerInfo.class), flags);
        builder.m(columns.url, object.realmGet$url());
        builder.addInteger(columns.port, object.realmGet$port());
        builder.addInteger(columns.httpsPort, object.realmGet$httpsPort());
        builder.m(columns.serverProtocol, object.realmGet$serverProtocol());
        builder.addInteger(columns.rtmpPort, object.realmGet$rtmpPort());
        builder.m(columns.timezone, object.realmGet$timezone());
        builder.m(columns.timeNow, object.realmGet$timeNow());
        return builder;
    }

    public static ServerInfo copyOrUpdate(Realm realm, ServerInfoColumnInfo columnInfo, ServerInfo object, boolean update, Map cache, Set flags) {
        // The builder is wrapped in a lambda, so it is only created if ProxyFields.copyOrUpdate
        // invokes it.
        return ProxyFields.copyOrUpdate(realm, ServerInfo.class, object, update, cache, () -> builder(realm, object, flags));
    }

    public static long insertOrUpdate(Realm realm, ServerInfo object, Map cache) {
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static ServerInfo createDetachedCopy(ServerInfo realmObject, int currentDepth, int maxDepth, Map cache) {
        // ServerInfo::new supplies the fresh instance, and the lambda copies each of the seven
        // fields into it through the setters. The depth values and cache go to ProxyFields.detach
        // unchanged.
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, ServerInfo::new, (from, to) -> {
            to.realmSet$url(from.realmGet$url());
            to.realmSet$port(from.realmGet$port());
            to.realmSet$httpsPort(from.realmGet$httpsPort());
            to.realmSet$serverProtocol(from.realmGet$serverProtocol());
            to.realmSet$rtmpPort(from.realmGet$rtmpPort());
            to.realmSet$timezone(from.realmGet$timezone());
            to.realmSet$timeNow(from.realmGet$timeNow());
        });
    }
}

final class ServerInfoColumnInfo extends ColumnInfo {
    /**
     * Holds one column key per field, set in the constructor and overwritten only by c.
     */
    long url, port, httpsPort, serverProtocol, rtmpPort, timezone, timeNow;

    ServerInfoColumnInfo(OsSchemaInfo schemaInfo) {
        // The 7 passed up must equal the number of key fields assigned below.
        super(7);
        OsObjectSchemaInfo info = schemaInfo.b("ServerInfo");
        url = b("url", "url", info);
        port = b("port", "port", info);
        httpsPort = b("httpsPort", "httpsPort", info);
        serverProtocol = b("serverProtocol", "serverProtocol", info);
        rtmpPort = b("rtmpPort", "rtmpPort", info);
        timezone = b("timezone", "timezone", info);
        timeNow = b("timeNow", "timeNow", info);
    }

    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        // Both arguments must be ServerInfoColumnInfo instances, or these casts throw
        // ClassCastException. Every key is then copied from src to dst.
        ServerInfoColumnInfo from = (ServerInfoColumnInfo) src;
        ServerInfoColumnInfo to = (ServerInfoColumnInfo) dst;
        to.url = from.url;
        to.port = from.port;
        to.httpsPort = from.httpsPort;
        to.serverProtocol = from.serverProtocol;
        to.rtmpPort = from.rtmpPort;
        to.timezone = from.timezone;
        to.timeNow = from.timeNow;
    }
}
