// Stand-in for Realm's RealmQuery: filters a table's rows by field values, sorts and limits them.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final ColumnInfo columnInfo;
    private final List<Predicate<Row>> filters = new ArrayList<>();
    private Comparator<Row> order;
    private long limit = Long.MAX_VALUE;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.columnInfo = realm.getSchema().getColumnInfo(clazz);
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        long column = columnInfo.getColumnKey(field);
        filters.add(row -> Objects.equals(row.getValue(column), Table.normalize(value)));
        return this;
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        long column = columnInfo.getColumnKey(field);
        filters.add(row -> !Objects.equals(row.getValue(column), Table.normalize(value)));
        return this;
    }

    public RealmQuery<E> in(String field, Object[] values) {
        long column = columnInfo.getColumnKey(field);
        Set<Object> wanted = new HashSet<>();
        Arrays.stream(values).forEach(value -> wanted.add(Table.normalize(value)));
        filters.add(row -> wanted.contains(row.getValue(column)));
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sortOrder) {
        long column = columnInfo.getColumnKey(field);
        Comparator<Row> byField = Comparator.comparing(row -> (Comparable) row.getValue(column), Comparator.nullsFirst(Comparator.naturalOrder()));
        byField = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        order = order == null ? byField : order.thenComparing(byField);
        return this;
    }

    /**
     * A limit below 1 is stored unchecked in this stub, unlike Realm, which throws
     * IllegalArgumentException; a limit of 0 then gives empty results.
     */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.m();
        List<Row> rows = new ArrayList<>();
        for (Row row : realm.K0(clazz).rows()) {
            if (filters.stream().allMatch(filter -> filter.test(row))) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return new RealmResults<>(realm, clazz, rows.subList(0, (int) Math.min(limit, rows.size())));
    }

    public E findFirst() {
        // Sets this query's limit to 1 for good, so a later findAll on the same query returns at
        // most one row; Realm's findFirst leaves the query unchanged.
        RealmResults<E> results = limit(1).findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
