package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * What the proxies other than ProfileRealmProxy share, in ProfileRealmProxy's order of checks: the proxy state taken from
 * the object context, field reads and writes, and the copy, insert and detach flows.
 */
final class ProxyFields {
    private ProxyFields() {
    }

    static ProxyState state(RealmObjectProxy proxy) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        ProxyState state = new ProxyState(proxy);
        state.p(context.e());
        state.q(context.f());
        state.m(context.b());
        state.o(context.d());
        return state;
    }

    static Row row(ProxyState state) {
        state.e().m();
        return state.f();
    }

    /** Writes a column; while the object is constructed, only when defaults are accepted. */
    static void write(ProxyState state, long column, Object value) {
        if (state.h() && !state.c()) {
            return;
        }
        Row row = row(state);
        row.e().set(row.E(), column, value);
    }

    static void keepPrimaryKey(ProxyState state, String field) {
        if (state.h()) {
            return;
        }
        state.e().m();
        throw new RealmException("Primary key field '" + field + "' cannot be changed after object was created.");
    }

    /** An object of this realm as it is; otherwise a new managed copy, or the row with its key updated. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E extends RealmModel> E copyOrUpdate(Realm realm, Class<E> clazz, E object, boolean update, Map cache, Supplier<OsObjectBuilder> builder) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).b().e();
            if (otherRealm != null) {
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        Object cached = cache.get(object);
        if (cached != null) {
            return clazz.cast(cached);
        }
        E managed = realm.newObject(clazz, update ? builder.get().u() : builder.get().n());
        cache.put(object, managed);
        return managed;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static long insertOrUpdate(Realm realm, RealmModel object, Map cache, Supplier<OsObjectBuilder> builder) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            ProxyState state = ((RealmObjectProxy) object).b();
            if (state.e() != null && state.e().getPath().equals(realm.getPath())) {
                return state.f().E();
            }
        }
        long key = builder.get().u().E();
        cache.put(object, key);
        return key;
    }

    /** An unmanaged copy, null past maxDepth; a copy made nearer the root is refilled. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E extends RealmModel> E detach(E realmObject, int currentDepth, int maxDepth, Map cache, Supplier<E> create, BiConsumer<E, E> copy) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<E> cachedObject = (RealmObjectProxy.CacheData<E>) cache.get(realmObject);
        E unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = create.get();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return cachedObject.b;
            }
            unmanagedObject = cachedObject.b;
            cachedObject.a = currentDepth;
        }
        copy.accept(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
