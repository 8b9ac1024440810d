// Stand-in for Realm's Row: one row of a Table, read and written by column key.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long key;

    Row(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    /** The table. */
    public Table e() {
        return table;
    }

    /** The row's key. */
    public long E() {
        return key;
    }

    /** Reads a string. */
    public String z(long column) {
        return (String) table.get(key, column);
    }

    /** Writes a string. */
    public void d(long column, String value) {
        table.set(key, column, value);
    }

    public long getLong(long column) {
        return (Long) table.get(key, column);
    }

    public boolean getBoolean(long column) {
        return (Boolean) table.get(key, column);
    }

    public Object getValue(long column) {
        return table.get(key, column);
    }
}
