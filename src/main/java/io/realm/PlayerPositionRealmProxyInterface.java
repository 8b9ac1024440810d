/*
 * Declares getter and setter pairs for url, percent and position using realmGet$/realmSet$ names.
 */
package io.realm;

public interface PlayerPositionRealmProxyInterface {

    public String realmGet$url();
    public void realmSet$url(String value);

    public int realmGet$percent();
    public void realmSet$percent(int value);

    public long realmGet$position();
    public void realmSet$position(long value);
}
