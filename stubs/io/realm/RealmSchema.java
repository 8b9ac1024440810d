// Stand-in for Realm's RealmSchema: the classes of a realm and their column keys.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;

public abstract class RealmSchema {
    final BaseRealm f;
    private final ColumnIndices columnIndices;

    RealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        this.f = realm;
        this.columnIndices = columnIndices;
    }

    /** The schema of a class, or null. */
    public abstract RealmObjectSchema e(String className);

    /** Creates a class. */
    public abstract RealmObjectSchema c(String className);

    /** Refuses a null or empty name. */
    static void b(String name, String error) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException(error);
        }
    }

    /** The column keys of a class, by name. */
    ColumnInfo g(String className) {
        return columnIndices.getColumnInfo(className);
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return columnIndices.getColumnInfo(clazz);
    }
}
