/*
 * MQTT quality-of-service levels, each holding its numeric QoS value of 0, 1 or 2.
 */
package mqtt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum QualityOfService {
    AtMostOnce(0),
    AtLeastOnce(1),
    ExactlyOnce(2);
    
    private final int qos;
    
    QualityOfService(int qos) {
        this.qos = qos;
    }
    
    public final int getQos() {
        return qos;
    }
    
    public static final QosFactory Companion = new QosFactory(null);
    
    public static final class QosFactory {
        
        public QosFactory(DefaultConstructorMarker marker) {
            this();
        }
        
        private QosFactory() {
        }
        
        // Looks the level up by its position among the constants.
        public final QualityOfService fromIndex(int index) {
            // Positions match the QoS values because the constants are declared in order 0, 1, 2,
            // so fromIndex(2) gives ExactlyOnce. An index outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return QualityOfService.values()[index];
        }
    }
}
