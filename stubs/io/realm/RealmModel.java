// Stand-in for Realm's RealmModel (Realm's native engine cannot load here): the mark of a model class.
package io.realm;

public interface RealmModel {
}
