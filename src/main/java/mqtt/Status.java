/*
 * Two-valued outcome flag: OK for success and ERROR for failure.
 */
package mqtt;

public enum Status {
    OK, ERROR
}
