// Stand-in for Realm's ImmutableRealmObjectSchema: a class of a schema that cannot change.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

class ImmutableRealmObjectSchema extends RealmObjectSchema {
    ImmutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table, ColumnInfo columnInfo) {
        super(table, columnInfo);
    }
}
