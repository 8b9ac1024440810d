/*
 * Tracks completion of one MQTT action for Paho's IMqttToken interface. notifyComplete or
 * notifyFailure records the outcome under lock, wakes every thread blocked in waitForCompletion,
 * and then calls the listener. After construction, the completion flag, stored exception and
 * listener are touched only while holding lock. Granted QoS, session flag and response are fixed
 * values.
 */
package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * A token for one action on a connection. It completes once, through notifyComplete or
 * notifyFailure, which wake the waiters and call the action callback.
 */
public class MqttTokenBase implements IMqttToken {
    private final MqttConnection client;
    private final String[] topics;
    private final Object lock = new Object();
    private Object userContext;
    private IMqttActionListener listener;
    private boolean complete;
    private MqttException exception;
    private int messageId;

    public MqttTokenBase(MqttConnection client, Object userContext, IMqttActionListener listener, String[] topics) {
        this.client = client;
        this.userContext = userContext;
        this.listener = listener;
        this.topics = topics;
    }

    public void notifyComplete() {
        finish(null);
    }

    public void notifyFailure(Throwable cause) {
        // A cause that is already an MqttException is kept as it is. Anything else, even null, is
        // wrapped, so finish always receives a non-null failure.
        finish(cause instanceof MqttException ? (MqttException) cause : new MqttException(cause));
    }

    private void finish(MqttException failure) {
        IMqttActionListener callback;
        synchronized (lock) {
            exception = failure;
            complete = true;
            lock.notifyAll();
            // The listener is read inside the lock but called after leaving it, so listener code
            // runs without holding lock and waiting threads are already woken.
            callback = listener;
        }
        if (callback == null) {
            return;
        }
        if (failure == null) {
            callback.onSuccess(this);
        } else {
            callback.onFailure(this, failure);
        }
    }

    @Override
    public void waitForCompletion() throws MqttException {
        waitForCompletion(0);
    }

    /** Waits at most timeout ms (0: no limit); throws the failure, or a timeout. */
    @Override
    public void waitForCompletion(long timeout) throws MqttException {
        // end is fixed before waiting, so early wakeups only shorten the next wait. With timeout
        // 500, a wakeup at 300 ms leaves left at 200 and the loop waits again; once left reaches
        // 0, the timeout exception is thrown. A timeout of 0 or below never times out.
        long end = System.currentTimeMillis() + timeout;
        synchronized (lock) {
            while (!complete) {
                long left = end - System.currentTimeMillis();
                if (timeout > 0 && left <= 0) {
                    throw new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT);
                }
                try {
                    lock.wait(timeout > 0 ? left : 0);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before wrapping, so callers can still see that
                    // the thread was interrupted.
                    Thread.currentThread().interrupt();
                    throw new MqttException(e);
                }
            }
            if (exception != null) {
                // After a failed finish, every call throws the same stored exception instance.
                throw exception;
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public MqttException getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public void setActionCallback(IMqttActionListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }

    @Override
    public IMqttActionListener getActionCallback() {
        synchronized (lock) {
            return listener;
        }
    }

    @Override
    public IMqttAsyncClient getClient() {
        return client.getClient();
    }

    @Override
    public String[] getTopics() {
        return topics;
    }

    @Override
    public void setUserContext(Object userContext) {
        this.userContext = userContext;
    }

    @Override
    public Object getUserContext() {
        return userContext;
    }

    @Override
    public int getMessageId() {
        return messageId;
    }

    @Override
    public int[] getGrantedQos() {
        // Returns a new empty array on each call.
        return new int[0];
    }

    @Override
    public boolean getSessionPresent() {
        return false;
    }

    @Override
    public MqttWireMessage getResponse() {
        return null;
    }
}
