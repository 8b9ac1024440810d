/*
 * Binds the Stream model to a stored object of ten fields, with streamId set apart from the rest:
 * its schema entry has the first flag set and its setter never writes. The static schema,
 * StreamColumnInfo's column keys, the accessors, the builder and the detached copy each list the
 * same ten fields in the same order. Accessors work only after a() has filled the column info and
 * proxy state. The static helpers hand ProxyFields a builder for copying or inserting, and copy
 * field by field for a detached instance.
 */
package io.realm;

import com.brabetor.core.data.Stream;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for Stream that reads and writes every field through the row in b, at the column keys in a.
 */
public class StreamRealmProxy extends Stream implements RealmObjectProxy {
    /**
     * The ten entries match the count 10 given to the Builder, and streamId is the only one whose
     * first flag is true. The last flag is true for every integer and boolean column and false for
     * the strings.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "Stream", false, 10, 0)
            .c("", "streamId", RealmFieldType.INTEGER, true, false, true)
            .c("", "name", RealmFieldType.STRING, false, false, false)
            .c("", "icon", RealmFieldType.STRING, false, false, false)
            .c("", "epgChannelId", RealmFieldType.STRING, false, false, false)
            .c("", "categoryId", RealmFieldType.INTEGER, false, false, true)
            .c("", "streamType", RealmFieldType.STRING, false, false, false)
            .c("", "added", RealmFieldType.INTEGER, false, false, true)
            .c("", "isFavorite", RealmFieldType.BOOLEAN, false, false, true)
            .c("", "containerExtension", RealmFieldType.STRING, false, false, false)
            .c("", "tvArchive", RealmFieldType.INTEGER, false, false, true)
            .d();

    private StreamColumnInfo a;
    private ProxyState b;

    StreamRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        // Setup runs only while b is still null, so repeated calls keep the first column info and
        // state.
        if (b == null) {
            a = (StreamColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * The stored value is read as long and cast to int, which keeps only the low 32 bits: a stored
     * 4294967297 would come back as 1. categoryId and tvArchive are read the same way.
     */
    @Override public int realmGet$streamId() { return (int) ProxyFields.row(b).getLong(a.streamId); }
    /**
     * Unlike every other setter, this one never passes value on. It hands only the field name to
     * ProxyFields.keepPrimaryKey, so this method does not write streamId.
     */
    @Override public void realmSet$streamId(int value) { ProxyFields.keepPrimaryKey(b, "streamId"); }
    @Override public String realmGet$name() { return ProxyFields.row(b).z(a.name); }
    @Override public void realmSet$name(String value) { ProxyFields.write(b, a.name, value); }
    @Override public String realmGet$icon() { return ProxyFields.row(b).z(a.icon); }
    @Override public void realmSet$icon(String value) { ProxyFields.write(b, a.icon, value); }
    @Override public String realmGet$epgChannelId() { return ProxyFields.row(b).z(a.epgChannelId); }
    @Override public void realmSet$epgChannelId(String value) { ProxyFields.write(b, a.epgChannelId, value); }
    @Override public int realmGet$categoryId() { return (int) ProxyFields.row(b).getLong(a.categoryId); }
    @Override public void realmSet$categoryId(int value) { ProxyFields.write(b, a.categoryId, value); }
    @Override public String realmGet$streamType() { return ProxyFields.row(b).z(a.streamType); }
    @Override public void realmSet$streamType(String value) { ProxyFields.write(b, a.streamType, value); }
    /**
     * added is the one integer field exposed as long, so it is returned without a cast.
     */
    @Override public long realmGet$added() { return ProxyFields.row(b).getLong(a.added); }
    @Override public void realmSet$added(long value) { ProxyFields.write(b, a.added, value); }
    /**
     * isFavorite is the only boolean column. It is read with getBoolean and written through the
     * same ProxyFields.write as the other columns.
     */
    @Override public boolean realmGet$isFavorite() { return ProxyFields.row(b).getBoolean(a.isFavorite); }
    @Override public void realmSet$isFavorite(boolean value) { ProxyFields.write(b, a.isFavorite, value); }
    @Override public String realmGet$containerExtension() { return ProxyFields.row(b).z(a.containerExtension); }
    @Override public void realmSet$containerExtension(String value) { ProxyFields.write(b, a.containerExtension, value); }
    @Override public int realmGet$tvArchive() { return (int) ProxyFields.row(b).getLong(a.tvArchive); }
    @Override public void realmSet$tvArchive(int value) { ProxyFields.write(b, a.tvArchive, value); }

    public static StreamColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StreamColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Keys come from the realm's schema rather than from a cached column info. streamId is added
     * like any other integer, so the builder carries it along with the nine other fields; flags is
     * null when called from insertOrUpdate.
     */
    private static OsObjectBuilder builder(Realm realm, Stream object, Set flags) {
        StreamColumnInfo columns = (StreamColumnInfo) realm.getSchema().getColumnInfo(Stream.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(Stream.class), flags);
        builder.addInteger(columns.streamId, object.realmGet$streamId());
        builder.m(columns.name, object.realmGet$name());
        builder.m(columns.icon, object.realmGet$icon());
        builder.m(columns.epgChannelId, object.realmGet$epgChannelId());
        builder.addInteger(columns.categoryId, object.realmGet$categoryId());
        builder.m(columns.streamType, object.realmGet$streamType());
        builder.addInteger(columns.added, object.realmGet$added());
        builder.addBoolean(columns.isFavorite, object.realmGet$isFavorite());
        builder.m(columns.containerExtension, object.realmGet$containerExtension());
        builder.addInteger(columns.tvArchive, object.realmGet$tvArchive());
        return builder;
    }

    public static Stream copyOrUpdate(Realm realm, StreamColumnInfo columnInfo, Stream object, boolean update, Map cache, Set flags) {
        // The lambda defers building until ProxyFields.copyOrUpdate asks for it, and update and
        // cache pass through unchanged.
        return ProxyFields.copyOrUpdate(realm, Stream.class, object, update, cache, () -> builder(realm, object, flags));
    }

    public static long insertOrUpdate(Realm realm, Stream object, Map cache) {
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static Stream createDetachedCopy(Stream realmObject, int currentDepth, int maxDepth, Map cache) {
        // The detached Stream comes from Stream::new and receives every field, streamId included,
        // through its own setters rather than this proxy's. The non-writing setter above therefore
        // does not affect the copy.
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, Stream::new, (from, to) -> {
            to.realmSet$streamId(from.realmGet$streamId());
            to.realmSet$name(from.realmGet$name());
            to.realmSet$icon(from.realmGet$icon());
            to.realmSet$epgChannelId(from.realmGet$epgChannelId());
            to.realmSet$categoryId(from.realmGet$categoryId());
            to.realmSet$streamType(from.realmGet$streamType());
            to.realmSet$added(from.realmGet$added());
            to.realmSet$isFavorite(from.realmGet$isFavorite());
            to.realmSet$containerExtension(from.realmGet$containerExtension());
            to.realmSet$tvArchive(from.realmGet$tvArchive());
        });
    }
}

final class StreamColumnInfo extends ColumnInfo {
    /**
     * Holds column keys for the ten fields, assigned once in the constructor and copied by c.
     */
    long streamId, name, icon, epgChannelId, categoryId, streamType, added, isFavorite, containerExtension, tvArchive;

    StreamColumnInfo(OsSchemaInfo schemaInfo) {
        // The 10 must equal both the count of key fields below and the count given to the schema
        // Builder.
        super(10);
        OsObjectSchemaInfo info = schemaInfo.b("Stream");
        streamId = b("streamId", "streamId", info);
        name = b("name", "name", info);
        icon = b("icon", "icon", info);
        epgChannelId = b("epgChannelId", "epgChannelId", info);
        categoryId = b("categoryId", "categoryId", info);
        streamType = b("streamType", "streamType", info);
        added = b("added", "added", info);
        isFavorite = b("isFavorite", "isFavorite", info);
        containerExtension = b("containerExtension", "containerExtension", info);
        tvArchive = b("tvArchive", "tvArchive", info);
    }

    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        // The casts require both arguments to be StreamColumnInfo. Each key is copied from src to
        // dst, so dst ends up holding the same column keys.
        StreamColumnInfo from = (StreamColumnInfo) src;
        StreamColumnInfo to = (StreamColumnInfo) dst;
        to.streamId = from.streamId;
        to.name = from.name;
        to.icon = from.icon;
        to.epgChannelId = from.epgChannelId;
        to.categoryId = from.categoryId;
        to.streamType = from.streamType;
        to.added = from.added;
        to.isFavorite = from.isFavorite;
        to.containerExtension = from.containerExtension;
        to.tvArchive = from.tvArchive;
    }
}
