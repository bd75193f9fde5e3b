/*
 * Holds one device record and converts it between a 76-byte body and typed fields. The constructor
 * reads the body from a start offset; the eight bytes after level depend on type, subtype and bit
 * 0x02 of status, and the ten bytes after them and the two-byte tail before counter depend on type
 * and, for type 0x13, on counter. As status and counter come later in the body, the constructor
 * peeks ahead at them. toBytes writes the same body from the current fields, so setting type,
 * subtype, mode, status or counter first moves or replaces later fields. Status also carries flag
 * bits shared by several accessors.
 */
package com.p2p.frame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalvelix.smarthome.ByteUtils;

public class DevicePacket implements Serializable
{
	private int serial = 0;
	/**
	 * Fixed 32-byte area; setName truncates or zero-pads into it.
	 */
	private byte[] name = new byte[128 / 4];
	private int key = 0;
	private byte header = 0;
	/**
	 * headerA..C occupy the three bytes after header only for type 0x24; other types skip them on
	 * read and leave them zero on write.
	 */
	private byte headerA = 0;
	private byte headerB = 0;
	private byte headerC = 0;
	private byte type = 0;
	private byte subType = 0;
	private byte mode = 0;
	private byte level = 0;

	private short period = 0;
	private short timeoutValue = 0;
	private short threshold = 0;
	private byte lowValue = 0;
	private byte highValue = 0;

	/**
	 * startTime, endTime, gapA and gapB share the eight bytes after level with period,
	 * timeoutValue, threshold, lowValue and highValue; a packet reads or writes only one group.
	 */
	private byte[] startTime = new byte[3];
	private byte[] endTime = new byte[3];
	private byte gapA = 0;
	private byte gapB = 0;
	private byte[] schedule = new byte[5 * 2];

	/**
	 * Flag bits read by the is* methods and set by the flag setters; bit 0x02 also picks the
	 * eight-byte layout.
	 */
	private byte status = 0;
	private byte extStatus = 0;
	private int energy = 0;
	private int valueB = 0;
	private byte channel = 0;
	private byte subChannel = 0;

	private byte[] slots = new byte[4];
	private byte[] ids = new byte[4];
	private short extraCode = 0;

	private byte sensorA = 0;
	private byte sensorB = 0;
	private byte sensorC = 0;
	private byte sensorD = 0;
	private byte sensorE = 0;
	private byte sensorF = 0;
	private byte sensorG = 0;
	private byte sensorH = 0;
	private short sensorTotal = 0;

	private short offset = 0;
	private byte[] ratio = new byte[2];
	private byte[] levels = new byte[2];
	private byte[] weights = new byte[2];
	private byte counter = 0;
	private byte checksum = 0;
	private int timestamp = 0;
	
	/**
	 * reserved, lastKey and the alarm fields are parsed only from bytes past position 76 in a
	 * non-extended packet, and toBytes never writes them.
	 */
	private byte[] reserved = new byte[4*2];
	private byte lastKey = 0;
	private byte alarmValue = 0;
	private byte alarmLevel = 0;

	private int maxCount = 25;
	
	public long timeMillis = 0;
	public int index = -1;
	public int retries = 0;
	public int timeout = 0;
	public boolean connected = false;
	/**
	 * Copied from the constructor flag; picks whether bytes past position 76 are read as reserved,
	 * alarm and level fields or as a skipped word followed by extraData.
	 */
	public boolean extended = false;
	public int extraData = 0;

	public byte fanSpeed = 0;
	public byte heatLevel = 0;
	public byte coolLevel = 0;
	public byte fanLevel = 0;
	public byte dampLevel = 0;
	
	public byte sensorMode  = 0;
	public byte sensorType  = 0;
	
	public short powerA = 0;
	public short powerB = 0;
	public int   energyA = 0;
	public int   energyB = 0;
	public int   totalA = 0;
	public int   totalB = 0;
	
	public int   durationA = 0;
	public int   durationB = 0;
	
	public short version = 3;
	public short protocol = 1;
	public byte frameLength = 46;
	public byte packetSize = 10;
	
    public List<ExtraInfo> records = null;

	public Map<Integer, List> groups = new HashMap<Integer, List>();

	public DevicePacket()
	{
		reset();
	}

	/**
	 * Reads a body starting at offset; a null src leaves the declared defaults. Positions from
	 * offset: serial 0..3, name 4..35, key 36..39, header 40, headerA..C 41..43, type 44, subType
	 * 45, mode 46, level 47, eight-byte block 48..55, ten-byte block 56..65, status 66, extStatus
	 * 67, two-byte tail 68..69, counter 70, checksum 71, timestamp 72..75.
	 */
	public DevicePacket(byte[] src, int offset, boolean bExtOpened)
	{
		reset();

		if (src != null)
		{
			int val;

			val = ByteUtils.readInt(src, offset);
			serial = val;
			offset += 4;

			System.arraycopy(src, offset, name, 0, name.length);
			offset += name.length;

			val = ByteUtils.readInt(src, offset);
			key = val;
			offset += 4;

			header = src[offset++];

			// Peeks at position 44 because type decides whether the three bytes after header are
			// headerA..C; the read below stores the same byte again.
			type = src[offset + 3];

			if (type == (byte) (0x24 & 0xff))
			{
				headerA = src[offset++];
				headerB = src[offset++];
				headerC = src[offset++];
			} else
			{
				offset += 3;
			}

			type = src[offset++];
			subType = src[offset++];
			mode = src[offset++];
			level = src[offset++];

			extended = bExtOpened;
			if ((type & 0xff) == 0x01 || (type & 0xff) == 0x17)
			{
				period = ByteUtils.readShort(src, offset);
				offset += 2;

				timeoutValue = ByteUtils.readShort(src, offset);
				offset += 2;

				threshold = ByteUtils.readShort(src, offset);
				offset += 2;

				lowValue = src[offset++];
				highValue = src[offset++];
			} else
			{
				// Peeks at position 66, the status byte (48 plus the eight- and ten-byte blocks),
				// before it is parsed. With bit 0x02 set every subtype takes the time layout; with
				// it clear subtypes 0 and 1 do and the rest take the period layout.
				int ver = src[offset + 8 + 10] & 0xff;
				if ((ver & 0x02) == 0)
				{
					if (subType == 0 || subType == 1)
					{
						System.arraycopy(src, offset, startTime, 0, startTime.length);
						offset += startTime.length;

						System.arraycopy(src, offset, endTime, 0, endTime.length);
						offset += endTime.length;

						gapA = src[offset++];
						gapB = src[offset++];
					} else
					{
						period = ByteUtils.readShort(src, offset);
						offset += 2;

						timeoutValue = ByteUtils.readShort(src, offset);
						offset += 2;

						threshold = ByteUtils.readShort(src, offset);
						offset += 2;

						lowValue = src[offset++];
						highValue = src[offset++];
					}
				} else
				{
					System.arraycopy(src, offset, startTime, 0, startTime.length);
					offset += startTime.length;

					System.arraycopy(src, offset, endTime, 0, endTime.length);
					offset += endTime.length;

					gapA = src[offset++];
					gapB = src[offset++];
				}
			}
			
			// Peeks at the counter byte without advancing: it follows the 10-byte block, status,
			// extStatus and the 2-byte tail, so it is byte 70 of the body, the byte toBytes tests.
			short extVer = (short)((src[offset + 10 + 2 + 2]) & 0xff);


			// Type 0x13 uses slots and ids only while the counter byte is 0; with any other
			// counter it falls through to the energy branch.
			if (type == (byte) (0x13 & 0xff) && extVer == 0)
			{
				System.arraycopy(src, offset, slots, 0, slots.length);
				offset += slots.length;

				System.arraycopy(src, offset, ids, 0, ids.length);
				offset += ids.length;

				// the extra code is skipped when parsing
				offset += 2;

				status = src[offset++];
				extStatus = src[offset++];
			} else if (type == (byte) (0x24 & 0xff))
			{
				sensorA = src[offset++];
				sensorB = src[offset++];
				sensorC = src[offset++];
				sensorD = src[offset++];
				sensorE = src[offset++];
				sensorF = src[offset++];
				sensorG = src[offset++];
				sensorH= src[offset++];
				
				sensorTotal = ByteUtils.readShort(src, offset);
				offset += 2;

				status = src[offset++];
				extStatus = src[offset++];
			}
			else if ((type & 0xff) == 0x01 || (type & 0xff) == 0x17)
			{
				System.arraycopy(src, offset, schedule, 0, schedule.length);
				offset += schedule.length;

				status = src[offset++];
				extStatus = src[offset++];
			} else
			{
				energy = ByteUtils.readInt(src, offset);
				offset += 4;

				valueB = ByteUtils.readInt(src, offset);
				offset += 4;

				channel = src[offset++];
				subChannel = src[offset++];

				status = src[offset++];
				extStatus = src[offset++];
			}

			// The tail holds ratio for types 0x08, 0x1b, 0x1e and 0x0c, levels for 0x13 with
			// counter 0, weights for 0x14, and otherwise a short stored in the offset field.
			if ((type & 0xff) == 0x08 || (type & 0xff) == 0x1b || (type & 0xff) == 0x1e || (type & 0xff) == 0x0c)
			{
				System.arraycopy(src, offset, ratio, 0, ratio.length);
				offset += ratio.length;
			} 
			else if ((type & 0xff) == 0x13 && extVer == 0)
			{
				System.arraycopy(src, offset, levels, 0, levels.length);
				offset += levels.length;
			} 
			else if ((type & 0xff) == 0x14)
			{
				System.arraycopy(src, offset, weights, 0, weights.length);
				offset += weights.length;
			} 
			else
			{
				// this. is needed because the parameter named offset hides the field.
				this.offset = ByteUtils.readShort(src, offset);
				offset += 2;
			}

			counter = src[offset++];
			checksum = src[offset++];
			val = ByteUtils.readInt(src, offset);
			timestamp = val;
			offset += 4;

			// The test uses the whole array length, not the length after the start offset; the
			// non-extended tail reads 15 bytes past position 76 and the extended one 8, ending at
			// 83.
			if (src.length > (76))
			{
				if (!extended)
				{
					System.arraycopy(src, offset, reserved, 0, reserved.length);
					offset += reserved.length;

					lastKey = src[offset++];
					alarmValue = src[offset++];
					alarmLevel = src[offset++];
					
					heatLevel = src[offset++];
					coolLevel = src[offset++];
					fanLevel = src[offset++];
					dampLevel = src[offset++];
				}
				else
				{
					offset += 4;
					extraData = ByteUtils.readInt(src, offset);
					offset += 4;
				}
			}
		}
	}

	/**
	 * Zero-fills name, startTime, endTime, schedule, slots, ids, ratio, levels and weights but not
	 * reserved; scalar fields keep their declared values.
	 */
	private void reset()
	{
		Arrays.fill(name, (byte) 0);

		Arrays.fill(startTime, (byte) 0);
		Arrays.fill(endTime, (byte) 0);
		Arrays.fill(schedule, (byte) 0);

		Arrays.fill(slots, (byte) 0);
		Arrays.fill(ids, (byte) 0);
		
		Arrays.fill(ratio, (byte) 0);
		Arrays.fill(levels, (byte) 0);
		Arrays.fill(weights, (byte) 0);
	}

	/**
	 * Reads bit 0x40, which setRunning and setAlarmValue write; setHeating writes 0x04 instead.
	 */
	public boolean isHeating()
	{
		return (status & 0x40) != 0;
	}

	/**
	 * Reads bit 0x80, the flag setAlarmLevel writes; setCooling writes 0x08.
	 */
	public boolean isCooling()
	{
		return (status & 0x80) != 0;
	}

	public byte getAlarmValue()
	{

		return alarmValue;
	}

	public byte getAlarmLevel()
	{

		return alarmLevel;
	}

	/**
	 * Bit 0x04, the same bit setHeating and setHeatingFlag write.
	 */
	public boolean isTimerOn()
	{
		return (status & (1 << 2)) != 0;
	}

	/**
	 * Bit 0x08, written by setCooling and setCoolingFlag; setLocked writes 0x20.
	 */
	public boolean isLocked()
	{
		return (status & (1 << 3)) != 0;
	}

	/**
	 * Empties each list before dropping it, so code still holding one sees it emptied, then maps
	 * keys 0..19 to fresh ArrayLists.
	 */
	public void resetGroups()
	{
		if (groups.size() != 0)
		{
			Iterator it = groups.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry<Integer, List> pairs = (Map.Entry<Integer, List>) it.next();
				pairs.getValue().clear();
			}
			groups.clear();
		}

		for (int i = 0; i < 20; i++)
		{
			Integer key = new Integer(i);
			List newList = new ArrayList();
			groups.put(key, newList);
		}
	}

	/**
	 * Encodes with the platform default charset, keeps at most 32 bytes and zero-fills the rest;
	 * null leaves all 32 zero. A 40-byte encoding loses its last 8 bytes.
	 */
	public void setName(String name)
	{
		Arrays.fill(this.name, (byte) 0);

		if (name != null)
		{
			byte[] chrs = name.getBytes();
			int nLength = chrs.length;
			if (nLength > this.name.length)
			{
				nLength = this.name.length;
			}

			System.arraycopy(chrs, 0, this.name, 0, nLength);
		}
	}

	public void setHeating(boolean heating)
	{
		if (heating)
		{
			status |= (1 << 2);
		} else
		{
			status &= ~(1 << 2);
		}
	}

	/**
	 * Bit 0x40 flags the alarm; clearing it also zeros alarmValue. setRunning uses the same bit,
	 * so each can clear what the other set.
	 */
	public void setAlarmValue(boolean alarm,byte alarmValue)
	{
		if(alarm)
		{
			status |= (1 << 6);
			this.alarmValue = alarmValue;
		}
		else
		{
			status &= ~(1 << 6);
			this.alarmValue = (byte)0X00;
		}
	}
	public void setType(byte type)
	{
		this.type = type;
	}

	/**
	 * Copies exactly three bytes; null is ignored and a shorter array makes System.arraycopy
	 * throw.
	 */
	public void setEndTime(byte[] endTime)
	{
		if (endTime != null)
		{
			System.arraycopy(endTime, 0, this.endTime, 0, this.endTime.length);
		}
	}

	public void setKey(int key)
	{
		this.key = key;
	}

	public void setSlot(int index, byte slot)
	{
		if ((index < 4) && (index >= 0))
		{
			slots[index] = slot;
		}
	}

	public void setPeriod(short period)
	{
		this.period = period;
	}

	/**
	 * Same emptying as resetGroups, but no keys are added back, so groups.get(n) then returns
	 * null.
	 */
	public void clearGroups()
	{
		if (groups.size() != 0)
		{
			Iterator it = groups.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry<Integer, List> pairs = (Map.Entry<Integer, List>) it.next();
				pairs.getValue().clear();
			}
			groups.clear();
		}
	}

	public void setCooling(boolean cooling)
	{
		if (cooling)
		{
			status |= (1 << 3);
		} else
		{
			status &= ~(1 << 3);
		}

	}
	/**
	 * Bit 0x80, read by isCooling, marks alarmLevel as valid; invalid also zeros alarmLevel.
	 */
	public void setAlarmLevel(boolean valid, byte alarmLevel)
	{
		if (valid)
		{
			status |= (1 << 7);
			this.alarmLevel = alarmLevel;
		} else
		{
			status &= ~(1 << 7);
			this.alarmLevel = (byte)0X00;
		}		
	}

	public void setSubType(byte subType)
	{
		this.subType = subType;
	}

	public void setRatio(byte[] ratio)
	{
		if (ratio != null)
		{
			int count = this.ratio.length;
			if (count > ratio.length)
			{
				count = ratio.length;
			}

			System.arraycopy(ratio, 0, this.ratio, 0, count);
		}
	}

	public byte getSlot(int index)
	{
		if ((index < 4) && (index >= 0))
		{
			return slots[index];
		}

		return 0;
	}

	public void setId(int index, byte id)
	{
		if ((index < 4) && (index >= 0))
		{
			ids[index] = id;
		}
	}

	public void setThreshold(short threshold)
	{
		this.threshold = threshold;
	}

	/**
	 * Returns the internal array, so writes through it change what toBytes emits; getStartTime,
	 * getSchedule and getReserved do the same.
	 */
	public byte[] getEndTime()
	{
		return endTime;
	}

	public void setHeatingFlag(boolean heating)
	{
		if (heating)
		{
			status |= 0x04;
		} else
		{
			status &= ~(0x04);
		}
	}

	public void setMode(byte mode)
	{
		this.mode = mode;
	}

	public byte getId(int index)
	{
		if ((index < 4) && (index >= 0))
		{
			return ids[index];
		}

		return 0;
	}

	/**
	 * Indexes 0 and 2 set the low nibble of levels[0] and levels[1], 1 and 3 the high nibble,
	 * keeping the other. For 0 and 2 nibble is not masked, so bits above 0x0f reach the high
	 * nibble. Example: levels[0] 0x35, index 1, nibble 7 gives 0x05 | 0x70 = 0x75. Other indexes
	 * change nothing; it always returns 0.
	 */
	public byte setLevelNibble(int index, byte nibble)
	{
		if (index == 0)
		{
			levels[0] &= 0xf0;
			levels[0] |= nibble;
		} else if (index == 1)
		{
			levels[0] &= 0x0f;
			levels[0] |= (nibble << 4);
		} else if (index == 2)
		{
			levels[1] &= 0xf0;
			levels[1] |= nibble;
		} else if (index == 3)
		{
			levels[1] &= 0x0f;
			levels[1] |= (nibble << 4);
		}

		return 0;
	}

	public void setOffset(short offset)
	{
		this.offset = offset;
	}

	public void setLevel(byte level)
	{
		this.level = level;
	}

	public void setEnergy(int energy)
	{
		this.energy = energy;
	}

	/**
	 * No range check, unlike the slot and id setters: an index outside 0..1 throws
	 * ArrayIndexOutOfBoundsException, and getWeight does the same.
	 */
	public void setWeight(int index, byte weight)
	{
		weights[index] = weight;
	}

	public void setCoolingFlag(boolean cooling)
	{
		if (cooling)
		{
			status |= 0x08;
		} else
		{
			status &= ~(0x08);
		}
	}

	/**
	 * Returns a 76-byte array in the constructor's layout, with skipped regions zero; nothing past
	 * position 76 is written, so reserved, alarm and extraData fields are not emitted.
	 */
	public byte[] toBytes()
	{
		byte[] values = new byte[76];
		Arrays.fill(values, (byte) 0);

		int typeInt = (type & 0xff);
		int cnt = (counter & 0xff);

		byte[] buffer;
		int pos = 0;
		// A local cursor that hides the field; the tail below reaches the field as this.offset.
		int offset = pos;

		buffer = ByteUtils.intToBytes(serial);
		System.arraycopy(buffer, 0, values, offset, buffer.length);
		offset += buffer.length;

		System.arraycopy(name, 0, values, offset, name.length);
		offset += name.length;

		buffer = ByteUtils.intToBytes(key);
		System.arraycopy(buffer, 0, values, offset, buffer.length);
		offset += buffer.length;

		values[offset++] = header;

		if (typeInt == 0x24)
		{
			values[offset++] = headerA;
			values[offset++] = headerB;
			values[offset++] = headerC;
		} else
		{
			offset += 3;
		}

		values[offset++] = type;
		values[offset++] = subType;
		values[offset++] = mode;
		values[offset++] = level;

		// Types 0x01 and 0x17 take the period layout, as the parser reads them. For the others the
		// layout of the 8-byte block follows status bit 0x02, so setStatus can change where later
		// fields land.
		int ver = status & 0xff;
		boolean periodLayout = typeInt == 0x01 || typeInt == 0x17;
		if ((ver & 0x02) == 0x00 || periodLayout)
		{
			// With bit 0x02 clear, subtypes other than 0 and 1 take the period layout; subtypes 0
			// and 1 write times only in modes 2 and 4, and other modes leave the eight bytes zero,
			// which a parse reads back as zero times.
			if ((subType != 0 && subType != 1) || periodLayout)
			{
				buffer = ByteUtils.shortToBytes(period);
				System.arraycopy(buffer, 0, values, offset, buffer.length);
				offset += buffer.length;

				buffer = ByteUtils.shortToBytes(timeoutValue);
				System.arraycopy(buffer, 0, values, offset, buffer.length);
				offset += buffer.length;

				buffer = ByteUtils.shortToBytes(threshold);
				System.arraycopy(buffer, 0, values, offset, buffer.length);
				offset += buffer.length;

				values[offset++] = lowValue;
				values[offset++] = highValue;
			} else if ((mode == 2) || (mode == 4))
			{
				System.arraycopy(startTime, 0, values, offset, startTime.length);
				offset += startTime.length;

				System.arraycopy(endTime, 0, values, offset, endTime.length);
				offset += endTime.length;

				values[offset++] = gapA;
				values[offset++] = gapB;
			} else
			{
				offset += 8;
			}
		} else
		{
			System.arraycopy(startTime, 0, values, offset, startTime.length);
			offset += startTime.length;

			System.arraycopy(endTime, 0, values, offset, endTime.length);
			offset += endTime.length;

			values[offset++] = gapA;
			values[offset++] = gapB;
		}

		// A parsed packet's counter is that same peeked byte, so the choice of slots and ids
		// survives a parse and rewrite.
		if (typeInt == (0x13) && cnt == 0)
		{
			System.arraycopy(slots, 0, values, offset, slots.length);
			offset += slots.length;

			System.arraycopy(ids, 0, values, offset, ids.length);
			offset += ids.length;

			buffer = ByteUtils.shortToBytes(extraCode);
			System.arraycopy(buffer, 0, values, offset, buffer.length);
			offset += buffer.length;
		} else if (typeInt == (0x24))
		{
			values[offset++] = this.sensorA;
			values[offset++] = this.sensorB;
			values[offset++] = this.sensorC;
			values[offset++] = this.sensorD;
			values[offset++] = this.sensorE;
			values[offset++] = this.sensorF;
			values[offset++] = this.sensorG;
			values[offset++] = this.sensorH;

			buffer = ByteUtils.shortToBytes(sensorTotal);
			System.arraycopy(buffer, 0, values, offset, buffer.length);
			offset += buffer.length;
		} else if ((typeInt & 0xff) == 0x01 || (typeInt & 0xff) == 0x17)
		{
			System.arraycopy(schedule, 0, values, offset, schedule.length);
			offset += schedule.length;
		} else
		{
			buffer = ByteUtils.intToBytes(energy);
			System.arraycopy(buffer, 0, values, offset, buffer.length);
			offset += buffer.length;

			buffer = ByteUtils.intToBytes(valueB);
			System.arraycopy(buffer, 0, values, offset, buffer.length);
			offset += buffer.length;

			values[offset++] = channel;
			values[offset++] = subChannel;
		}

		values[offset++] = status;
		values[offset++] = extStatus;

		if (typeInt == (0x08) || typeInt == (0x1b) || typeInt == (0x1e) || typeInt == (0x0C))
		{
			System.arraycopy(ratio, 0, values, offset, ratio.length);
			offset += ratio.length;
		} else if (typeInt == (0x13) && cnt == 0)
		{
			System.arraycopy(levels, 0, values, offset, levels.length);
			offset += levels.length;
		} else if (typeInt == (0x14))
		{
			System.arraycopy(weights, 0, values, offset, weights.length);
			offset += weights.length;
		} else
		{
			buffer = ByteUtils.shortToBytes(this.offset);
			System.arraycopy(buffer, 0, values, offset, buffer.length);
			offset += buffer.length;
		}

		values[offset++] = counter;
		values[offset++] = checksum;
		buffer = ByteUtils.intToBytes(timestamp);
		System.arraycopy(buffer, 0, values, offset, buffer.length);
		offset += buffer.length;

		return values;
	}

	/**
	 * Masks to 0..65535, so a stored (short)0xFFFF reads as 65535.
	 */
	public int getPeriod()
	{
		return period & 0xffff;
	}

	public void setStatus(byte status)
	{
		this.status = status;
	}

	public void setRunning(boolean running)
	{
		if (running)
		{
			status |= 0x40;
		} else
		{
			status &= ~0x40;
		}
	}

	public void setValueB(int value)
	{
		valueB = value;
	}

	public void setLocked(boolean locked)
	{
		if (locked)
		{
			status |= 0x20;
		} else
		{
			status &= ~0x20;
		}
	}

	public byte[] getSchedule()
	{
		return schedule;
	}

	public void setRatioA(byte ratio)
	{
		this.ratio[0] = ratio;
	}

	/**
	 * Keeps the low byte as checksum (0x1234 stores 0x34). For type 0x24 the value is also split
	 * by ByteUtils.intToBytes: bits 0x01, 0x02, 0x04 and 0x08 of its first byte set or clear
	 * status bits 0x04, 0x08, 0x40 and 0x20, and its second byte becomes sensorH.
	 */
	public void setChecksum(int checksumValue)
	{
		this.checksum = (byte) checksumValue;

		if (type == (byte) 0x24)
		{
			byte[] buffer = ByteUtils.intToBytes(checksumValue);

			if ((buffer[0] & 0x01) != 0)
			{
				this.setHeatingFlag(true);
			} else
			{
				this.setHeatingFlag(false);
			}

			if ((buffer[0] & 0x02) != 0)
			{
				this.setCoolingFlag(true);
			} else
			{
				this.setCoolingFlag(false);
			}

			if ((buffer[0] & 0x04) != 0)
			{
				this.setRunning(true);
			} else
			{
				this.setRunning(false);
			}

			if ((buffer[0] & 0x08) != 0)
			{
				this.setLocked(true);
			} else
			{
				this.setLocked(false);
			}
			
			this.setSensorH(buffer[1]);
		}
	}

	public byte getStatus()
	{
		return status;
	}

	/**
	 * Inverse of setLevelNibble; masking with 0x0f after the shift removes sign extension, so
	 * levels[0] = (byte)0xA5 gives 0x0A at index 1. Other indexes give 0.
	 */
	public byte getLevelNibble(int index)
	{
		int value = 0;
		if (index == 0)
		{
			value = levels[0] & 0x0f;
			value = value & 0xff;
		} else if (index == 1)
		{
			value = (levels[0] >> 4) & 0x0f;
			value = value & 0xff;
		} else if (index == 2)
		{
			value = levels[1] & 0x0f;
			value = value & 0xff;
		} else if (index == 3)
		{
			value = (levels[1] >> 4) & 0x0f;
			value = value & 0xff;
		}

		return (byte) value;
	}

	public void setRatioB(byte ratio)
	{
		this.ratio[1] = ratio;
	}

	public byte getWeight(int index)
	{
		return weights[index];
	}
	
	public int getEnergy()
	{
		return energy;
	}

	public void setChannel(byte channel)
	{
		this.channel = channel;
	}

	public int getValueB()
	{
		return valueB;
	}

	public void setSubChannel(byte subChannel)
	{
		this.subChannel = subChannel;
	}

	public void setMaxCount(int maxCount)
	{
		this.maxCount = maxCount;
	}

	public byte getChannel()
	{
		return this.channel;
	}

	public void setCounter(byte counter)
	{
		this.counter = counter;
	}

	public short getOffset()
	{
		return offset;
	}

	public void setLastKey(byte key)
	{
		this.lastKey = key;
	}

	public String getName()
	{
		return ByteUtils.readString(name, 0, name.length);
	}

	public void setSensorH(byte sensorH)
	{
		this.sensorH = sensorH;
	}
	
	public int getSerial()
	{
		return serial;
	}
	
	public int getKey()
	{
		return this.key;
	}
	
	public int getType()
	{
		return this.type & 0XFF;
	}
	
	/**
	 * Not masked, unlike getType and getCounter, so a stored 0x80 returns -128; getMode behaves
	 * the same.
	 */
	public int getSubType()
	{
		return this.subType;
	}
	
	public int getMode()
	{
		return this.mode;
	}
	
	public int getCounter()
	{
		return this.counter & 0XFF;
	}
	
	public byte getChecksum()
	{
		return this.checksum;
	}
	
	public short getThreshold()
	{
		return this.threshold;
	}
	
	public byte[] getStartTime()
	{
		return this.startTime;
	}
	
	public byte getRatioA()
	{
		return this.ratio[0];
	}

	public byte getRatioB()
	{
		return this.ratio[1];
	}

	public byte[] getReserved()
	{
		return this.reserved;
	}
	
	public byte getLastKey()
	{
		return this.lastKey;
	}
	
	public int getMaxCount()
	{
		return this.maxCount;
	}
}
