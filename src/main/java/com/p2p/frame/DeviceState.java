/*
 * Holds the state of a device command and packs it into an 84-byte frame whose middle layout
 * depends on the command, sub-command, data type, control flags and device kind. The setters for
 * command, sub-command, data type and device kind therefore choose which fields toBytes emits, so
 * they must run before serializing. Many private fields have no setter here and are written as
 * their constructor defaults. Among the public counters, measurements and entry collections,
 * toBytes writes only version.
 */
package com.p2p.frame;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceState implements Serializable {
	private int sourceAddress;
	private byte[] deviceName;
	private int targetAddress;
	private int sessionId;
	private byte command;
	private byte subCommandCode;
	private byte dataType;
	private byte checkFlag;
	private short startIndex;
	private short endIndex;
	private short stepInterval;
	private byte repeatMode;
	private byte timeStep;
	private byte[] startTime;
	private byte[] endTime;
	private byte weekday;
	private byte enabledFlag;
	private byte[] extraPayload;
	private byte controlFlags;
	private byte retryCount;
	private int maxValue;
	private int minValue;
	private byte unitCode;
	private byte precision;
	private byte[] ipAddress;
	private byte[] gatewayAddress;
	private short port;
	private short timeout;
	private byte[] accessFlags;
	private byte[] permissions;
	private byte[] groupFlags;
	private byte deviceKind;
	private byte deviceSubtype;
	private int revision;
	private byte[] macAddress;
	private byte modeA;
	private byte modeB;
	private byte modeC;
	private int defaultSetpoint;

    public int version;

    public int index;
    public long timestamp;
    public int lastIndex;
    public int offset;
    public int count;
    public boolean enabled;
    public boolean locked;
    public byte modeFlag;
    public byte brightness;
    public byte speed;
    public byte level;
    public byte channelA;
    public byte channelB;
    public byte statusByte;
    public short pulseWidth;
    public short pulseCount;
    public int energyTotal;
    public int energyDaily;
    public int powerNow;
    public int voltage;
    public int current;
    public int frequency;

    /**
     * entries starts null while entriesByCategory starts as an empty HashMap, so code reading
     * entries has to allow for null.
     */
    public List<ExtraInfo> entries;
    public Map<Integer, List> entriesByCategory;
    public DeviceState() {
        this.sourceAddress = 0;
        this.deviceName = new byte[32];
        this.targetAddress = 0;
        this.sessionId = 0;
        this.command = 0;
        this.subCommandCode = 0;
        this.dataType = 0;
        this.checkFlag = 0;
        this.startIndex = 0;
        this.endIndex = 0;
        this.stepInterval = 0;
        this.repeatMode = 0;
        this.timeStep = 0;
        this.startTime = new byte[3];
        this.endTime = new byte[3];
        this.weekday = 0;
        this.enabledFlag = 0;
        this.extraPayload = new byte[10];
        this.controlFlags = 0;
        this.retryCount = 0;
        this.maxValue = 0;
        this.minValue = 0;
        this.unitCode = 0;
        this.precision = 0;
        this.ipAddress = new byte[4];
        this.gatewayAddress = new byte[4];
        this.port = 0;
        this.timeout = 0;
        this.accessFlags = new byte[2];
        this.permissions = new byte[2];
        this.groupFlags = new byte[2];
        this.deviceKind = 0;
        this.deviceSubtype = 0;
        this.revision = 0;
        this.macAddress = new byte[8];
        this.modeA = 0;
        this.modeB = 0;
        this.modeC = 0;
        this.defaultSetpoint = 25;

        this.version=0;
        this.index=0;
        this.timestamp= 0;
        this.lastIndex=  -1;
        this.offset=0;
        this.count=0;
        this.enabled=false;
        this.locked=false;
        this.modeFlag=0;
        this.brightness=0;
        this.speed=0;
        this.level=0;
        this.channelA=0;
        this.channelB=0;
        this.statusByte=0;
        this.pulseWidth=0;
        this.pulseCount=0;
        this.energyTotal=0;
        this.energyDaily=0;
        this.powerNow=0;
        this.voltage=0;
        this.current=0;
        this.frequency=0;

        this.entries=null;
        this.entriesByCategory=new HashMap<>();
        resetBuffers();
    }

    private void resetBuffers() {
        Arrays.fill(this.deviceName, (byte) 0);
        Arrays.fill(this.startTime, (byte) 0);
        Arrays.fill(this.endTime, (byte) 0);
        Arrays.fill(this.extraPayload, (byte) 0);
        Arrays.fill(this.ipAddress, (byte) 0);
        Arrays.fill(this.gatewayAddress, (byte) 0);
        Arrays.fill(this.accessFlags, (byte) 0);
        Arrays.fill(this.permissions, (byte) 0);
        Arrays.fill(this.groupFlags, (byte) 0);
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    /**
     * Clears all 32 name bytes first, then copies at most 32 encoded bytes; null leaves the name
     * blank.
     */
    public void setDeviceName(String name) {
        Arrays.fill(this.deviceName, (byte) 0);
        if (name != null) {
            byte[] sourceBytes = name.getBytes();
            int copyLength = sourceBytes.length;
            if (copyLength > this.deviceName.length) {
                copyLength = this.deviceName.length;
            }

            System.arraycopy(sourceBytes, 0, this.deviceName, 0, copyLength);
        }
    }

    /**
     * Copies exactly three bytes. A non-null array shorter than three makes arraycopy throw
     * IndexOutOfBoundsException, extra bytes are ignored, and null keeps the old end time.
     */
    public void setEndTime(byte[] endTime) {
        if (endTime != null) {
            System.arraycopy(endTime, 0, this.endTime, 0, this.endTime.length);
        }
    }

    /**
     * The fixed head is sourceAddress, the 32-byte name, targetAddress, sessionId and the four
     * command bytes. The buffer is zero-filled, so any byte the chosen branches skip is sent as
     * zero.
     */
    public byte[] toBytes() {
        int cursor = 0;
        byte[] buffer = new byte[84];
        Arrays.fill(buffer, (byte) 0);
        byte[] bytes = ByteUtils.intToBytes(this.sourceAddress);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        System.arraycopy(this.deviceName, 0, buffer, cursor, this.deviceName.length);
        cursor += this.deviceName.length;
        bytes = ByteUtils.intToBytes(this.targetAddress);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        bytes = ByteUtils.intToBytes(this.sessionId);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        buffer[cursor] = this.command;
        ++cursor;
        buffer[cursor] = this.subCommandCode;
        ++cursor;
        buffer[cursor] = this.dataType;
        ++cursor;
        buffer[cursor] = this.checkFlag;
        ++cursor;
        // Masking with 255 compares command and deviceKind as unsigned values, so a stored byte of
        // -1 counts as 255 and matches none of the listed codes.
        int commandValue = this.command & 255;
        int deviceKindValue = this.deviceKind & 255;
	// When controlFlags has bit value 2 set, the schedule block (start time, end time, weekday,
	// enabled flag) is written whatever the sub-command. When the bit is clear, sub-commands 0 and
	// 1 write that block only for data types 2 and 4, and nothing otherwise. Every other
	// sub-command writes the index range, step interval, repeat mode and time step instead.
	// Example: controlFlags 0, sub-command 1 and data type 3 add no bytes here.
	if ((this.controlFlags & 255 & 2) == 0) {
		if (this.subCommandCode == 0 || this.subCommandCode == 1) {
			if (this.dataType == 2 || this.dataType == 4) {
				byte[] startTimeBytes = this.startTime;
                System.arraycopy(startTimeBytes, 0, buffer, cursor, startTimeBytes.length);
                cursor += this.startTime.length;
                System.arraycopy(this.endTime, 0, buffer, cursor, this.endTime.length);
                cursor += this.endTime.length;
                buffer[cursor] = this.weekday;
                ++cursor;
                buffer[cursor] = this.enabledFlag;
                ++cursor;
            }
        } else {
            bytes = ByteUtils.shortToBytes(this.startIndex);
            System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
            cursor += bytes.length;
            bytes = ByteUtils.shortToBytes(this.endIndex);
            System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
            cursor += bytes.length;
            bytes = ByteUtils.shortToBytes(this.stepInterval);
            System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
            cursor += bytes.length;
            buffer[cursor] = this.repeatMode;
            ++cursor;
            buffer[cursor] = this.timeStep;
            ++cursor;
        }
    } else {
        System.arraycopy(this.startTime, 0, buffer, cursor, this.startTime.length);
        cursor += this.startTime.length;
        System.arraycopy(this.endTime, 0, buffer, cursor, this.endTime.length);
        cursor += this.endTime.length;
        buffer[cursor] = this.weekday;
        ++cursor;
        buffer[cursor] = this.enabledFlag;
        ++cursor;
    }

    // Command 19 with device kind 0 writes the IP address, gateway and port. Commands 1 and 23
    // write the ten-byte extraPayload. Every other command, including 19 with a non-zero device
    // kind, writes maxValue, minValue, unitCode and precision.
    if (commandValue == 19 && deviceKindValue == 0) {
        System.arraycopy(this.ipAddress, 0, buffer, cursor, this.ipAddress.length);
        cursor += this.ipAddress.length;
        System.arraycopy(this.gatewayAddress, 0, buffer, cursor, this.gatewayAddress.length);
        cursor += this.gatewayAddress.length;
        bytes = ByteUtils.shortToBytes(this.port);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
    } else if (commandValue != 1 && commandValue != 23) {
        bytes = ByteUtils.intToBytes(this.maxValue);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        bytes = ByteUtils.intToBytes(this.minValue);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        buffer[cursor] = this.unitCode;
        ++cursor;
        buffer[cursor] = this.precision;
        ++cursor;
    } else {
        System.arraycopy(this.extraPayload, 0, buffer, cursor, this.extraPayload.length);
        cursor += this.extraPayload.length;
    }

    buffer[cursor] = this.controlFlags;
    ++cursor;
    buffer[cursor] = this.retryCount;
    ++cursor;
    // Commands 8, 27, 30 and 12 write the two accessFlags bytes. Otherwise command 19 with kind 0
    // writes permissions, command 20 writes groupFlags, and the rest write timeout. Example:
    // setCommand(19) with setDeviceKind(0) takes the network branch above and permissions here,
    // while setDeviceKind(1) switches both to maxValue/minValue and timeout.
    if (commandValue != 8 && commandValue != 27 && commandValue != 30 && commandValue != 12) {
        if (commandValue == 19 && deviceKindValue == 0) {
            System.arraycopy(this.permissions, 0, buffer, cursor, this.permissions.length);
            cursor += this.permissions.length;
        } else if (commandValue == 20) {
            System.arraycopy(this.groupFlags, 0, buffer, cursor, this.groupFlags.length);
            cursor += this.groupFlags.length;
        } else {
            bytes = ByteUtils.shortToBytes(this.timeout);
            System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
            cursor += bytes.length;
        }
    } else {
        System.arraycopy(this.accessFlags, 0, buffer, cursor, this.accessFlags.length);
        cursor += this.accessFlags.length;
    }

    // deviceKind, deviceSubtype, revision and the public version always close the frame, at a
    // position that shifts with the branches taken above.
    buffer[cursor] = this.deviceKind;
    ++cursor;
    buffer[cursor] = this.deviceSubtype;
    ++cursor;
    bytes = ByteUtils.intToBytes(this.revision);
    System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
    cursor += bytes.length;
        bytes = ByteUtils.intToBytes(this.version);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
    return buffer;
}

public void setSubCommand(byte subCommandCode) {
    this.subCommandCode = subCommandCode;
}

public void setDataType(byte dataType) {
    this.dataType = dataType;
}

public void setCheckFlag(byte checkFlag) {
    this.checkFlag = checkFlag;
}

public void setDeviceKind(byte deviceKind) {
    this.deviceKind = deviceKind;
}
}
