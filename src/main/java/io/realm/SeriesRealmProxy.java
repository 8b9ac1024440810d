/*
 * Maps a Series onto a row of thirteen columns: an integer primary key seriesId, a boolean, four
 * required integers and eight nullable strings. a() takes the column keys and proxy state from the
 * current object context. After that, each getter reads through ProxyFields.row and each setter
 * writes through ProxyFields.write, except the primary key setter, which never writes. builder()
 * copies all thirteen values into an OsObjectBuilder for the shared copyOrUpdate and
 * insertOrUpdate flows. createDetachedCopy hands a thirteen-field copier to the shared detach
 * flow. SeriesColumnInfo supplies the column keys that every access uses.
 */
package io.realm;

import com.brabetor.core.data.Series;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for Series that reads and writes every field through the row in b, at the column keys in a.
 */
public class SeriesRealmProxy extends Series implements RealmObjectProxy {
    /**
     * The count 13 must match the c(...) calls. seriesId alone has true as its fourth argument,
     * making it the primary key. All eight string columns carry false in the last argument, while
     * the integer and boolean columns carry true.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "Series", false, 13, 0)
            .c("", "seriesId", RealmFieldType.INTEGER, true, false, true)
            .c("", "isFavorite", RealmFieldType.BOOLEAN, false, false, true)
            .c("", "num", RealmFieldType.INTEGER, false, false, true)
            .c("", "name", RealmFieldType.STRING, false, false, false)
            .c("", "cover", RealmFieldType.STRING, false, false, false)
            .c("", "plot", RealmFieldType.STRING, false, false, false)
            .c("", "cast", RealmFieldType.STRING, false, false, false)
            .c("", "director", RealmFieldType.STRING, false, false, false)
            .c("", "genre", RealmFieldType.STRING, false, false, false)
            .c("", "releaseDate", RealmFieldType.STRING, false, false, false)
            .c("", "lastModified", RealmFieldType.INTEGER, false, false, true)
            .c("", "rating", RealmFieldType.STRING, false, false, false)
            .c("", "categoryId", RealmFieldType.INTEGER, false, false, true)
            .d();

    private SeriesColumnInfo a;
    private ProxyState b;

    SeriesRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        // Only the first call sets the fields. Later calls keep the keys and state taken from the
        // object context that was current then.
        if (b == null) {
            a = (SeriesColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * The column is a 64-bit INTEGER, and the cast to int keeps only its low 32 bits. The same
     * narrowing applies to num, lastModified and categoryId.
     */
    @Override public int realmGet$seriesId() { return (int) ProxyFields.row(b).getLong(a.seriesId); }
    /**
     * seriesId is never rewritten: the value is dropped while h() is true, and otherwise a
     * RealmException is thrown.
     */
    @Override public void realmSet$seriesId(int value) { ProxyFields.keepPrimaryKey(b, "seriesId"); }
    @Override public boolean realmGet$isFavorite() { return ProxyFields.row(b).getBoolean(a.isFavorite); }
    /**
     * write returns without writing when h() is true and c() is false. Otherwise it sets the
     * column on the row at key E().
     */
    @Override public void realmSet$isFavorite(boolean value) { ProxyFields.write(b, a.isFavorite, value); }
    @Override public int realmGet$num() { return (int) ProxyFields.row(b).getLong(a.num); }
    @Override public void realmSet$num(int value) { ProxyFields.write(b, a.num, value); }
    /**
     * String columns are declared nullable, so this getter can return null and the string setters
     * pass null on to the row.
     */
    @Override public String realmGet$name() { return ProxyFields.row(b).z(a.name); }
    @Override public void realmSet$name(String value) { ProxyFields.write(b, a.name, value); }
    @Override public String realmGet$cover() { return ProxyFields.row(b).z(a.cover); }
    @Override public void realmSet$cover(String value) { ProxyFields.write(b, a.cover, value); }
    @Override public String realmGet$plot() { return ProxyFields.row(b).z(a.plot); }
    @Override public void realmSet$plot(String value) { ProxyFields.write(b, a.plot, value); }
    @Override public String realmGet$cast() { return ProxyFields.row(b).z(a.cast); }
    @Override public void realmSet$cast(String value) { ProxyFields.write(b, a.cast, value); }
    @Override public String realmGet$director() { return ProxyFields.row(b).z(a.director); }
    @Override public void realmSet$director(String value) { ProxyFields.write(b, a.director, value); }
    @Override public String realmGet$genre() { return ProxyFields.row(b).z(a.genre); }
    @Override public void realmSet$genre(String value) { ProxyFields.write(b, a.genre, value); }
    @Override public String realmGet$releaseDate() { return ProxyFields.row(b).z(a.releaseDate); }
    @Override public void realmSet$releaseDate(String value) { ProxyFields.write(b, a.releaseDate, value); }
    @Override public int realmGet$lastModified() { return (int) ProxyFields.row(b).getLong(a.lastModified); }
    @Override public void realmSet$lastModified(int value) { ProxyFields.write(b, a.lastModified, value); }
    @Override public String realmGet$rating() { return ProxyFields.row(b).z(a.rating); }
    @Override public void realmSet$rating(String value) { ProxyFields.write(b, a.rating, value); }
    @Override public int realmGet$categoryId() { return (int) ProxyFields.row(b).getLong(a.categoryId); }
    @Override public void realmSet$categoryId(int value) { ProxyFields.write(b, a.categoryId, value); }

    public static SeriesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SeriesColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Every one of the thirteen columns is added, including seriesId, so the row gets its key from
     * the object's seriesId.
     */
    private static OsObjectBuilder builder(Realm realm, Series object, Set flags) {
        SeriesColumnInfo columns = (SeriesColumnInfo) realm.getSchema().getColumnInfo(Series.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(Series.class), flags);
        builder.addInteger(columns.seriesId, object.realmGet$seriesId());
        builder.addBoolean(columns.isFavorite, object.realmGet$isFavorite());
        builder.addInteger(columns.num, object.realmGet$num());
        builder.m(columns.name, object.realmGet$name());
        builder.m(columns.cover, object.realmGet$cover());
        builder.m(columns.plot, object.realmGet$plot());
        builder.m(columns.cast, object.realmGet$cast());
        builder.m(columns.director, object.realmGet$director());
        builder.m(columns.genre, object.realmGet$genre());
        builder.m(columns.releaseDate, object.realmGet$releaseDate());
        builder.addInteger(columns.lastModified, object.realmGet$lastModified());
        builder.m(columns.rating, object.realmGet$rating());
        builder.addInteger(columns.categoryId, object.realmGet$categoryId());
        return builder;
    }

    public static Series copyOrUpdate(Realm realm, SeriesColumnInfo columnInfo, Series object, boolean update, Map cache, Set flags) {
        // A non-frozen proxy from a Realm with a different f throws. One at the same path comes
        // back unchanged, and a cached object is returned as cached. Otherwise the builder is
        // built and committed with u() when update is true and n() when it is false.
        return ProxyFields.copyOrUpdate(realm, Series.class, object, update, cache, () -> builder(realm, object, flags));
    }

    public static long insertOrUpdate(Realm realm, Series object, Map cache) {
        // Flags are null. If the object is already stored at this Realm's path, its row key is
        // returned without writing. Otherwise u() writes the row, and its key is cached and
        // returned.
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static Series createDetachedCopy(Series realmObject, int currentDepth, int maxDepth, Map cache) {
        // With maxDepth 1, a call at depth 2 returns null. A copy first made at depth 1 is
        // returned as it is for later calls at depth 1 or deeper. It is refilled and recorded at
        // depth 0 if reached there.
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, Series::new, (from, to) -> {
            to.realmSet$seriesId(from.realmGet$seriesId());
            to.realmSet$isFavorite(from.realmGet$isFavorite());
            to.realmSet$num(from.realmGet$num());
            to.realmSet$name(from.realmGet$name());
            to.realmSet$cover(from.realmGet$cover());
            to.realmSet$plot(from.realmGet$plot());
            to.realmSet$cast(from.realmGet$cast());
            to.realmSet$director(from.realmGet$director());
            to.realmSet$genre(from.realmGet$genre());
            to.realmSet$releaseDate(from.realmGet$releaseDate());
            to.realmSet$lastModified(from.realmGet$lastModified());
            to.realmSet$rating(from.realmGet$rating());
            to.realmSet$categoryId(from.realmGet$categoryId());
        });
    }
}

final class SeriesColumnInfo extends ColumnInfo {
    long seriesId, isFavorite, num, name, cover, plot, cast, director, genre, releaseDate, lastModified, rating, categoryId;

    SeriesColumnInfo(OsSchemaInfo schemaInfo) {
        // The 13 must match the thirteen column keys read below.
        super(13);
        OsObjectSchemaInfo info = schemaInfo.b("Series");
        seriesId = b("seriesId", "seriesId", info);
        isFavorite = b("isFavorite", "isFavorite", info);
        num = b("num", "num", info);
        name = b("name", "name", info);
        cover = b("cover", "cover", info);
        plot = b("plot", "plot", info);
        cast = b("cast", "cast", info);
        director = b("director", "director", info);
        genre = b("genre", "genre", info);
        releaseDate = b("releaseDate", "releaseDate", info);
        lastModified = b("lastModified", "lastModified", info);
        rating = b("rating", "rating", info);
        categoryId = b("categoryId", "categoryId", info);
    }

    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        // Both casts throw ClassCastException unless src and dst are SeriesColumnInfo.
        SeriesColumnInfo from = (SeriesColumnInfo) src;
        SeriesColumnInfo to = (SeriesColumnInfo) dst;
        to.seriesId = from.seriesId;
        to.isFavorite = from.isFavorite;
        to.num = from.num;
        to.name = from.name;
        to.cover = from.cover;
        to.plot = from.plot;
        to.cast = from.cast;
        to.director = from.director;
        to.genre = from.genre;
        to.releaseDate = from.releaseDate;
        to.lastModified = from.lastModified;
        to.rating = from.rating;
        to.categoryId = from.categoryId;
    }
}
