// Stand-in for Realm's OrderedRealmCollectionChangeListener; the store here gives no change set (null).
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T results, Object changeSet);
}
