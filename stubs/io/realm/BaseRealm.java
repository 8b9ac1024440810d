// Stand-in for Realm's BaseRealm: an open handle on the in-memory store (OsSharedRealm), and the
// object context through which a new proxy takes its realm, row and column keys.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    /** The thread that opened this realm. */
    final long f = Thread.currentThread().getId();
    final OsSharedRealm i;
    private boolean closed;

    BaseRealm(OsSharedRealm sharedRealm) {
        this.i = sharedRealm;
    }

    public String getPath() {
        return i.getPath();
    }

    /** Checks that the realm is open. */
    void m() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Whether the realm is frozen; the store here never freezes. */
    public boolean g0() {
        return false;
    }

    /** The store. */
    OsSharedRealm c0() {
        return i;
    }

    public abstract RealmSchema getSchema();

    public void beginTransaction() {
        m();
        i.beginTransaction();
    }

    public void commitTransaction() {
        i.commitTransaction();
    }

    public void cancelTransaction() {
        i.cancelTransaction();
    }

    public boolean isInTransaction() {
        return i.isInTransaction();
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludedFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludedFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludedFields = excludedFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }

        public BaseRealm e() {
            return realm;
        }

        public Row f() {
            return row;
        }

        public ColumnInfo c() {
            return columnInfo;
        }

        public boolean b() {
            return acceptDefaultValue;
        }

        public List<String> d() {
            return excludedFields;
        }
    }
}
