package com.p2p.packet;

/**
 * Sources of an info notification from the hub (the flag byte of its NameInfo record). DEVICE
 * marks a notification raised by an alarm zone device; its timestamp field then holds the zone
 * id, the same way the zone reports (IOCTRL 255/259) mark an alarm zone source with 1.
 */
public final class NotifyFlag {
    public static final byte DEVICE = 1;

    private NotifyFlag() {
    }
}
