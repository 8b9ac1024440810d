// Stand-in for Realm's OsSharedRealm: here the in-memory store itself, one per process. It builds a
// table per model class from the mediator's schema and keeps one write transaction at a time,
// which it can roll back.
package io.realm.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class OsSharedRealm {
    private static OsSharedRealm instance;

    private final RealmProxyMediator mediator;
    private final ColumnIndices columnIndices;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Table, LinkedHashMap<Long, Object[]>> before;
    private long version;

    private OsSharedRealm(RealmProxyMediator mediator) {
        this.mediator = mediator;
        OsSchemaInfo schemaInfo = new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values());
        for (OsObjectSchemaInfo info : schemaInfo.all()) {
            tables.put(Table.t(info.getClassName()), new Table(this, info));
        }
        columnIndices = new ColumnIndices(mediator, schemaInfo);
    }

    /**
     * Later calls return the first store and ignore their mediator, unlike Realm, where each
     * getInstance opens a separate OsSharedRealm.
     */
    public static synchronized OsSharedRealm getInstance(RealmProxyMediator mediator) {
        if (instance == null) {
            instance = new OsSharedRealm(mediator);
        }
        return instance;
    }

    public RealmProxyMediator getMediator() {
        return mediator;
    }

    public ColumnIndices getColumnIndices() {
        return columnIndices;
    }

    public String getPath() {
        return "default.realm";
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("Table '" + name + "' does not exist.");
        }
        return table;
    }

    /**
     * A Long that counts commits since the store was made, unlike Realm, which gives a VersionID
     * here.
     */
    public synchronized Long getVersionID() {
        return version;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            before = new HashMap<>();
            for (Table table : tables.values()) {
                before.put(table, table.copyRows());
            }
        }
    }

    public void commitTransaction() {
        end(false);
    }

    public void cancelTransaction() {
        end(true);
    }

    private void end(boolean rollBack) {
        if (!isInTransaction()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        synchronized (this) {
            if (rollBack) {
                before.forEach(Table::restoreRows);
            } else {
                version++;
            }
            before = null;
        }
        writeLock.unlock();
    }
}
