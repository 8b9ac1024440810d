// Stand-in for Realm's RealmException (Realm's native engine cannot load here).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
