/*
 * Callback that receives a message type, caller-supplied user data and the raw reply bytes.
 */
package net.zalvelix.smarthome;

public interface ResponseCallback {
    void onResponse(int msgType, Object userData, byte[] data);
}
