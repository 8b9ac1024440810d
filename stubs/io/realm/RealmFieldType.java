// Stand-in for Realm's RealmFieldType: the column types the models use.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING
}
