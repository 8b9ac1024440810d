// Stand-in for Realm's OsObject: creates a row holding its primary key.
package io.realm.internal;

public final class OsObject {
    private OsObject() {
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumn, Object primaryKey) {
        if (primaryKey != null && table.findFirst(primaryKeyColumn, primaryKey) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
        }
        long key = table.createRow();
        table.set(key, primaryKeyColumn, primaryKey);
        return key;
    }
}
