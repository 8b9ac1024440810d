// Stand-in for Realm's RealmObject: the base class of the models.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The in-memory store here never freezes an object. */
    public static boolean isFrozen(RealmModel object) {
        return false;
    }
}
