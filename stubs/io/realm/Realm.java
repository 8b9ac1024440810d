// Stand-in for Realm's Realm (its native engine cannot load here): a handle on one in-memory store
// per process, whose tables come from io.realm.DefaultRealmModuleMediator, found by name. Copies,
// inserts, new managed objects and detached copies all go through that mediator.
package io.realm;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;

public class Realm extends BaseRealm {
    private final RealmSchema schema;

    private Realm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        schema = new ImmutableRealmSchema(this, sharedRealm.getColumnIndices());
    }

    /**
     * Loads the mediator by reflection and needs no Realm.init call, unlike Realm, which throws
     * IllegalStateException when no default configuration exists.
     */
    public static Realm getDefaultInstance() {
        try {
            Constructor<?> constructor = Class.forName("io.realm.DefaultRealmModuleMediator").getDeclaredConstructor();
            constructor.setAccessible(true);
            return new Realm(OsSharedRealm.getInstance((RealmProxyMediator) constructor.newInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the Realm mediator", e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    RealmProxyMediator mediator() {
        return i.getMediator();
    }

    /** The table of a model class. */
    Table K0(Class<? extends RealmModel> clazz) {
        return i.getTable(Table.t(mediator().getSimpleClassNameImpl(clazz)));
    }

    <E extends RealmModel> E newObject(Class<E> clazz, Row row) {
        return mediator().newInstance(clazz, this, row, schema.getColumnInfo(clazz), false, Collections.emptyList());
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        m();
        if (!mediator().hasPrimaryKeyImpl(object.getClass())) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return mediator().copyOrUpdate(this, object, true, new HashMap<>(), EnumSet.noneOf(ImportFlag.class));
    }

    public void insertOrUpdate(RealmModel object) {
        m();
        mediator().insertOrUpdate(this, object, new HashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    /**
     * A negative maxDepth goes to the mediator unchecked in this stub, unlike Realm, which throws
     * IllegalArgumentException.
     */
    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        m();
        return mediator().createDetachedCopy(object, maxDepth, new HashMap<>());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        m();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Clears the table without checking that the realm is open, unlike Realm, which throws
     * IllegalStateException on a closed instance.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        K0(clazz).clear();
    }
}
