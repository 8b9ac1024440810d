// Stand-in for Realm's ColumnInfo: the column keys of one class, also by field name for queries.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> keys;

    protected ColumnInfo(int columnCount) {
        keys = new HashMap<>(columnCount);
    }

    /** Records a field's column and gives its key. */
    protected final long b(String javaName, String name, OsObjectSchemaInfo schemaInfo) {
        long key = schemaInfo.getProperty(name).key;
        keys.put(javaName, key);
        return key;
    }

    /** Copies the column keys of src into dst. */
    protected abstract void c(ColumnInfo src, ColumnInfo dst);

    public long getColumnKey(String javaName) {
        Long key = keys.get(javaName);
        if (key == null) {
            throw new IllegalArgumentException("Invalid query: field '" + javaName + "' does not exist.");
        }
        return key;
    }
}
