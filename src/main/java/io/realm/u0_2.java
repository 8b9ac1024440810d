/*
 * Declares one method, a, taking any Object and returning nothing.
 */
package io.realm;

public interface u0_2 {
    public void a(Object obj);
}
