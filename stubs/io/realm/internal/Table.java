// Stand-in for Realm's Table: the rows of one model class, kept in memory by OsSharedRealm. Keys are
// columns' positions; rows keep their insertion order. Writes need the store's write transaction.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Table {
    private static final Map<Long, Table> POINTERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

    private final OsSharedRealm store;
    private final OsObjectSchemaInfo info;
    private final long nativePtr = NEXT_POINTER.getAndIncrement();
    private LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    private long nextKey;

    Table(OsSharedRealm store, OsObjectSchemaInfo info) {
        this.store = store;
        this.info = info;
        POINTERS.put(nativePtr, this);
    }

    /** The table name of a class. */
    public static String t(String className) {
        return "class_" + className;
    }

    /** The name of this table. */
    public String r() {
        return t(info.getClassName());
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public OsObjectSchemaInfo getSchemaInfo() {
        return info;
    }

    /** The key of the first row whose column holds value, or -1. */
    public long g(long column, String value) {
        return findFirst(column, value);
    }

    /** The row with this key. */
    public Row u(long key) {
        return new Row(this, key);
    }

    /** Sets a string. */
    public void G(long column, long key, String value, boolean isDefault) {
        set(key, column, value);
    }

    public static long nativeFindFirstString(long tablePtr, long column, String value) {
        return POINTERS.get(tablePtr).findFirst(column, value);
    }

    public static void nativeSetString(long tablePtr, long column, long key, String value, boolean isDefault) {
        POINTERS.get(tablePtr).set(key, column, value);
    }

    public static void nativeSetNull(long tablePtr, long column, long key, boolean isDefault) {
        POINTERS.get(tablePtr).set(key, column, null);
    }

    /**
     * Every Number is turned into a long, so a Double 2.5 is stored or searched for as 2, unlike
     * Realm, which keeps float and double values as they are.
     */
    public static Object normalize(Object value) {
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }

    public long findFirst(long column, Object value) {
        Object wanted = normalize(value);
        synchronized (store) {
            for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
                if (Objects.equals(row.getValue()[(int) column], wanted)) {
                    return row.getKey();
                }
            }
        }
        return -1;
    }

    public long primaryKeyColumn() {
        for (OsObjectSchemaInfo.Property property : info.properties) {
            if (property.primaryKey) {
                return property.key;
            }
        }
        return -1;
    }

    public List<Row> rows() {
        List<Row> all = new ArrayList<>();
        synchronized (store) {
            for (Long key : rows.keySet()) {
                all.add(new Row(this, key));
            }
        }
        return all;
    }

    public long createRow() {
        checkWritable();
        Object[] values = new Object[info.properties.size()];
        for (OsObjectSchemaInfo.Property property : info.properties) {
            // A new row's nullable columns that are not strings start at 0 or false, unlike Realm,
            // where a nullable column of any type starts as null.
            if (property.required || property.type != RealmFieldType.STRING) {
                values[(int) property.key] = property.type == RealmFieldType.STRING ? "" : property.type == RealmFieldType.BOOLEAN ? (Object) false : (Object) 0L;
            }
        }
        synchronized (store) {
            rows.put(nextKey, values);
            return nextKey++;
        }
    }

    Object get(long key, long column) {
        synchronized (store) {
            Object[] values = rows.get(key);
            if (values == null) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            return values[(int) column];
        }
    }

    public void set(long key, long column, Object value) {
        checkWritable();
        OsObjectSchemaInfo.Property property = info.properties.get((int) column);
        if (value == null && property.required) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + property.name + "' to null.");
        }
        get(key, column);
        synchronized (store) {
            rows.get(key)[(int) column] = normalize(value);
        }
    }

    public void remove(long key) {
        checkWritable();
        synchronized (store) {
            rows.remove(key);
        }
    }

    public void clear() {
        checkWritable();
        synchronized (store) {
            rows.clear();
        }
    }

    private void checkWritable() {
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    LinkedHashMap<Long, Object[]> copyRows() {
        LinkedHashMap<Long, Object[]> copy = new LinkedHashMap<>();
        rows.forEach((key, values) -> copy.put(key, values.clone()));
        return copy;
    }

    void restoreRows(LinkedHashMap<Long, Object[]> saved) {
        rows = saved;
    }
}
