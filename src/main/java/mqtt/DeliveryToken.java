/*
 * A delivery token that carries the MqttMessage being sent, on top of the token behaviour it
 * inherits from MqttTokenBase.
 */
package mqtt;

import kotlin.jvm.internal.Intrinsics;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class DeliveryToken extends MqttTokenBase implements IMqttDeliveryToken {
    private MqttMessage message;
    
    public DeliveryToken(MqttConnection client, Object responseMessage, IMqttActionListener listener, MqttMessage message) {
        super(client, responseMessage, listener, null);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(message, "message");
        
        // getMessage returns this same message object, as passed to the constructor.
        this.message = message;
    }
    
    @Override
    public MqttMessage getMessage() {
        return message;
    }
}
