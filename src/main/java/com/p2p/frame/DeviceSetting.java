/*
 * Decodes and encodes an 84-byte device-setting record whose middle part has two layout choices.
 * One 8-byte section holds either three shorts and two tags, or two 3-byte arrays and two ports.
 * The next 12-byte section holds a 10-byte block plus two bytes when kind is 1 or 23, or two ints
 * and four state bytes for any other kind. The parser and toBytes both choose the first section by
 * bit 0x02 of the byte at record offset 66, which is dataA or stateC depending on kind. A setter
 * that changes kind, dataA or stateC therefore also changes which fields toBytes writes.
 */
package com.p2p.frame;

import java.io.Serializable;

import net.zalvelix.smarthome.ByteUtils;

// Detailed device-setting record with fixed and alternate field layouts.
public class DeviceSetting implements Serializable {
    private int serial = 0;
    /**
     * name is fixed at 32 bytes; setName truncates longer text and pads with zeros.
     */
    private byte[] name = new byte[32];

    private int owner = 0;
    private int created = 0;
    
    private byte kind = 0;      // Device kind.
    private byte subKind = 0;   // Device sub-kind.
    private byte flags = 0;     // Flag bits.
    private byte code = 0;      // Packed code byte.
    
    private short lengthA = 0;  // First packed length.
    private short lengthB = 0;  // Second packed length.
    private short lengthC = 0;  // Third packed length.
    private byte tagA = 0;      // First tag.
    private byte tagB = 0;      // Second tag.
    
    /**
     * addrA, addrB, portA and portB are used only by the layout with bit 0x02 set; lengthA through
     * tagB are used only by the other layout.
     */
    private byte[] addrA = new byte[3]; // Alternate address bytes.
    private byte[] addrB = new byte[3]; // Corresponding extra bytes.
    private byte portA = 0;     // First port.
    private byte portB = 0;     // Second port.
    
    /**
     * data, dataA and dataB are used only for kinds 1 and 23; valueA through stateD are used only
     * for the other kinds.
     */
    private byte[] data = new byte[10]; // Optional embedded data block.
    private byte dataA = 0;     // Packed data byte.
    private byte dataB = 0;     // Second packed data byte.
    
    private int valueA = 0;     // First numeric value.
    private int valueB = 0;     // Second numeric value.
    private byte stateA = 0;    // First state byte.
    private byte stateB = 0;    // Second state byte.
    private byte stateC = 0;    // Third state byte / selector.
    private byte stateD = 0;    // Fourth state byte.
    
    private short rate = 0;     // One of several generic numeric values.
    private byte levelA = 0;    // First level-like value.
    private byte levelB = 0;    // Second level-like value.
    
    private int timeA = 0;      // First packed time value.
    private int timeB = 0;      // Second packed time value.
    
    private int total = 0;      // Total metadata.
    
    // Create an empty record.
    public DeviceSetting() {
        reset();
    }
    
    // Parse the record from raw bytes.
    // Byte at offset + 66 bit 1 selects one of two layouts.

    public DeviceSetting(byte[] _data, int offset) {
        // A null array leaves all fields at their defaults. Otherwise the fixed header ends at
        // offset + 48, which is where cursor stands after code is read.
        int cursor = offset;
        reset();
        if (_data != null) {
            serial = ByteUtils.readInt(_data, cursor);
            cursor += 4;
            System.arraycopy(_data, cursor, name, 0, name.length);
            cursor += name.length;

            owner = ByteUtils.readInt(_data, cursor);
            cursor += 4;
            created = ByteUtils.readInt(_data, cursor);
            cursor += 4;
            
            kind = _data[cursor];
            cursor++;
            subKind = _data[cursor];
            cursor++;
            flags = _data[cursor];
            cursor++;
            code = _data[cursor];
            cursor++;
            
            // Masking with 0xff makes the kind unsigned, so a byte of 0x81 compares as 129 rather
            // than -127.
            int k = kind & 0xff;
             
            // cursor is offset + 48 here, so alt is offset + 66. For kinds 1 and 23, skipping the
            // 8-byte layout section and the 10-byte data block reaches dataA; for other kinds,
            // skipping two ints and two state bytes reaches stateC. Both land at 66, and this byte
            // is read before either of those fields is parsed.
            int alt = cursor + 8 + 10;  // flag byte for the alternate layout
            
            // A selector byte of 0x03 has bit 0x02 set and picks the address branch, while 0x01
            // picks the length branch. Both branches read 8 bytes, so later offsets do not depend
            // on the choice.
            if ((_data[alt] & 0xff & 0x02) == 0) {
                lengthA = ByteUtils.readShort(_data, cursor);
                cursor += 2;
                lengthB = ByteUtils.readShort(_data, cursor);
                cursor += 2;
                lengthC = ByteUtils.readShort(_data, cursor);
                cursor += 2;
                
                tagA = _data[cursor];
                cursor++;
                tagB = _data[cursor];
                cursor++;
                
            } else  {
                System.arraycopy(_data, cursor, addrA, 0, addrA.length);
                cursor += addrA.length;
                System.arraycopy(_data, cursor, addrB, 0, addrB.length);
                cursor += addrB.length;
                
                portA = _data[cursor];
                cursor++;
                portB = _data[cursor];
                cursor++;
            }

            // Kinds 1 and 23 keep a byte block instead of one numeric value.
            if (k == 1 || k == 23) {
                // Both kind branches read 12 bytes, so rate always starts at offset + 68.
                System.arraycopy(_data, cursor, data, 0, data.length);
                cursor += data.length;
                
                dataA = _data[cursor];
                cursor++;
                dataB = _data[cursor];
                cursor++;
            } else {
                valueA = ByteUtils.readInt(_data, cursor);
                cursor += 4;
                valueB = ByteUtils.readInt(_data, cursor);
                cursor += 4;
                
                stateA = _data[cursor];
                cursor++;
                stateB = _data[cursor];
                cursor++;
                stateC = _data[cursor];
                cursor++;
                stateD = _data[cursor];
                cursor++;
            }
            
            rate = ByteUtils.readShort(_data, cursor);
            cursor += 2;
            
            levelA = _data[cursor];
            cursor++;
            levelB = _data[cursor];
            cursor++;
            
            timeA = ByteUtils.readInt(_data, cursor);
            cursor += 4;
            timeB = ByteUtils.readInt(_data, cursor);
            cursor += 4;
            
            // The last field sits at offset + 80, so a full record needs 84 bytes from offset.
            total = ByteUtils.readInt(_data, cursor);
        }
    }
    
    // Clear fixed-size buffers.
    private void reset() {
        // Only the arrays are cleared; scalar fields keep their initializer values.
        java.util.Arrays.fill(name, (byte)0);
        java.util.Arrays.fill(addrA, (byte)0);
        java.util.Arrays.fill(addrB, (byte)0);
        
        java.util.Arrays.fill(data, (byte)0);
    }

    public void setStateC(byte stateC) {
        this.stateC = stateC;
    }

    public void setName(String name) {
        // Clearing first means a null name leaves the field all zeros and a short name leaves no
        // old bytes behind. getBytes uses the platform default charset, so the byte length can
        // exceed the character count.
        java.util.Arrays.fill(this.name, (byte)0);
        if (name != null) {
            byte[] src = name.getBytes();
            int len = src.length;
            if(len > this.name.length) {
                len = this.name.length;
            }
            System.arraycopy(src, 0, this.name, 0, len);
        }
    }

    public void setAddrA(byte[] address) {
        if (address != null) {
            // Copies at most three bytes. A shorter array overwrites only the leading bytes and
            // leaves the rest as they were.
            int len = addrA.length;
            if(len > address.length) {
                len = address.length;
            }
            System.arraycopy(address, 0, addrA, 0, len);
        }
    }

    // Serialize the record into the currently selected wire layout.
    public byte[] toBytes() {
        // The fields add up to exactly 84 bytes: a 48-byte header, the 8-byte layout section, the
        // 12-byte kind section, 4 bytes of rate and levels, and 12 bytes of times and total.
        byte[] data = new byte[84];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        part = ByteUtils.intToBytes(serial);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        
        System.arraycopy(name, 0, data, cursor, name.length);
        cursor += name.length;
        
        part = ByteUtils.intToBytes(owner);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.intToBytes(created);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        
        data[cursor] = kind;
        cursor++;
        data[cursor] = subKind;
        cursor++;
        data[cursor] = flags;
        cursor++;
        data[cursor] = code;
        cursor++;
         
        // Uses the same unsigned kind as the parser, so the kind section written below matches the
        // one the parser expects for that kind.
        int k = kind & 0xff;
        
        // Same layout selector as the parser.
        if ((((k == 1 || k == 23) ? dataA : stateC) & 0xff & 0x02) == 0) {
            part = ByteUtils.shortToBytes(lengthA);
            System.arraycopy(part, 0, data, cursor, part.length);
            cursor += part.length;
            part = ByteUtils.shortToBytes(lengthB);
            System.arraycopy(part, 0, data, cursor, part.length);
            cursor += part.length;
            part = ByteUtils.shortToBytes(lengthC);
            System.arraycopy(part, 0, data, cursor, part.length);
            cursor += part.length;
            
            data[cursor] = tagA;
            cursor++;
            data[cursor] = tagB;
            cursor++;
            
        } else  {
            System.arraycopy(addrA, 0, data, cursor, addrA.length);
            cursor += addrA.length;
            System.arraycopy(addrB, 0, data, cursor, addrB.length);
            cursor += addrB.length;
            
            data[cursor] = portA;
            cursor++;
            data[cursor] = portB;
            cursor++;
        }
        
        // Only one branch's fields are written and the other branch's values are dropped; for
        // example, valueA is lost for kind 1.
        if (k == 1 || k == 23) {
            System.arraycopy(this.data, 0, data, cursor, this.data.length);
            cursor += this.data.length;
            
            data[cursor] = dataA;
            cursor++;
            data[cursor] = dataB;
            cursor++;
        } else {
            part = ByteUtils.intToBytes(valueA);
            System.arraycopy(part, 0, data, cursor, part.length);
            cursor += part.length;
            part = ByteUtils.intToBytes(valueB);
            System.arraycopy(part, 0, data, cursor, part.length);
            cursor += part.length;
            
            data[cursor] = stateA;
            cursor++;
            data[cursor] = stateB;
            cursor++;
            data[cursor] = stateC;
            cursor++;
            data[cursor] = stateD;
            cursor++;
        }
        
        part = ByteUtils.shortToBytes(rate);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        data[cursor] = levelA;
        cursor++;
        data[cursor] = levelB;
        cursor++;
        
        part = ByteUtils.intToBytes(timeA);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.intToBytes(timeB);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        
        part = ByteUtils.intToBytes(total);
        System.arraycopy(part, 0, data, cursor, part.length);
        
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setAddrB(String address) {
        if (address != null) {
            // Only the first three of the four bytes from intToBytes are copied into addrB. A
            // non-numeric string makes Integer.parseInt throw NumberFormatException.
            byte[] part = ByteUtils.intToBytes(Integer.parseInt(address));
            System.arraycopy(part, 0, addrB, 0, addrB.length);
        }
    }

    public void setPortA(String port) {
        if (port != null) {
            // The cast keeps the low 8 bits, so "300" stores 44 and "255" stores -1.
            portA = (byte)Integer.parseInt(port);
        }
    }

    public void setPortB(String port) {
        if (port != null) {
            portB = (byte)Integer.parseInt(port);
        }
    }

    public void setDataB(String data) {
        // Uses the same low-8-bit cast as the ports. A null or non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        dataB = (byte)Integer.parseInt(data);
    }
    
    public void setTimeA(String time) {
        // Parsed as a hexadecimal string.
        if (time != null) {
            // For example, "1a" stores 26, and a non-hex string throws NumberFormatException.
            timeA = Integer.parseInt(time, 16);
        }
    }
}
