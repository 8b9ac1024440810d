// Stand-in for Realm's ColumnIndices: each model class's ColumnInfo, made by the mediator.
package io.realm.internal;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Map;

public final class ColumnIndices {
    private final Map<Class<? extends RealmModel>, ColumnInfo> byClass = new HashMap<>();
    private final Map<String, ColumnInfo> byName = new HashMap<>();

    ColumnIndices(RealmProxyMediator mediator, OsSchemaInfo schemaInfo) {
        // This stub builds every class's ColumnInfo here at once, while Realm creates each on its
        // first request.
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            ColumnInfo columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            byClass.put(clazz, columnInfo);
            byName.put(mediator.getSimpleClassNameImpl(clazz), columnInfo);
        }
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = byClass.get(clazz);
        if (columnInfo == null) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        return columnInfo;
    }

    public ColumnInfo getColumnInfo(String className) {
        return byName.get(className);
    }
}
