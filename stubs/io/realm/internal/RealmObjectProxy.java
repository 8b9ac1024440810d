// Stand-in for Realm's RealmObjectProxy: a managed object; a() takes its row from the object context.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void a();
}
