/*
 * Holds a server's host, ports, protocol and clock details as read from JSON and stored by Realm,
 * and builds a base URL string from them. As in the other Realm entities here, the final public
 * getters and setters go through overridable realmGet$ and realmSet$ accessors. urlWithPort
 * combines the protocol, the host and one of the two ports, choosing the port by the protocol.
 */
package com.brabetor.core.data;

import io.realm.RealmObject;
import io.realm.ServerInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class ServerInfo extends RealmObject implements ServerInfoRealmProxyInterface {

    @SerializedName("url")
    private String url;

    /**
     * Ports are held as long, so any JSON integer in long range parses.
     */
    @SerializedName("port")
    private long port;

    @SerializedName("https_port")
    private long httpsPort;

    /**
     * Chooses which port urlWithPort uses: only the exact text "https" selects httpsPort.
     */
    @SerializedName("server_protocol")
    private String serverProtocol;

    @SerializedName("rtmp_port")
    private long rtmpPort;

    @SerializedName("timezone")
    private String timezone;

    /**
     * Stored as text exactly as received; nothing here parses it as a time.
     */
    @SerializedName("time_now")
    private String timeNow;

    public final long getHttpsPort() {
        return realmGet$httpsPort();
    }

    public final long getPort() {
        return realmGet$port();
    }

    public final long getRtmpPort() {
        return realmGet$rtmpPort();
    }

    public final String getServerProtocol() {
        return realmGet$serverProtocol();
    }

    public final String getTimeNow() {
        return realmGet$timeNow();
    }

    public final String getTimezone() {
        return realmGet$timezone();
    }

    public final String getUrl() {
        return realmGet$url();
    }

    public final void setHttpsPort(long httpsPort) {
        realmSet$httpsPort(httpsPort);
    }

    public final void setPort(long port) {
        realmSet$port(port);
    }

    public final void setRtmpPort(long rtmpPort) {
        realmSet$rtmpPort(rtmpPort);
    }

    public final void setServerProtocol(String str) {
        realmSet$serverProtocol(str);
    }

    public final void setTimeNow(String str) {
        realmSet$timeNow(str);
    }

    public final void setTimezone(String str) {
        realmSet$timezone(str);
    }

    public final void setUrl(String str) {
        realmSet$url(str);
    }

    /**
     * The comparison is case-sensitive and null-safe: "HTTPS" or null both fall back to port. With
     * protocol "https", httpsPort 443 and port 80, the port part is 443; with protocol "http" it
     * is 80.
     */
    public final String urlWithPort() {
        long selectedPort = "https".equals(realmGet$serverProtocol()) ? realmGet$httpsPort() : realmGet$port();
        // The char literals join as text because the left operand is already a String; a null
        // protocol or url appears as the word "null".
        return realmGet$serverProtocol() + "://" + realmGet$url() + ':' + selectedPort + '/';
    }

    /**
     * Direct field access, the point a proxy subclass overrides.
     */
    public long realmGet$httpsPort() {
        return this.httpsPort;
    }

    public long realmGet$port() {
        return this.port;
    }

    public long realmGet$rtmpPort() {
        return this.rtmpPort;
    }

    public String realmGet$serverProtocol() {
        return this.serverProtocol;
    }

    public String realmGet$timeNow() {
        return this.timeNow;
    }

    public String realmGet$timezone() {
        return this.timezone;
    }

    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$httpsPort(long httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void realmSet$port(long port) {
        this.port = port;
    }

    public void realmSet$rtmpPort(long rtmpPort) {
        this.rtmpPort = rtmpPort;
    }

    public void realmSet$serverProtocol(String str) {
        this.serverProtocol = str;
    }

    public void realmSet$timeNow(String str) {
        this.timeNow = str;
    }

    public void realmSet$timezone(String str) {
        this.timezone = str;
    }

    public void realmSet$url(String str) {
        this.url = str;
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists url, port, rtmp port, timezone and time_now; httpsPort and serverProtocol are not
        // part of the output.
        return "url " + realmGet$url() + " port " + realmGet$port() + " rtmp " + realmGet$rtmpPort() + " timezone " + realmGet$timezone() + " time_now " + realmGet$timeNow();
    }

    /**
     * Parameter order is url, port, httpsPort, protocol, rtmpPort, timezone and timeNow, with both
     * longs for the two main ports placed before the protocol.
     */
    public ServerInfo(String url, long port, long httpsPort, String serverProtocol, long rtmpPort,
            String timezone, String timeNow) {
        super();
        // For an instance that is a RealmObjectProxy, its a() hook runs before any value is
        // assigned.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        realmSet$url(url);
        realmSet$port(port);
        realmSet$httpsPort(httpsPort);
        realmSet$serverProtocol(serverProtocol);
        realmSet$rtmpPort(rtmpPort);
        realmSet$timezone(timezone);
        realmSet$timeNow(timeNow);
    }

    public ServerInfo() {
        this("", 0L, 0L, "http", 0L, "", "");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }
}
