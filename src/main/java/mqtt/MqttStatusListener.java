/*
 * Callbacks for connection, disconnection and errors, each keyed by a client handle.
 */
package mqtt;

public interface MqttStatusListener {
    void onConnected(String clientHandle);
    
    void onDisconnected(String clientHandle);
    
    void onError(String clientHandle, Exception exception);
}
