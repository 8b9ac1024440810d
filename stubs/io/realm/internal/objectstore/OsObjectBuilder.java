// Stand-in for Realm's OsObjectBuilder: gathers column values, then writes them to a new row or to
// the row holding the same primary key.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.OsObject;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    /** Adds a string. */
    public void m(long column, String value) {
        values.put(column, value);
    }

    public void addInteger(long column, long value) {
        values.put(column, value);
    }

    public void addBoolean(long column, boolean value) {
        values.put(column, value);
    }

    /** Creates a new object. */
    public Row n() {
        long pk = table.primaryKeyColumn();
        long key = pk < 0 ? table.createRow() : OsObject.createRowWithPrimaryKey(table, pk, values.get(pk));
        return write(key);
    }

    /** Updates the object with the same primary key, creating it when there is none. */
    public Row u() {
        long pk = table.primaryKeyColumn();
        long key = pk < 0 ? -1 : table.findFirst(pk, values.get(pk));
        return key == -1 ? n() : write(key);
    }

    private Row write(long key) {
        Row row = table.u(key);
        values.forEach((column, value) -> table.set(key, column, value));
        return row;
    }
}
