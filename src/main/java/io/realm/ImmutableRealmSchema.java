/*
 * Schema view that only answers lookups: e(String) maps the class name through Table.t, returns
 * null when f.c0() has no such table, and otherwise wraps that table in a new
 * ImmutableRealmObjectSchema, while c(String) always throws UnsupportedOperationException.
 */
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

class ImmutableRealmSchema extends RealmSchema {
    @Override
    public RealmObjectSchema e(String className) {
        b(className, "Null or empty class names are not allowed");
        String internalTableName = Table.t(className);
        if (!f.c0().hasTable(internalTableName)) {
            return null;
        }
        Table table = f.c0().getTable(internalTableName);
        return new ImmutableRealmObjectSchema(f, this, table, g(className));
    }

    ImmutableRealmSchema(BaseRealm baseRealm, ColumnIndices columnIndices) {
        super(baseRealm, columnIndices);
    }

    @Override
    public RealmObjectSchema c(String className) {
        throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }
}
