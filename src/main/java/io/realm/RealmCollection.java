/*
 * Extends java.util.Collection with three abstract boolean methods that every implementing class
 * must define.
 */
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {

    boolean a();

    boolean b();

    boolean c();

}
