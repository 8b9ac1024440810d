/*
 * Binds the Profile model to a table of five string fields, with key as the primary key.
 * ProfileColumnInfo resolves one column index per field from the schema, and each proxy instance
 * reads and writes its row through its ProxyState using those indices. The static methods
 * insertOrUpdate, copyOrUpdate, update, copy and newProxyInstance move data from a plain Profile
 * into the table, sharing a cache so that a source object met twice maps to one row or proxy. The
 * copying paths set the thread-local objectContext around each proxy construction, and a() reads
 * it back. createDetachedCopy goes the other way, filling a new plain Profile from a managed one.
 */
package io.realm;

import com.brabetor.core.data.Profile;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ProfileRealmProxy extends Profile implements io.realm.internal.RealmObjectProxy {

    /**
     * Holds one long column index per Profile field, each taken from b with the field name and the
     * "Profile" object schema; the 5 passed to super equals the number of fields.
     */
    static final class ProfileColumnInfo extends io.realm.internal.ColumnInfo {
        long name;
        long userName;
        long password;
        long portalUrl;
        long key;

        ProfileColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Profile");
            this.name = b("name", "name", objectSchemaInfo);
            this.userName = b("userName", "userName", objectSchemaInfo);
            this.password = b("password", "password", objectSchemaInfo);
            this.portalUrl = b("portalUrl", "portalUrl", objectSchemaInfo);
            this.key = b("key", "key", objectSchemaInfo);
        }

        @Override
        protected final void c(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final ProfileColumnInfo srcInfo = (ProfileColumnInfo) src;
            final ProfileColumnInfo dstInfo = (ProfileColumnInfo) dst;
            dstInfo.name = srcInfo.name;
            dstInfo.userName = srcInfo.userName;
            dstInfo.password = srcInfo.password;
            dstInfo.portalUrl = srcInfo.portalUrl;
            dstInfo.key = srcInfo.key;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands every caller the same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices and proxy state stay null until a() runs, and every accessor dereferences
     * both.
     */
    private ProfileColumnInfo a;
    private ProxyState b;

    /**
     * b is assigned only in a(), so a() must already have run when this line executes.
     */
    ProfileRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        if (b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        a = (ProfileColumnInfo) context.c();
        b = new ProxyState(this);
        b.p(context.e());
        b.q(context.f());
        b.m(context.b());
        b.o(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        b.e().m();
        return b.f().z(a.name);
    }

    @Override
    public void realmSet$name(String value) {
        if (b.h()) {
            if (!b.c()) {
                return;
            }
            final io.realm.internal.Row row = b.f();
            if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.e().G(a.name, row.E(), value, true);
        } else {
            b.e().m();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            b.f().d(a.name, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userName() {
        b.e().m();
        return b.f().z(a.userName);
    }

    @Override
    public void realmSet$userName(String value) {
        if (b.h()) {
            if (!b.c()) {
                return;
            }
            final io.realm.internal.Row row = b.f();
            if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userName' to null.");
            }
            row.e().G(a.userName, row.E(), value, true);
        } else {
            b.e().m();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userName' to null.");
            }
            b.f().d(a.userName, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$password() {
        b.e().m();
        return b.f().z(a.password);
    }

    @Override
    public void realmSet$password(String value) {
        if (b.h()) {
            if (!b.c()) {
                return;
            }
            final io.realm.internal.Row row = b.f();
            if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'password' to null.");
            }
            row.e().G(a.password, row.E(), value, true);
        } else {
            b.e().m();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'password' to null.");
            }
            b.f().d(a.password, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$portalUrl() {
        b.e().m();
        return b.f().z(a.portalUrl);
    }

    @Override
    public void realmSet$portalUrl(String value) {
        if (b.h()) {
            if (!b.c()) {
                return;
            }
            final io.realm.internal.Row row = b.f();
            if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'portalUrl' to null.");
            }
            row.e().G(a.portalUrl, row.E(), value, true);
        } else {
            b.e().m();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'portalUrl' to null.");
            }
            b.f().d(a.portalUrl, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        b.e().m();
        return b.f().z(a.key);
    }

    @Override
    public void realmSet$key(String value) {
        // key is the primary key, declared with true in the fourth position in
        // createExpectedObjectSchemaInfo(). One branch ignores the call and the other throws, so a
        // key is never rewritten.
        if (b.h()) {
            // Primary Key
            return;
        } else {
            b.e().m();
            throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Registers the five string columns in the order ProfileColumnInfo reads them; only key
     * differs, with true in the fourth argument. The 5 given to the Builder equals the number of c
     * calls.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Profile", false, 5, 0);
        builder.c("", "name", RealmFieldType.STRING, false, false, true);
        builder.c("", "userName", RealmFieldType.STRING, false, false, true);
        builder.c("", "password", RealmFieldType.STRING, false, false, true);
        builder.c("", "portalUrl", RealmFieldType.STRING, false, false, true);
        builder.c("", "key", RealmFieldType.STRING, true, false, true);
        return builder.d();
    }

    /**
     * Resolves indices afresh against the given schema; nothing is cached here.
     */
    public static ProfileColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new ProfileColumnInfo(osSchemaInfo);
    }

    /**
     * Writes object into the Profile table keyed by its primary key and returns the row index. The
     * row with a matching key is reused, so a second call with the same key updates that row
     * instead of adding another. The cache maps the source object to a row index, where
     * copyOrUpdate maps it to a proxy.
     */
    public static long insertOrUpdate(Realm realm, Profile object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Comparing paths, not instances, lets a non-frozen proxy already stored in the same
            // file skip the write and return its own row index.
            if (proxy.b().e() != null && proxy.b().e().getPath().equals(realm.getPath())) {
                return proxy.b().f().E();
            }
        }
        Table table = realm.K0(Profile.class);
        long tableNativePtr = table.getNativePtr();
        ProfileColumnInfo columnInfo = (ProfileColumnInfo) realm.getSchema().getColumnInfo(Profile.class);
        long primaryKeyColumnIndex = columnInfo.key;
        String primaryKeyValue = object.realmGet$key();
        // -1 marks "not found". A null key skips the lookup, so createRowWithPrimaryKey is called
        // with null.
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Each non-key field is written with nativeSetString, or with nativeSetNull when null; the
        // key column is not written again because the row was found or created by it.
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name, rowIndex, false);
        }
        String realmGet$userName = object.realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userName, rowIndex, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userName, rowIndex, false);
        }
        String realmGet$password = object.realmGet$password();
        if (realmGet$password != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.password, rowIndex, realmGet$password, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.password, rowIndex, false);
        }
        String realmGet$portalUrl = object.realmGet$portalUrl();
        if (realmGet$portalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portalUrl, rowIndex, realmGet$portalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.portalUrl, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Returns a managed Profile for object. A non-frozen proxy whose realm has a different f is
     * rejected, and one from a realm with the same path is returned unchanged. A cached result is
     * returned next. With update true, table.g looks up the key: -1 falls back to copy, while a
     * hit builds a proxy on that row, caches it and hands it to update. With update false, copy
     * makes a new row.
     */
    public static Profile copyOrUpdate(Realm realm, ProfileColumnInfo columnInfo, Profile object, boolean update, Map cache, Set flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final io.realm.internal.RealmObjectProxy realmObjectProxy = (io.realm.internal.RealmObjectProxy) object;
            if (realmObjectProxy.b().e() != null) {
                final BaseRealm otherRealm = realmObjectProxy.b().e();
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        RealmObjectProxy result = (RealmObjectProxy) cache.get(object);
        if (result != null) {
            return (Profile) result;
        }
        Profile realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.K0(Profile.class);
            long pkColumnIndex = table.g(columnInfo.key, object.realmGet$key());
            if (pkColumnIndex == -1L) {
                canUpdate = false;
            } else {
                // The finally clears objectContext even if the constructor throws, so a later
                // construction on this thread does not pick up this row.
                try {
                    objectContext.set(realm, table.u(pkColumnIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ProfileRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Pushes all five values from newObject, key included, into an OsObjectBuilder and calls u; it
     * returns the proxy passed in rather than a new one and leaves cache untouched.
     */
    static Profile update(Realm realm, ProfileColumnInfo columnInfo, Profile realmObject, Profile newObject, Map cache, Set flags) {
        Table table = realm.K0(Profile.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.m(columnInfo.name, newObject.realmGet$name());
        builder.m(columnInfo.userName, newObject.realmGet$userName());
        builder.m(columnInfo.password, newObject.realmGet$password());
        builder.m(columnInfo.portalUrl, newObject.realmGet$portalUrl());
        builder.m(columnInfo.key, newObject.realmGet$key());
        builder.u();
        return realmObject;
    }

    /**
     * A source already in the cache returns its proxy. Otherwise the five values go into a
     * builder, the Row returned by n is wrapped by newProxyInstance, and the result is cached so
     * later references to the same source reuse it.
     */
    public static Profile copy(Realm realm, ProfileColumnInfo columnInfo, Profile newObject, boolean update, Map cache, Set flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Profile) cachedRealmObject;
        }
        Table table = realm.K0(Profile.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.m(columnInfo.name, newObject.realmGet$name());
        builder.m(columnInfo.userName, newObject.realmGet$userName());
        builder.m(columnInfo.password, newObject.realmGet$password());
        builder.m(columnInfo.portalUrl, newObject.realmGet$portalUrl());
        builder.m(columnInfo.key, newObject.realmGet$key());
        ProfileRealmProxy realmObject = newProxyInstance(realm, builder.n());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Points objectContext at the row and the realm's Profile column info, builds the proxy so a()
     * can read them, then clears the context.
     */
    static ProfileRealmProxy newProxyInstance(BaseRealm realm, io.realm.internal.Row row) {
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Profile.class), false, Collections.<String>emptyList());
        ProfileRealmProxy obj = new ProfileRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies a managed Profile into a plain one, with a depth limit and a cache of each copy and
     * the depth at which it was made. Beyond maxDepth, or on null, it returns null. A copy made at
     * the same or a shallower depth is returned as is; reaching the object at a shallower depth
     * refills that copy and lowers its recorded depth. Example: first reached at depth 2 and then
     * at depth 1, the second call rewrites all five fields and records 1.
     */
    public static Profile createDetachedCopy(Profile realmObject, int currentDepth, int maxDepth, Map cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Profile unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Profile();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (Profile) cachedObject.b;
            }
            unmanagedObject = (Profile) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().e();
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$userName(realmObject.realmGet$userName());
        unmanagedObject.realmSet$password(realmObject.realmGet$password());
        unmanagedObject.realmSet$portalUrl(realmObject.realmGet$portalUrl());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileRealmProxy aProfile = (ProfileRealmProxy)o;
        BaseRealm realm = b.e();
        BaseRealm otherRealm = aProfile.b.e();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.g0() != otherRealm.g0()) return false;
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) return false;
        String tableName = b.f().e().r();
        String otherTableName = aProfile.b.f().e().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (b.f().E() != aProfile.b.f().E()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String realmName = b.e().getPath();
        String tableName = b.f().e().r();
        long rowIndex = b.f().E();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
