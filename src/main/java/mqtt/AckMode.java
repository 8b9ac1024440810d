/*
 * Declares the two acknowledgement modes, automatic and manual.
 */
package mqtt;

public enum AckMode {
    AUTO_ACK,
    MANUAL_ACK,
}
