/*
 * Realm proxy for Category. Once a() has captured the column keys and proxy state, each
 * realmGet$/realmSet$ goes to the database row instead of Category's fields. The static methods
 * build the expected schema, create CategoryColumnInfo, and copy objects into and out of a Realm
 * through ProxyFields, with builder() as the single place that lists which column gets which
 * value.
 */
package io.realm;

import com.brabetor.core.data.Category;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Proxy for Category that reads and writes every field through the row in b, at the column keys in a.
 */
public class CategoryRealmProxy extends Category implements RealmObjectProxy {
    /**
     * The schema names the class "Category" with columns id, name and type. CategoryColumnInfo
     * looks up the same names, so a rename must change both.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo.Builder("", "Category", false, 3, 0)
            .c("", "id", RealmFieldType.INTEGER, true, false, true)
            .c("", "name", RealmFieldType.STRING, false, false, false)
            .c("", "type", RealmFieldType.STRING, false, false, false)
            .d();

    private CategoryColumnInfo a;
    private ProxyState b;

    CategoryRealmProxy() {
        b.n();
    }

    @Override
    public void a() {
        // Only the first call captures state; later calls, such as one after a superclass
        // constructor already called a(), change nothing.
        if (b == null) {
            a = (CategoryColumnInfo) BaseRealm.objectContext.get().c();
            b = ProxyFields.state(this);
        }
    }

    @Override
    public ProxyState b() {
        return b;
    }

    @Override public long realmGet$id() { return ProxyFields.row(b).getLong(a.id); }
    /**
     * The value is not written: unlike name and type, id goes only to ProxyFields.keepPrimaryKey
     * with its column name.
     */
    @Override public void realmSet$id(long value) { ProxyFields.keepPrimaryKey(b, "id"); }
    @Override public String realmGet$name() { return ProxyFields.row(b).z(a.name); }
    @Override public void realmSet$name(String value) { ProxyFields.write(b, a.name, value); }
    @Override public String realmGet$type() { return ProxyFields.row(b).z(a.type); }
    @Override public void realmSet$type(String value) { ProxyFields.write(b, a.type, value); }

    public static CategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CategoryColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectBuilder builder(Realm realm, Category object, Set flags) {
        // Column keys come from the realm's own schema rather than from the a field, so this works
        // for any Category, managed or not.
        CategoryColumnInfo columns = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        OsObjectBuilder builder = new OsObjectBuilder(realm.K0(Category.class), flags);
        builder.addInteger(columns.id, object.realmGet$id());
        builder.m(columns.name, object.realmGet$name());
        builder.m(columns.type, object.realmGet$type());
        return builder;
    }

    public static Category copyOrUpdate(Realm realm, CategoryColumnInfo columnInfo, Category object, boolean update, Map cache, Set flags) {
        return ProxyFields.copyOrUpdate(realm, Category.class, object, update, cache, () -> builder(realm, object, flags));
    }

    /**
     * Passes no flags, unlike copyOrUpdate, which forwards its own.
     */
    public static long insertOrUpdate(Realm realm, Category object, Map cache) {
        return ProxyFields.insertOrUpdate(realm, object, cache, () -> builder(realm, object, null));
    }

    public static Category createDetachedCopy(Category realmObject, int currentDepth, int maxDepth, Map cache) {
        // Copies through the accessors: reads come from the source (its row when managed), and
        // writes go into a new plain Category.
        return ProxyFields.detach(realmObject, currentDepth, maxDepth, cache, Category::new, (from, to) -> {
            to.realmSet$id(from.realmGet$id());
            to.realmSet$name(from.realmGet$name());
            to.realmSet$type(from.realmGet$type());
        });
    }
}

final class CategoryColumnInfo extends ColumnInfo {
    long id, name, type;

    CategoryColumnInfo(OsSchemaInfo schemaInfo) {
        super(3);
        OsObjectSchemaInfo info = schemaInfo.b("Category");
        id = b("id", "id", info);
        name = b("name", "name", info);
        type = b("type", "type", info);
    }

    /**
     * Copies every column key so dst matches src.
     */
    @Override
    protected void c(ColumnInfo src, ColumnInfo dst) {
        CategoryColumnInfo from = (CategoryColumnInfo) src;
        CategoryColumnInfo to = (CategoryColumnInfo) dst;
        to.id = from.id;
        to.name = from.name;
        to.type = from.type;
    }
}
