/*
 * Binder that holds the MqttService for bound callers, plus a client handle that setClientHandle
 * overwrites.
 */
package mqtt;

import android.os.Binder;

import kotlin.jvm.internal.Intrinsics;

import info.mqtt.android.service.MqttService;

public final class ServiceBinder extends Binder {
    private final MqttService service;
    private String clientHandle;
    
    public ServiceBinder(MqttService service) {
        super();
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
    
    public final MqttService getService() {
        return service;
    }
    
    public final void setClientHandle(String handle) {
        // Each call replaces the previous handle, and null is accepted.
        clientHandle = handle;
    }
    
}
