// Stand-in for Realm's RealmResults: the rows a query found, each read as a managed object made by
// the mediator. A change listener is told once, on the caller's looper, when the results are ready.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Row> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Row> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return realm.newObject(clazz, rows.get(index));
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        new Handler(Looper.myLooper()).post(() -> listener.onChange(this, null));
    }

    public boolean deleteAllFromRealm() {
        for (Row row : rows) {
            row.e().remove(row.E());
        }
        return !rows.isEmpty();
    }
}
