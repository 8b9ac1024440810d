/*
 * Declares getter and setter pairs for seven ServerInfo fields. The three ports are long and the
 * rest are String, which is what ServerInfoRealmProxy overrides and its builder reads.
 */
package io.realm;

/**
 * Getter and setter pairs of the ServerInfo fields.
 */
public interface ServerInfoRealmProxyInterface {
    public long realmGet$httpsPort();
    public void realmSet$httpsPort(long value);

    public long realmGet$port();
    public void realmSet$port(long value);

    public long realmGet$rtmpPort();
    public void realmSet$rtmpPort(long value);

    public String realmGet$serverProtocol();
    public void realmSet$serverProtocol(String value);

    public String realmGet$timeNow();
    public void realmSet$timeNow(String value);

    public String realmGet$timezone();
    public void realmSet$timezone(String value);

    public String realmGet$url();
    public void realmSet$url(String value);
}
