/*
 * An MqttMessage that can cross an Android Parcel and carries an extra handle string.
 * writeToParcel and the parcel constructor must agree on field order: payload, QoS, a two-element
 * boolean array of retained then duplicate, and then the handle. CREATOR rebuilds instances
 * through that constructor.
 */
package mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.jetbrains.annotations.NotNull;

public final class ParcelableMessage extends MqttMessage implements Parcelable {
    private String handle;
    
    @NotNull
    public static final ParcelableMessageCreator CREATOR = new ParcelableMessageCreator(null);
    
    /**
     * Copies the payload, QoS, retained and duplicate flags from the given message; the handle is
     * not copied and stays null until setHandle is called.
     */
    public ParcelableMessage(MqttMessage original) {
        super(original.getPayload());
        Intrinsics.checkNotNullParameter(original, "original");
        
        setQos(original.getQos());
        setRetained(original.isRetained());
        setDuplicate(original.isDuplicate());
    }
    
    public final void setHandle(String handle) {
        this.handle = handle;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        
        parcel.writeByteArray(getPayload());
        parcel.writeInt(getQos());
        // Both flags share one array, and the reader takes index 0 as retained and index 1 as
        // duplicate.
        parcel.writeBooleanArray(new boolean[]{isRetained(), isDuplicate()});
        parcel.writeString(handle);
    }
    
    public ParcelableMessage(Parcel parcel) {
        super(parcel.createByteArray());
        
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        
        setQos(parcel.readInt());
        boolean[] booleans = parcel.createBooleanArray();
        Intrinsics.checkNotNull(booleans);
        setRetained(booleans[0]);
        setDuplicate(booleans[1]);
        this.handle = parcel.readString();
    }
    
    public static final class ParcelableMessageCreator implements Parcelable.Creator {
        
        public ParcelableMessageCreator(DefaultConstructorMarker marker) {
            this();
        }
        
        private ParcelableMessageCreator() {
        }
        
        @Override
        public ParcelableMessage createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelableMessage(parcel);
        }
        
        @Override
        public ParcelableMessage[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new ParcelableMessage[size];
        }
    }
}
