/*
 * Binds the UserInfo model to a stored object of four string fields: username, password, portalUrl
 * and status. The schema, UserInfoColumnInfo's keys, the accessors, the builder and the detached
 * copy all name these four in the same order. Accessors read and write through the column keys in
 * a and the state in b, which a() fills on its first call. The static helpers pass ProxyFields a
 * lazily built OsObjectBuilder.
 */
package io.realm;

import com.brabetor.core.data.UserInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for UserInfo that reads and writes every field through the row in b, at the column keys in a.
 */
public class UserInfoRealmProxy extends UserInfo implements RealmObjectProxy {
    /**
     * The four entries match the count 4 given to the Builder. All are STRING with every flag
     * false, and none has the first flag set, unlike streamId in Stream.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "UserInfo", false, 4, 0)
            .c("", "username", RealmFieldType.STRING, false, false, false)
            .c("", "password", RealmFieldType.STRING, false, false, false)
            .c("", "portalUrl", RealmFieldType.STRING, false, false, false)
            .c("", "status", RealmFieldType.STRING, false, false, false)
            .d();

    private UserInfoColumnInfo a;
    private ProxyState b;

    UserInfoRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        // A non-null b means setup has already run, so later calls change nothing.
        if (b == null) {
            a = (UserInfoColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Each getter reads its column from ProxyFields.row(b) by the key in a, so a() must have run
     * first or a and b are null.
     */
    @Override public String realmGet$username() { return ProxyFields.row(b).z(a.username); }
    @Override public void realmSet$username(String value) { ProxyFields.write(b, a.username, value); }
    @Override public String realmGet$password() { return ProxyFields.row(b).z(a.password); }
    @Override public void realmSet$password(String value) { ProxyFields.write(b, a.password, value); }
    @Override public String realmGet$portalUrl() { return ProxyFields.row(b).z(a.portalUrl); }
    @Override public void realmSet$portalUrl(String value) { ProxyFields.write(b, a.portalUrl, value); }
    @Override public String realmGet$status() { return ProxyFields.row(b).z(a.status); }
    @Override public void realmSet$status(String value) { ProxyFields.write(b, a.status, value); }

    public static UserInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserInfoColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Adds entries in schema order from the object's getters, and a null string is passed to
     * builder.m as it is.
     */
    private static OsObjectBuilder builder(Realm realm, UserInfo object, Set flags) {
        UserInfoColumnInfo columns = (UserInfoColumnInfo) realm.getSchema().getColumnInfo(UserInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(UserInfo.class), flags);
        builder.m(columns.username, object.realmGet$username());
        builder.m(columns.password, object.realmGet$password());
        builder.m(columns.portalUrl, object.realmGet$portalUrl());
        builder.m(columns.status, object.realmGet$status());
        return builder;
    }

    public static UserInfo copyOrUpdate(Realm realm, UserInfoColumnInfo columnInfo, UserInfo object, boolean update, Map cache, Set flags) {
        // The builder lambda captures realm, object and flags, and runs only if
        // ProxyFields.copyOrUpdate invokes it.
        return ProxyFields.copyOrUpdate(realm, UserInfo.class, object, update, cache, () -> builder(realm, object, flags));
    }

    public static long insertOrUpdate(Realm realm, UserInfo object, Map cache) {
        // Passes null for flags, whereas copyOrUpdate forwards its caller's set.
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static UserInfo createDetachedCopy(UserInfo realmObject, int currentDepth, int maxDepth, Map cache) {
        // UserInfo::new makes the detached instance, and the lambda copies all four strings from
        // the managed object into it.
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, UserInfo::new, (from, to) -> {
            to.realmSet$username(from.realmGet$username());
            to.realmSet$password(from.realmGet$password());
            to.realmSet$portalUrl(from.realmGet$portalUrl());
            to.realmSet$status(from.realmGet$status());
        });
    }
}

final class UserInfoColumnInfo extends ColumnInfo {
    long username, password, portalUrl, status;

    UserInfoColumnInfo(OsSchemaInfo schemaInfo) {
        // The 4 must match the four key fields assigned below.
        super(4);
        OsObjectSchemaInfo info = schemaInfo.b("UserInfo");
        username = b("username", "username", info);
        password = b("password", "password", info);
        portalUrl = b("portalUrl", "portalUrl", info);
        status = b("status", "status", info);
    }

    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        // Both casts require UserInfoColumnInfo, and each of the four keys is then copied from src
        // to dst.
        UserInfoColumnInfo from = (UserInfoColumnInfo) src;
        UserInfoColumnInfo to = (UserInfoColumnInfo) dst;
        to.username = from.username;
        to.password = from.password;
        to.portalUrl = from.portalUrl;
        to.status = from.status;
    }
}
