// Stand-in for Realm's RealmObjectSchema: one class of the schema.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

public abstract class RealmObjectSchema {
    final Table table;
    final ColumnInfo columnInfo;

    RealmObjectSchema(Table table, ColumnInfo columnInfo) {
        this.table = table;
        this.columnInfo = columnInfo;
    }

    public String getClassName() {
        return table.getSchemaInfo().getClassName();
    }
}
