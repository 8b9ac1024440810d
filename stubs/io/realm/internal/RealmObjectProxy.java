// Stand-in for Realm's RealmObjectProxy: a managed object. a() takes the realm, row and column
// keys from BaseRealm.objectContext; b() gives that state.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void a();

    ProxyState b();

    /** A detached copy (b) and the depth (a) it was made at. */
    final class CacheData<E extends RealmModel> {
        public int a;
        public final E b;

        public CacheData(int minDepth, E object) {
            this.a = minDepth;
            this.b = object;
        }
    }
}
