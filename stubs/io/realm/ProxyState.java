// Stand-in for Realm's ProxyState: the realm and row behind one managed object.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState {
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    private boolean underConstruction = true;

    public ProxyState(RealmModel model) {
    }

    /** Sets the realm. */
    public void p(BaseRealm realm) {
        this.realm = realm;
    }

    /** Sets the row. */
    public void q(Row row) {
        this.row = row;
    }

    /** Sets whether writes made while constructing are kept. */
    public void m(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    /** Sets the fields that are left out. */
    public void o(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    /** The realm. */
    public BaseRealm e() {
        return realm;
    }

    /** The row. */
    public Row f() {
        return row;
    }

    /** Whether writes made while constructing are kept. */
    public boolean c() {
        return acceptDefaultValue;
    }

    /** Whether the object is still being constructed. */
    public boolean h() {
        return underConstruction;
    }

    /** Ends construction. */
    public void n() {
        underConstruction = false;
    }
}
