package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;

/**
 * One client connection: the Paho client that its tokens report.
 */
public final class MqttConnection {
    private final IMqttAsyncClient client;

    public MqttConnection(IMqttAsyncClient client) {
        this.client = client;
    }

    public IMqttAsyncClient getClient() {
        return client;
    }
}
