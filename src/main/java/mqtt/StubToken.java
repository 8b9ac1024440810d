/*
 * A fixed IMqttToken that does no work and reports only the session-present flag given at
 * construction. Every other query returns null, zero, false or an empty array, and the waits
 * return at once. The setters keep nothing, so a callback or user context set on this token is
 * never returned later.
 */
package mqtt;

import kotlin.jvm.internal.Intrinsics;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public final class StubToken implements IMqttToken {
    private final boolean sessionPresent;
    
    public StubToken(boolean sessionPresent) {
        this.sessionPresent = sessionPresent;
    }
    
    @Override
    public void waitForCompletion() {
    }
    
    @Override
    public IMqttAsyncClient getClient() {
        return null;
    }
    
    @Override
    public MqttException getException() {
        return null;
    }
    
    @Override
    public void setActionCallback(IMqttActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
    }
    
    @Override
    public IMqttActionListener getActionCallback() {
        return null;
    }
    
    @Override
    public boolean isComplete() {
        // This is always false, even after waitForCompletion returns, so a caller polling for
        // completion never sees this token finish.
        return false;
    }
    
    @Override
    public void setUserContext(Object userContext) {
        Intrinsics.checkNotNullParameter(userContext, "userContext");
    }
    
    @Override
    public Object getUserContext() {
        return null;
    }
    
    @Override
    public void waitForCompletion(long timeout) {
    }
    
    @Override
    public MqttWireMessage getResponse() {
        return null;
    }
    
    @Override
    public int getMessageId() {
        return 0;
    }
    
    @Override
    public String[] getTopics() {
        // Returns a new empty array rather than null, so callers can iterate over the result
        // without a null check.
        return new String[0];
    }
    
    @Override
    public boolean getSessionPresent() {
        return this.sessionPresent;
    }
    
    @Override
    public int[] getGrantedQos() {
        return new int[0];
    }
}
