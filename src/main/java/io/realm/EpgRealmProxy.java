/*
 * Realm proxy for Epg, a programme with an id, texts, and start and stop times. Unlike the
 * Category proxy, it overrides Epg's plain getters and setters rather than realmGet$/realmSet$
 * pairs. a() captures the column keys and state, after which every accessor works on the row. The
 * static methods create the schema and column info and move objects into and out of a Realm
 * through ProxyFields, with builder() choosing the value for each column.
 */
package io.realm;

import com.brabetor.core.data.Epg;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for Epg that reads and writes every field through the row in b, at the column keys in a.
 */
public class EpgRealmProxy extends Epg implements RealmObjectProxy {
    /**
     * Six columns: an integer id, three strings and two integer timestamps. EpgColumnInfo looks up
     * each by the same name, so a rename must change both.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "Epg", false, 6, 0)
            .c("", "id", RealmFieldType.INTEGER, true, false, true)
            .c("", "title", RealmFieldType.STRING, false, false, true)
            .c("", "description", RealmFieldType.STRING, false, false, true)
            .c("", "channelId", RealmFieldType.STRING, false, false, true)
            .c("", "startTimestamp", RealmFieldType.INTEGER, false, false, true)
            .c("", "stopTimestamp", RealmFieldType.INTEGER, false, false, true)
            .d();

    private EpgColumnInfo a;
    private ProxyState b;

    EpgRealmProxy() {
        // a() must run first, because b is null until a() assigns it and b.n() would throw without
        // it.
        a();
        b.n();
    }

    @Override
    public void a() {
        // Only the first call captures state, so a repeated call, such as the one in this
        // constructor after any earlier one, changes nothing.
        if (b == null) {
            a = (EpgColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * The column holds a long, and the cast keeps its low 32 bits: a stored 4294967297 reads back
     * as 1.
     */
    @Override public int getId() { return (int) ProxyFields.row(b).getLong(a.id); }
    /**
     * The value is not written; id goes only to ProxyFields.keepPrimaryKey with its column name.
     */
    @Override public void setId(int value) { ProxyFields.keepPrimaryKey(b, "id"); }
    @Override public String getTitle() { return ProxyFields.row(b).z(a.title); }
    @Override public void setTitle(String value) { ProxyFields.write(b, a.title, value); }
    @Override public String getDescription() { return ProxyFields.row(b).z(a.description); }
    @Override public void setDescription(String value) { ProxyFields.write(b, a.description, value); }
    @Override public String getChannelId() { return ProxyFields.row(b).z(a.channelId); }
    @Override public void setChannelId(String value) { ProxyFields.write(b, a.channelId, value); }
    /**
     * Timestamps are read and written as full longs, with no cast.
     */
    @Override public long getStartTimestamp() { return ProxyFields.row(b).getLong(a.startTimestamp); }
    @Override public void setStartTimestamp(long value) { ProxyFields.write(b, a.startTimestamp, value); }
    @Override public long getStopTimestamp() { return ProxyFields.row(b).getLong(a.stopTimestamp); }
    @Override public void setStopTimestamp(long value) { ProxyFields.write(b, a.stopTimestamp, value); }

    public static EpgColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EpgColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectBuilder builder(Realm realm, Epg object, Set flags) {
        // Column keys come from the realm's schema, not from a, since this static method has no
        // proxy instance.
        EpgColumnInfo columns = (EpgColumnInfo) realm.getSchema().getColumnInfo(Epg.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(Epg.class), flags);
        // getId() widens to long here, so any int id, negative ones included, is stored unchanged.
        builder.addInteger(columns.id, object.getId());
        builder.m(columns.title, object.getTitle());
        builder.m(columns.description, object.getDescription());
        builder.m(columns.channelId, object.getChannelId());
        builder.addInteger(columns.startTimestamp, object.getStartTimestamp());
        builder.addInteger(columns.stopTimestamp, object.getStopTimestamp());
        return builder;
    }

    public static Epg copyOrUpdate(Realm realm, EpgColumnInfo columnInfo, Epg object, boolean update, Map cache, Set flags) {
        return ProxyFields.copyOrUpdate(realm, Epg.class, object, update, cache, () -> builder(realm, object, flags));
    }

    public static long insertOrUpdate(Realm realm, Epg object, Map cache) {
        // Flags are null here, while copyOrUpdate forwards its own.
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static Epg createDetachedCopy(Epg realmObject, int currentDepth, int maxDepth, Map cache) {
        // Reads go through the source's accessors (the row when it is managed), and the values are
        // set on a new Epg from Epg::new.
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, Epg::new, (from, to) -> {
            to.setId(from.getId());
            to.setTitle(from.getTitle());
            to.setDescription(from.getDescription());
            to.setChannelId(from.getChannelId());
            to.setStartTimestamp(from.getStartTimestamp());
            to.setStopTimestamp(from.getStopTimestamp());
        });
    }
}

final class EpgColumnInfo extends ColumnInfo {
    long id, title, description, channelId, startTimestamp, stopTimestamp;

    EpgColumnInfo(OsSchemaInfo schemaInfo) {
        super(6);
        OsObjectSchemaInfo info = schemaInfo.b("Epg");
        id = b("id", "id", info);
        title = b("title", "title", info);
        description = b("description", "description", info);
        channelId = b("channelId", "channelId", info);
        startTimestamp = b("startTimestamp", "startTimestamp", info);
        stopTimestamp = b("stopTimestamp", "stopTimestamp", info);
    }

    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        EpgColumnInfo from = (EpgColumnInfo) src;
        EpgColumnInfo to = (EpgColumnInfo) dst;
        to.id = from.id;
        to.title = from.title;
        to.description = from.description;
        to.channelId = from.channelId;
        to.startTimestamp = from.startTimestamp;
        to.stopTimestamp = from.stopTimestamp;
    }
}
