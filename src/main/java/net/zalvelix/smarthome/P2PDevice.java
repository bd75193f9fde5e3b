/*
 * Manages one peer-to-peer session with a hub device through the native PPPP API. It frames,
 * encrypts and writes control packets, decrypts incoming ones, and starts and stops worker threads
 * for connecting, receiving and playing audio and video, playback, intercom and recording. Results
 * reach the UI through two listener lists: frameListeners for bitmaps and status, dataListeners
 * for raw replies. initP2P runs once per process before any session; after that an instance goes
 * through connect, the start methods while sessionId is non-negative, then stopAV and disconnect
 * or clearAll. The two cipher key bytes change with each encrypted packet, so packets must be
 * encrypted in the order they are sent.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.decoder.util.AESCodec;
import com.decoder.util.AviRecord;
import com.decoder.util.G711;
import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.PeriodPacket;
import com.p2p.frame.Response;
import com.p2p.frame.ResponseFrame;
import com.p2p.frame.TimerPacket;
import com.p2p.frame.UpgradeHeader;
import com.p2p.frame.UserRecord;
import com.p2p.pppp_api.AVFrameHead;
import com.p2p.pppp_api.AVIOCtrlHead;
import com.p2p.pppp_api.AVStreamIOHead;
import com.p2p.pppp_api.Ex_IOCTRLAVStream;
import com.p2p.pppp_api.Ex_IOCTRLPlayRecord;
import com.p2p.pppp_api.PPPP_APIs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;

public class P2PDevice {
	/**
	 * Static, so it is shared by every device. startAudio, startAlarm, startTalk and stopTalk
	 * return -5000 while it is false.
	 */
	public static boolean audioEnabled = false;
	/**
	 * Static, so only one AudioTrack can be open across all devices: openAudio refuses while this
	 * is set, and closeAudio clears it.
	 */
	static boolean audioOpened = false;
	/**
	 * Read without the lock for stopRecord's early return; startRecord and stopRecord change it
	 * only while holding recordLock, together with recordThread.
	 */
	static volatile boolean recording = false;
	static Object recordLock = new Object();
	/**
	 * Cancelled and cleared by both connect and disconnect; nothing in this class schedules it.
	 */
	private TimerTask timeoutTask;
	private Timer timer;

	public G711 g711Codec = null;
	long rowId = 0L;
	String name = "";
	String deviceId = "";
	int sortOrder = 1;
	int infoType = 0;
	int securityStatus = -1;
	int retryCount = 0;
	String password = "";
	public int firmwareVersion = 0;
	public String securityPassword = "";
	public Bitmap lastBitmap = null;
	public String deviceType = "c";
	public String serverAddress = "";
	public String rfid = "";
	public int channel = 0;
	String resetKey = "";
	public int camIndex = -1;
	long playbackTime = 0L;
	byte streamType = 1;
	int status = 2100;
	int sessionMode = -1;
	int retryInterval = 0;
	int packetSeq = 0;
	boolean emailEnabled = false;
	boolean eventEnabled = false;
	boolean muted = false;
	boolean autoReconnect = true;
	/**
	 * Rolling XOR key for outgoing control packets (stream type 4); cipherKeyB below plays the
	 * same role for frame packets (type 3). Each encrypted packet that has a payload replaces the
	 * key, as encryptPacket shows.
	 */
	byte cipherKeyA = 2;//解码密钥A
	byte cipherKeyB = 3;//解码密钥B
	/**
	 * -1 means no session. Every sending method checks for a non-negative value, and isConnected
	 * looks at this field alone.
	 */
	int sessionId = -1;

	/**
	 * Both AES calls pass 16 as the key length, so only the first 16 bytes of this array take
	 * part.
	 */
	byte[] aesKey = new byte[32];

	/**
	 * Checked together with sessionId by sendIoCtrl, setPanTilt and playRecord; writePacket skips
	 * this check for packet type 1.
	 */
	volatile boolean connected = false;
	volatile boolean avRunning = false;
	volatile boolean live = false;

	AudioTrack audioTrack = null;

	public UpgradeHeader avStats = new UpgradeHeader();

	/**
	 * Each listener list is guarded by synchronizing on the list itself. The notify methods call
	 * listeners while holding that lock, so a slow callback delays add and remove calls from other
	 * threads.
	 */
	private LinkedList<ImageLoadListener> frameListeners = new LinkedList<ImageLoadListener>();
	private LinkedList<ResponseCallback> dataListeners = new LinkedList<ResponseCallback>();

	ConnectThread connectThread = null;
	AVStartThread avThread = null;
	AVReceiveThread videoThread = null;
	IOCtrlRecvThread ioCtrlThread = null;
	AudioPlayThread audioPlayThread = null;
	VideoPlayThread videoPlayThread = null;
	private IntercomThread intercomThread = null;
	private RecordThread recordThread = null;

	volatile boolean stopRequested = false;

	ByteChunkQueue videoQueue = new ByteChunkQueue();
	ByteChunkQueue audioQueue = new ByteChunkQueue();
	ByteChunkQueue recordQueue = new ByteChunkQueue();

	public ArrayList<String> cameraNames = new ArrayList<String>();
	public ArrayList<String> wifiNames = new ArrayList<String>();
	public ArrayList<String> roomNames = new ArrayList<String>();
	public ArrayList<String> presetNames = new ArrayList<String>();
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<String> eventNames = new ArrayList<String>();
	public ArrayList<String> userNames = new ArrayList<String>();
	public ArrayList<String> sceneNames = new ArrayList<String>();

	public int cameraCount = 0, wifiCount = 0, roomCount = 0, alarmCount = 0,
			presetCount = 0, fileCount = 0, eventCount = 0, userCount = 0,
			sceneCount = 0, groupCount = 0;

	public List<DevicePacket> cameraList = new ArrayList<DevicePacket>();
	public List<DevicePacket> wifiList = new ArrayList<DevicePacket>();
	public List<DevicePacket> roomList = new ArrayList<DevicePacket>();
	public List<DevicePacket> presetList = new ArrayList<DevicePacket>();
	public List<DevicePacket> fileList = new ArrayList<DevicePacket>();
	public List<DevicePacket> alarmList = new ArrayList<DevicePacket>();
	public List<DevicePacket> eventList = new ArrayList<DevicePacket>();
	public List<DevicePacket> userList = new ArrayList<DevicePacket>();
	public List<DevicePacket> sceneList = new ArrayList<DevicePacket>();
	public List<DevicePacket> groupList = new ArrayList<DevicePacket>();
	public List<DevicePacket> deviceList = new ArrayList<DevicePacket>();
	public List<DevicePacket> sensorList = new ArrayList<DevicePacket>();
	public List<DevicePacket> recordList = new ArrayList<DevicePacket>();
	public Vector<DeviceInfo> messageList = new Vector<DeviceInfo>();
	public List<DeviceSettings> taskList = new ArrayList<DeviceSettings>();
	public List<DeviceSettings> logList = new ArrayList<DeviceSettings>();
	public List<Response> schedule = new ArrayList<Response>();
	/**
	 * clearAll and disconnect both reset all six flags to false.
	 */
	public boolean busyCamera = false, busyWifi = false, busyRoom = false, busyAlarm = false, busyEvent = false, busyUser = false;

	public List<DevicePacket> cameraCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> wifiCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> roomCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> presetCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> fileCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> alarmCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> eventCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> userCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> sceneCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> groupCache = new ArrayList<DevicePacket>();
	public List<DevicePacket> deviceCache = new ArrayList<DevicePacket>();

	/**
	 * Emptied by clearAll and disconnect; before pendingWifi is cleared, clearGroups is called on
	 * each of its entries.
	 */
	public List<DevicePacket> pendingCameras = new ArrayList<DevicePacket>();
	public List<DevicePacket> pendingWifi = new ArrayList<DevicePacket>();
	public List<DevicePacket> pendingRooms = new ArrayList<DevicePacket>();

	TimerPacket statusInfo = null;
	public int sampleRate = 0, channelMode = 0, bufferSize = 64;
	/** Time zone index of the device (reply 235 / request 236), shown by ActivitySettingAdvanced_v3. */
	public int timezoneIndex = 0;
	/** Push notification state of the device on the account server: -1 unknown (ask the server), 0 off, 1 on. */
	public int pushStatus = -1;
	public List<UserRecord> streamSegments = new ArrayList<UserRecord>();
	public int width = 0, height = 0, fps = 0;
	public long videoTimestamp = 0, audioTimestamp = 0, alarmTimestamp = 0, ctrlTimestamp = 0, recordTimestamp = 0, talkTimestamp = 0;
	public byte[] videoHeader = null, audioHeader = null, alarmHeader = null, ctrlHeader = null, recordHeader = null, talkHeader = null;
	public int volume = 0;
	/**
	 * These five maps are emptied by both clearAll and disconnect.
	 */
	Map<Integer, Integer> channelMap = new HashMap<Integer, Integer>();
	Map<Integer, Integer> sizeMap = new HashMap<Integer, Integer>();
	Map<Integer, Integer> rateMap = new HashMap<Integer, Integer>();
	Map<Integer, Integer> typeMap = new HashMap<Integer, Integer>();
	Map<Integer, Integer> statusMap = new HashMap<Integer, Integer>();
	public ResponseFrame cameraInfo = null;
	/** 1 once the live view has checked this hub's password against the default one. */
	public int defaultPwdChecked = 0;
	public PeriodPacket deviceInfo = null;

	int errorCode = 0;
	private boolean released = false;

	/**
	 * Initializes the native P2P library with a fixed init string and sets up the AES codec. Both
	 * are process-wide, so call this once before any device connects, and pair it with deinitP2P.
	 * Returns the library's result code.
	 */
	public static int initP2P() {
		int back = PPPP_APIs.WiFly_Initialize("ADHOAFAJPFJHCKIJAIDBFNECDCJKGOJDGJBPAHHCFEJMOHKJCHFACHLCGKPOIIOFAOJPPACKPKJAEKCOMPMDMLAIICKOBEHFALCFGMANJGOIAKHCAHBEPJNOHMIBBBCLFBBKGKICHFJJDJEPFHCCAG".getBytes());
		AESCodec.AES_Init();
		return back;
	}

	public static int deinitP2P() {
		int back = PPPP_APIs.WiFly_DeInitialize();
		AESCodec.AES_Deinit();
		return back;
	}

	/**
	 * True for null or a zero-length string; connect uses it to refuse an unset resetKey.
	 */
	private boolean isEmpty(String val) {
		return (val == null || val.length() == 0);
	}

	/**
	 * Matches by identity and removes only the first match. A null listener or an empty list does
	 * nothing.
	 */
	public void removeFrameListener(ImageLoadListener listener) {
		synchronized (frameListeners) {
			if (listener == null || frameListeners.isEmpty())
				return;

			for (int i = 0; i < frameListeners.size(); i++) {
				if (frameListeners.get(i) == listener) {
					frameListeners.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Matches by identity and does not stop after a removal. A null listener or an empty list does
	 * nothing.
	 */
	public void removeDataListener(ResponseCallback listener) {
		synchronized (dataListeners) {
			if (listener == null || dataListeners.isEmpty())
				return;

			for (int i = 0; i < dataListeners.size(); i++) {
				if (dataListeners.get(i) == listener) {
					dataListeners.remove(i);
				}
			}
		}
	}

	/**
	 * Appends at the tail when not already present, so listeners are notified in the order they
	 * registered.
	 */
	public void addFrameListener(ImageLoadListener listener) {
		synchronized (frameListeners) {
			if (listener != null && !frameListeners.contains(listener))
				frameListeners.addLast(listener);
		}
	}

	/**
	 * Any entry identical to client is removed first and client is then appended, so registering
	 * again moves it to the tail. Example: with [A, B], adding A removes it at index 0, giving
	 * [B], and then appends it, giving [B, A].
	 */
	public void addDataListener(ResponseCallback client) {
		synchronized (dataListeners) {
			if (client != null && !dataListeners.isEmpty()) {
				for (int i = 0; i < dataListeners.size(); i++) {
					if (dataListeners.get(i) == client)
						dataListeners.remove(i);
				}
			}

			if (client != null && !dataListeners.contains(client))
				dataListeners.addLast(client);
		}
	}

	/**
	 * Delivers the bitmap to each frame listener on the caller's thread while the list is locked.
	 */
	void notifySnapshot(Bitmap img) {
		synchronized (frameListeners) {
			for (int i = 0; i < frameListeners.size(); i++) {
				ImageLoadListener r = frameListeners.get(i);
				r.onBitmap(img);
			}
		}
	}

	//UI通知
	void notifyStatus(int type, int val, int val2) {
		// Each listener receives this device as the source, together with the type code and two
		// values.
		synchronized (frameListeners) {
			for (int i = 0; i < frameListeners.size(); i++) {
				frameListeners.get(i).onResult(type, this, val, val2);
			}
		}
	}

	//数据通知
	void dispatchData(int type, byte[] val) {
		// Hands the raw reply bytes to each data listener in order, on the caller's thread, while
		// the list is locked.
		synchronized (dataListeners) {
			for (int i = 0; i < dataListeners.size(); i++) {
				dataListeners.get(i).onResponse(type, this, val);
			}
		}
	}

	public int sendIoCtrl(int dwIoType, byte[] aData, int aSize) {
		// Returns -5000 unless a session exists and the connected flag is set; otherwise the
		// packet goes out as type 4, which writePacket always encrypts.
		if (sessionId < 0 || !this.connected) {
			return -5000;
		}
		return writePacket(sessionId, dwIoType, aData, aSize, 4);
	}

	int writePacket(final int aHandle, final int dwIoType, final byte[] aData, int nDataSize, int nParam4) {
		// Builds a 20-byte header followed by the payload. Bytes 0-3 take
		// ByteUtils.intToBytes(nDataSize + 16), and then byte 3 is overwritten by nParam4. Bytes
		// 4-5 carry the low 16 bits of dwIoType, low byte first: 4401 (0x1131) gives 0x31 then
		// 0x11. Bytes 6-7 carry the payload size only when aData is non-null. Returns -5000 for a
		// negative size or type and -5001 when not connected, except for type 1. aData must hold
		// at least nDataSize bytes, or the copy throws.
		if (nDataSize < 0 || dwIoType < 0) {
			return -5000;//WiFly_Write 错误参数
		}
		if (nParam4 != 1 && !this.connected) {
			return -5001;
		}
		// An 8-byte payload gives a 28-byte buffer, with 24 passed to the length field.
		int nLen = nDataSize + 20;
		byte[] bSendBuffer = new byte[nLen];
		Arrays.fill(bSendBuffer, (byte) 0);

		byte[] bLen = ByteUtils.intToBytes(nDataSize + 16);

		System.arraycopy(bLen, 0, bSendBuffer, 0, 4);
		bSendBuffer[3] = (byte) nParam4;
		bSendBuffer[4] = (byte) dwIoType;
		bSendBuffer[5] = (byte) (dwIoType >>> 8);
		if (aData != null) {
			bSendBuffer[6] = (byte) nDataSize;
			bSendBuffer[7] = (byte) (nDataSize >>> 8);
			System.arraycopy(aData, 0, bSendBuffer, 20, nDataSize);
		}
		// Type 1 packets are the only ones sent unencrypted, so they never change the rolling
		// keys.
		if (nParam4 != 1) {
			encryptPacket(bSendBuffer, nLen);//加密
		}
		// Every packet built here goes out on native channel 2.
		return PPPP_APIs.WiFly_Write(aHandle, (byte) 2, bSendBuffer, nLen);
	}

	int writeCommand(int sessionId, byte[] abyData, int abyDataLen, byte cmdid) {
		// The sessionId parameter hides the field. Bytes 4-5 are fixed at 0xFF and 4, byte 7 holds
		// cmdid, and bytes 12-15 hold the payload length. The packet is always type 3 and always
		// encrypted, and it is written on channel 0. With null abyData nothing is sent and the
		// result is -1.
		int nCount = -1;
		int nLen = abyDataLen + 20;
		byte[] bSendBuffer = new byte[nLen];
		Arrays.fill(bSendBuffer, (byte) 0);
		byte[] bLen = ByteUtils.intToBytes(abyDataLen + 16);
		System.arraycopy(bLen, 0, bSendBuffer, 0, 4);
		bSendBuffer[3] = (byte) 3;
		if (abyData != null) {
			bSendBuffer[4] = (byte) 0xFF;
			bSendBuffer[5] = (byte) 4;
			bSendBuffer[7] = cmdid;
			byte[] bslen = ByteUtils.intToBytes(abyDataLen);
			System.arraycopy(bslen, 0, bSendBuffer, 12, 4);
			System.arraycopy(abyData, 0, bSendBuffer, 20, abyDataLen);
			encryptPacket(bSendBuffer, nLen);
			nCount = PPPP_APIs.WiFly_Write(sessionId, (byte) 0, bSendBuffer, nLen);
		}
		return nCount;
	}

	//连接线程
	public void connect(int interval) {
		// Does nothing until resetSessionId has copied deviceId into resetKey. A connect thread is
		// started only when none exists, so a later call just updates retryInterval and cancels
		// any pending timer.
		if (isEmpty(resetKey)) {
			return;
		}
		retryInterval = interval;
		if (connectThread == null) {
			connectThread = new ConnectThread(this);
			connectThread.start();
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	public synchronized boolean openAudio(int rate, int chan, int bits) {
		// chan 1 selects stereo, any other value mono; bits 1 selects 16-bit PCM, anything else
		// 8-bit. Returns false if a track is already open, if the minimum buffer size query fails,
		// or if the AudioTrack constructor throws. On success it also raises the system music
		// stream to its maximum volume.
		if (audioOpened)
			return false;

		int chanMode = (chan == 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO);
		int audioFmt = (bits == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);

		int minBufsize = AudioTrack.getMinBufferSize(rate, chanMode, audioFmt);
		if (minBufsize == AudioTrack.ERROR_BAD_VALUE || minBufsize == AudioTrack.ERROR)
			return false;

		try {
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, chanMode, audioFmt, minBufsize, AudioTrack.MODE_STREAM);
			AudioManager mAudioManager = (AudioManager) wiflyhome.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		audioTrack.play();
		audioOpened = true;
		return true;
	}

	//字节流乱序
	public byte[] hexToBytes(String hex) {
		// Reads two uppercase hex digits per byte and stores the bytes in reverse order. Example:
		// "0A1B" gives 0x0A at index 1 and 0x1B at index 0, so the result is {0x1B, 0x0A}.
		byte[] bytes = new byte[hex.length() / 2];
		String digital = "0123456789ABCDEF";
		for (int i = hex.length(), j = 0; j < i; j += 2) {
			int byte0 = digital.indexOf(hex.charAt(j)) << 4 | digital.indexOf(hex.charAt(j + 1));
			bytes[i / 2 - 1 - j / 2] = (byte) byte0;
		}
		return bytes;
	}

	//登陆凭证
	public void sendLogin(String user, byte[] key, byte[] extra) {
		// The payload is the reversed bytes of user, then the first two bytes of key, then the
		// first two bytes of extra, sent as control type 4401. key and extra must each hold at
		// least two bytes. The buffer grows past its initial capacity of 6 as needed.
		ByteArrayBuffer baf = new ByteArrayBuffer(6);

		byte[] tmp = hexToBytes(user);
		baf.append(tmp, 0, tmp.length);
		baf.append(key, 0, 2);
		baf.append(extra, 0, 2);

		this.sendIoCtrl(4401, baf.toByteArray(), baf.toByteArray().length);
	}

	//开始接收音视频数据
	public void startAV(int streamType, int camid, long timestamp) {
		// Does nothing while a start thread exists. Caller type 1 becomes internal stream type 1
		// (live, playbackTime 0). Caller type 2 becomes internal type 3 (playback from timestamp),
		// which later makes stopAV and playRecord use the playback path. Any other value is
		// ignored.
		System.out.println("P2PDev, startAV, camIndexFistStart=" + camid);

		if (avThread == null) {
			switch (streamType) {
			case 1:
				camIndex = camid;
				this.streamType = 1;
				playbackTime = 0;
				avThread = new AVStartThread(this);
				avThread.start();
				break;
			case 2:
				camIndex = camid;
				this.streamType = 3;
				playbackTime = timestamp;
				avThread = new AVStartThread(this);
				avThread.start();
				break;
			}
		}
	}

	/**
	 * Sends type 2 (stop video) for the current camera, waits 10 ms, and when enable is true also
	 * sends type 4 (stop audio) followed by another 10 ms pause. It does nothing without a session
	 * or with no camera selected.
	 */
	public void setStreamMode(boolean enable) {
		if (sessionId < 0 || !connected || camIndex < 0) {
			return;
		}
		byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
		writePacket(sessionId, 2, params, params.length, 4);
		try {
			Thread.sleep(10L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (enable) {
			writePacket(sessionId, 4, params, params.length, 4);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void switchCamera(int camid, boolean enable) {
		// Does nothing when camid is already the current camera. The old camera gets stop video
		// (2), plus stop audio (4) when enable is true; the new one gets start video (1), plus
		// start audio (3) when enable is true, with 10 ms pauses between writes. A negative camid
		// only stops the old camera and leaves camIndex unchanged.
		if (sessionId < 0 || !connected || camIndex == camid) {
			return;
		}
		if (camIndex >= 0) {
			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			writePacket(sessionId, 2, params, params.length, 4);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (enable) {//停止音频
				writePacket(sessionId, 4, params, params.length, 4);
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (camid >= 0) {
			camIndex = camid;
			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			writePacket(sessionId, 1, params, params.length, 4);
			if (enable) {//启动音频
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				writePacket(sessionId, 3, params, params.length, 4);
			}
		}
	}

	private void releaseResources() {
		// Stops every worker thread while holding the instance lock, then joins the connect
		// thread. The caller therefore blocks until the connect thread has returned.
		synchronized (this) {
			if (avThread != null) {
				avThread.stopThread();
				avThread = null;
			}
			if (ioCtrlThread != null) {
				ioCtrlThread.stopThread();
				ioCtrlThread = null;
			}
			// The receiving thread clears videoThread itself as it ends, so the field is read once.
			AVReceiveThread video = videoThread;
			if (video != null) {
				video.stopThread();
				videoThread = null;
			}
			if (videoPlayThread != null) {
				videoPlayThread.stopThread();
				videoPlayThread = null;
			}
			if (audioPlayThread != null) {
				audioPlayThread.stopThread();
				audioPlayThread = null;
			}
			try {
				if (this.connectThread != null && this.connectThread.isAlive()) {
					try {
						this.connectThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (NullPointerException npe) {
			}
			connectThread = null;
		}
	}

	public void stopRecord() {
		// AVI_close runs before the record thread is stopped, and both happen under recordLock.
		// The queue is cleared only after the lock is released.
		if (!recording)
			return;
		synchronized (recordLock) {
			recording = false;
			AviRecord.AVI_close();
			if (recordThread != null) {
				recordThread.stopThread();
				recordThread = null;
			}
		}
		recordQueue.clear();
	}

	public int stopAV() {
		// In playback mode and without a session this returns -5000. Otherwise it returns the
		// result of the stop-audio write.
		Log.v("stopAV", "stopAV");
		int back = -5000;
		if (sessionId >= 0) {
			if (audioPlayThread != null) {
				audioPlayThread.running = false;
			}
			// The starting thread ends first, as it sends its start when it ends: a start sent
			// after the stop below kept the video coming, and the screen hung or closed the session.
			if (avThread != null) {
				avThread.stopThread();// 停止AV接收线程
				avThread = null;
			}
			// The receiving thread clears videoThread itself as it ends, so the field is read once.
			AVReceiveThread video = videoThread;
			// The receiver is marked inactive, with a fresh receive time, before the stop commands
			// go out; it is stopped only after they are sent.
			if (video != null) {
				video.recvActive = false;
				video.lastRecvTime = System.currentTimeMillis();
			}
			// Playback streams are stopped with play command 3. Live streams get stop video and
			// then stop audio, 4 ms apart.
			if (this.streamType == 3) {//文件视频回放
				playRecord(3);
			} else {
				byte[] params = new Ex_IOCTRLAVStream(this.camIndex).getBytes();
				writePacket(sessionId, 2, params, params.length, 4);
				try {
					Thread.sleep(4L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				back = writePacket(sessionId, 4, params, params.length, 4);
			}
			if (video != null) {
				video.stopThread();
				videoThread = null;
			}
			if (videoPlayThread != null) {
				videoPlayThread.stopThread();
				videoPlayThread = null;
			}
			if (audioPlayThread != null) {
				audioPlayThread.stopThread();
				audioPlayThread = null;
			}
			// Any recording in progress ends with the stream.
			stopRecord();
		}
		return back;
	}

	public boolean isConnected() {
		// Looks only at sessionId, so it can be true while the connected flag is still false.
		return (sessionId >= 0);
	}

	public boolean isEventEnabled() {
		return this.eventEnabled;
	}

	public int startAudio() {
		int back = -5000;
		if (sessionId >= 0 && P2PDevice.audioEnabled) {
			Log.v("audioStart", "audioStart");
			// The playback thread is created before the start-audio request (type 3) is sent, so
			// incoming audio already has a thread to play it.
			if (audioPlayThread == null) {
				audioPlayThread = new AudioPlayThread(this);
				audioPlayThread.start();
			}
			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			back = writePacket(sessionId, 3, params, params.length, 4);
		}
		return back;
	}

	public int stopAudio() {
		Log.v("audioStop", "audioStop");
		int back = -5000;
		if (sessionId >= 0) {
			// Sends stop audio (type 4) before stopping the playback thread.
			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			back = writePacket(sessionId, 4, params, params.length, 4);
			if (audioPlayThread != null) {
				audioPlayThread.stopThread();
				audioPlayThread = null;
			}
		}
		return back;
	}

	public int setPanTilt(boolean stop, byte config, byte param) {
		int back = -5000;
		if (sessionId >= 0 && this.connected) {
			// Stop clears three flags and sends type 0x11 with no payload.
			if (stop) {
				emailEnabled = false;
				eventEnabled = false;
				muted = false;
				back = writePacket(sessionId, 0x11, null, 0, 4);// 云台停止
			} else {
				// Sends type 0x0d with config in byte 0 of a 4-byte payload, waits 4 ms, then
				// sends type 0x0f with param. The returned value is the bitwise AND of the two
				// results, which is negative only when both are negative.
				byte[] params = new byte[4];
				Arrays.fill(params, (byte) 0);
				params[0] = config;
				back = writePacket(sessionId, 0x0d, params, params.length, 4);
				try {
					Thread.sleep(4L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Arrays.fill(params, (byte) 0);
				params[0] = param;
				back = back & writePacket(sessionId, 0x0f, params, params.length, 4);

			}
		}
		return back;

	}

	public int playRecord(int playType) {
		// Only in playback mode (internal stream type 3). It sends type 7 with a payload built
		// from camIndex, playType and playbackTime; stopAV uses playType 3.
		int back = -5000;
		if (sessionId >= 0 && this.connected && streamType == 3) {
			byte[] stat = Ex_IOCTRLPlayRecord.parseConent(this.camIndex, playType, playbackTime);
			return writePacket(sessionId, 7, stat, stat.length, 4);
		}
		return back;
	}

	public int startAlarm() {
		// Sends type 19 and starts the intercom thread only if that write returns a non-negative
		// value. While the thread exists, the call sends nothing and returns -5000.
		int back = -5000;
		if (sessionId >= 0 && P2PDevice.audioEnabled) {
			if (intercomThread == null) {
				byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
				back = writePacket(sessionId, 19, params, params.length, 4);
				if (back >= 0) {
					intercomThread = new IntercomThread(this);
					intercomThread.start();
				}
			}
		}
		return back;
	}

	public int stopAlarm() {
		// Sends type 20 and then stops the intercom thread if one is running.
		int back = -5000;
		if (sessionId >= 0) {
			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			back = writePacket(sessionId, 20, params, params.length, 4);
			if (intercomThread != null) {
				intercomThread.stopThread();
				intercomThread = null;
			}
		}
		return back;
	}

	public int startTalk() {
		// Sends type 41; unlike startAlarm, no thread is started. stopTalk sends type 42.
		int back = -5000;
		if (sessionId >= 0 && P2PDevice.audioEnabled) {
			byte[] config = new Ex_IOCTRLAVStream(camIndex).getBytes();
			back = writePacket(sessionId, 41, config, config.length, 4);
		}
		return back;
	}

	public int stopTalk() {
		int back = -5000;
		if (sessionId >= 0 && P2PDevice.audioEnabled) {
			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			back = writePacket(sessionId, 42, params, params.length, 4);

		}
		return back;
	}

	public int startRecord(String file, float fps) {
		// Returns -1 while a recording or record thread exists. The AVI file is opened with an
		// h264 codec tag, and the thread is started and the flag set only when AVI_open returns a
		// non-negative value.
		int back = -1;
		synchronized (recordLock) {
			if (recording || recordThread != null) {
				return back;
			}
			System.out.println(" record, strFullFilename=" + file);
			back = AviRecord.AVI_open(file, fps, ("h264").getBytes());
			if (back >= 0) {
				recordThread = new RecordThread(this, fps);
				recordThread.start();
				recording = true;
			}
		}
		return back;
	}

	// XOR-obfuscates the payload with a rolling key, then AES-encrypts the 16-byte header
	void encryptPacket(byte[] bSendBuffer, int nLen) {
		// Buffers shorter than 20 bytes are left untouched. The stream type is read from the
		// header by AVStreamIOHead.
		if (nLen < 20) {
			return;
		}
		AVStreamIOHead avStreamHead = new AVStreamIOHead();
		avStreamHead.setData(bSendBuffer);
		int ioType = avStreamHead.getStreamIOType();
		switch (ioType) {
		case 3:
			AVFrameHead avFrameHead = new AVFrameHead();
			avFrameHead.setData(bSendBuffer, 4);
			int frameSize = avFrameHead.getDataSize();
			if (frameSize > 0) {
				// The current key is written to byte 8, and the next key becomes byte 0 XOR that
				// key. The payload is then XORed with the old key. Example: with cipherKeyA = 2
				// and byte 0 = 0x18, the payload is XORed with 0x02 and the next key is 0x1A.
				bSendBuffer[8] = cipherKeyB;
				int frameKeyMask = 0xff & bSendBuffer[8];
				byte frameFirstByte = bSendBuffer[0];
				cipherKeyB = (byte) (frameFirstByte ^ frameKeyMask);
				for (int i = 0; i < frameSize; i++) {
					bSendBuffer[(20 + i)] ^= (byte) (0xFF & bSendBuffer[8]);
				}
			}
			break;
		case 4:
			AVIOCtrlHead avIOCtrlHead = new AVIOCtrlHead();
			avIOCtrlHead.setData(bSendBuffer, 4);
			int dataSize = avIOCtrlHead.getDataSize();
			if (dataSize > 0) {
				bSendBuffer[8] = cipherKeyA;
				int keyMask = 0xff & bSendBuffer[8];
				byte firstByte = bSendBuffer[0];
				cipherKeyA = (byte) (firstByte ^ keyMask);
				for (int i = 0; i < dataSize; i++) {
					bSendBuffer[(20 + i)] ^= (byte) (0xFF & bSendBuffer[8]);
				}
			}
			break;
		default:
			break;
		}

		// Bytes 4-19 are encrypted with AES-128 into a 32-byte buffer, and only the first 16 bytes
		// are copied back. If AES_Encrypt returns 0 or less, the header stays as it was.
		byte[] streamHeader = new byte[32];
		byte[] en_key = new byte[16];
		Arrays.fill(streamHeader, (byte) 0);
		System.arraycopy(bSendBuffer, 4, en_key, 0, 16);
		int ret = AESCodec.AES_Encrypt(128, en_key, 16, aesKey, 16, streamHeader);//AES加密算法
		if (ret > 0) {
			System.arraycopy(streamHeader, 0, bSendBuffer, 4, 16);
		}
		return;
	}

	//解密数据包
	int decryptPacket(int dwIoType, byte[] aData, int nDataSize) {
		// aData starts at the 16-byte encrypted head. Types 2 and 3 are read as a frame head and
		// type 4 as a control head. Returns -1 for any other type and -2 when the data is shorter
		// than 16 bytes, AES fails, or the decrypted size plus 16 differs from nDataSize (40 bytes
		// needs a size of 24). The plaintext head is copied into aData before the size check, so
		// it stays there even when -2 is returned. On 0, the bytes after the head have been XORed
		// in place with the head's key.
		switch (dwIoType) {
		case 3:
		case 2:
			if (nDataSize < 16) {
				return -2;
			}
			byte[] realkey = new byte[16];
			byte[] realdata = new byte[32];
			System.arraycopy(aData, 0, realkey, 0, 16);
			int ret = AESCodec.AES_Decrypt(128, realkey, 16, aesKey, 16, realdata);
			if (ret <= 0) {
				return -2;
			}
			System.arraycopy(realdata, 0, aData, 0, 16);
			AVFrameHead avFrameHead = new AVFrameHead();
			avFrameHead.setData(realdata, 0);

			int bAvFrameHead = avFrameHead.getXorKey();
			if (avFrameHead.getDataSize() + 16 != nDataSize) {
				return -2;
			}

			for (int i = 16; i < nDataSize; i++) {
				aData[i] = (byte) (aData[i] ^ 0xFF & bAvFrameHead);
			}

			return 0;
		case 4:
			if (nDataSize < 16) {
				return -2;
			}
			byte[] realkey2 = new byte[16];
			byte[] reald2 = new byte[32];

			System.arraycopy(aData, 0, realkey2, 0, 16);
			int ret2 = AESCodec.AES_Decrypt(128, realkey2, 16, aesKey, 16, reald2);
			if (ret2 <= 0) {
				return -2;
			}

			System.arraycopy(reald2, 0, aData, 0, 16);
			AVIOCtrlHead avIoCtrlHead = new AVIOCtrlHead();
			avIoCtrlHead.setData(reald2, 0);

			byte bAvIOCtrlHead = avIoCtrlHead.getXorKey();
			if (avIoCtrlHead.getDataSize() + 16 != nDataSize) {
				return -2;
			}

			for (int i = 16; i < nDataSize; i++) {
				aData[i] = (byte) (aData[i] ^ bAvIOCtrlHead);
			}
			return 0;
		default:
			return -1;
		}
	}

	public void trimBuffer(int capacity) {
		// Removes listeners from the tail until at most capacity remain. Example: 5 listeners with
		// capacity 3 removes the last 2. A capacity at or above the size removes nothing, and a
		// negative one empties the list.
		synchronized (dataListeners) {
			if (!dataListeners.isEmpty()) {
				int len = dataListeners.size();
				for (int i = 0; i < len - capacity && !dataListeners.isEmpty(); i++)
					dataListeners.removeLast();
			}
		}
	}

	public void resetSessionId() {
		// connect refuses to start until this has given resetKey a non-empty value.
		resetKey = deviceId;
	}

	public void clearAll() {
		// Does nothing without a session. The threads are stopped first, then sessionId is set to
		// -1 without sending stop commands or calling WiFly_Close, as disconnect does. Each
		// packet's records list is then emptied and set to null before its list is cleared.
		if (sessionId < 0) {
			return;
		}

		releaseResources();

		sessionId = -1;

		for (DevicePacket packet : cameraList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		cameraList.clear();
		cameraCount = 0;

		for (DevicePacket packet : wifiList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		wifiList.clear();
		wifiCount = 0;

		for (DevicePacket packet : roomList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		roomList.clear();
		roomCount = 0;

		for (DevicePacket packet : presetList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		presetList.clear();

		for (DevicePacket packet : fileList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		fileList.clear();

		for (DevicePacket packet : pendingCameras) {}
		pendingCameras.clear();

		for (DevicePacket packet : pendingRooms) {}
		pendingRooms.clear();

		for (DevicePacket packet : pendingWifi) {
			packet.clearGroups();
		}
		pendingWifi.clear();

		for (DevicePacket packet : alarmList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		alarmList.clear();
		alarmCount = 0;

		for (DevicePacket packet : eventList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		eventList.clear();
		fileCount = 0;

		for (DevicePacket packet : userList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		userList.clear();
		presetCount = 0;

		for (DevicePacket packet : sceneList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		sceneList.clear();
		eventCount = 0;

		for (DevicePacket packet : groupList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		groupList.clear();
		userCount = 0;

		for (DevicePacket packet : recordList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		recordList.clear();
		groupCount = 0;

		for (DevicePacket packet : deviceList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		deviceList.clear();
		sceneCount = 0;

		for (DevicePacket packet : sensorList) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		sensorList.clear();

		for (DeviceInfo message : messageList) {}
		messageList.clear();

		for (DeviceSettings task : taskList) {}
		taskList.clear();

		// The busy flags are reset so new list requests are not blocked by requests from the old
		// session.
		busyRoom = false;
		busyWifi = false;
		busyCamera = false;
		busyUser = false;
		busyEvent = false;
		busyAlarm = false;

		for (DeviceSettings log : logList) {}
		logList.clear();

		for (Response item : schedule) {}
		schedule.clear();

		for (DevicePacket packet : cameraCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		cameraCache.clear();

		for (DevicePacket packet : wifiCache) {}
		wifiCache.clear();

		for (DevicePacket packet : roomCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		roomCache.clear();

		for (DevicePacket packet : presetCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		presetCache.clear();

		for (DevicePacket packet : fileCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		fileCache.clear();

		for (DevicePacket packet : alarmCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		alarmCache.clear();

		for (DevicePacket packet : eventCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		eventCache.clear();

		for (DevicePacket packet : userCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		userCache.clear();

		for (DevicePacket packet : sceneCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		sceneCache.clear();

		for (DevicePacket packet : groupCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		groupCache.clear();

		for (DevicePacket packet : deviceCache) {
			if (packet.records != null) {
				for (Object record : packet.records) {}
				packet.records.clear();
				packet.records = null;
			}
		}
		deviceCache.clear();

		for (UserRecord segment : streamSegments) {}
		streamSegments.clear();

		// The five per-session maps are emptied last.
		channelMap.clear();
		sizeMap.clear();
		rateMap.clear();
		typeMap.clear();
		statusMap.clear();
	}

	public int disconnect() {
		// live is cleared first. With a session, this sends stop audio and then stop video, waits
		// 10 ms, closes the native session and returns the close result; otherwise it returns
		// -5000.
		int nCount = -5000;
		live = false;
		if (sessionId >= 0) {

			byte[] params = new Ex_IOCTRLAVStream(camIndex).getBytes();
			writePacket(sessionId, 4, params, params.length, 4);
			writePacket(sessionId, 2, params, params.length, 4);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			nCount = PPPP_APIs.WiFly_Close(sessionId);
			sessionId = -1;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}

		// Unlike clearAll, this empties the lists without clearing each packet's records. Because
		// sessionId is already -1, a later clearAll returns at once.
		for (DevicePacket packet : cameraList) {}
		cameraList.clear();
		cameraCount = 0;

		for (DevicePacket packet : wifiList) {}
		wifiList.clear();
		wifiCount = 0;

		for (DevicePacket packet : roomList) {}
		roomList.clear();
		roomCount = 0;

		for (DevicePacket packet : presetList) {}
		presetList.clear();

		for (DevicePacket packet : fileList) {}
		fileList.clear();

		for (DevicePacket packet : pendingCameras) {}
		pendingCameras.clear();

		for (DevicePacket packet : pendingRooms) {}
		pendingRooms.clear();

		for (DevicePacket packet : pendingWifi) {
			packet.clearGroups();
		}
		pendingWifi.clear();

		for (DevicePacket packet : alarmList) {}
		alarmList.clear();
		alarmCount = 0;

		for (DevicePacket packet : eventList) {}
		eventList.clear();
		fileCount = 0;

		for (DevicePacket packet : userList) {}
		userList.clear();
		presetCount = 0;

		for (DevicePacket packet : sceneList) {}
		sceneList.clear();
		eventCount = 0;

		for (DevicePacket packet : groupList) {}
		groupList.clear();
		userCount = 0;

		for (DevicePacket packet : recordList) {}
		recordList.clear();
		groupCount = 0;

		for (DevicePacket packet : deviceList) {}
		deviceList.clear();
		sceneCount = 0;

		for (DevicePacket packet : sensorList) {}
		sensorList.clear();

		for (DeviceInfo message : messageList) {}
		messageList.clear();

		for (DeviceSettings task : taskList) {}
		taskList.clear();

		busyRoom = false;
		busyWifi = false;
		busyCamera = false;
		busyUser = false;
		busyEvent = false;
		busyAlarm = false;

		for (DeviceSettings log : logList) {}
		logList.clear();

		for (Response item : schedule) {}
		schedule.clear();

		for (DevicePacket packet : cameraCache) {}
		cameraCache.clear();

		for (DevicePacket packet : wifiCache) {}
		wifiCache.clear();

		for (DevicePacket packet : roomCache) {}
		roomCache.clear();

		for (DevicePacket packet : presetCache) {}
		presetCache.clear();

		for (DevicePacket packet : fileCache) {}
		fileCache.clear();

		for (DevicePacket packet : alarmCache) {}
		alarmCache.clear();

		for (DevicePacket packet : eventCache) {}
		eventCache.clear();

		for (DevicePacket packet : userCache) {}
		userCache.clear();

		for (DevicePacket packet : sceneCache) {}
		sceneCache.clear();

		for (DevicePacket packet : groupCache) {}
		groupCache.clear();

		for (DevicePacket packet : deviceCache) {}
		deviceCache.clear();

		for (UserRecord segment : streamSegments) {}
		streamSegments.clear();

		channelMap.clear();
		sizeMap.clear();
		rateMap.clear();
		typeMap.clear();
		statusMap.clear();

		// Threads are released last, after the session is closed and the cached data is gone.
		releaseResources();
		return nCount;
	}

	public synchronized void closeAudio() {
		// stop runs only while the track is playing. If stop throws, the method returns with the
		// track kept and audioOpened still set. Otherwise the track is flushed, released and
		// dropped, and clearing the static flag lets any device open audio again.
		if (!audioOpened)
			return;
		if (audioTrack != null) {
			if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				try {
					audioTrack.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					return;
				}
				audioTrack.flush();
			}
			audioTrack.release();
			audioTrack = null;
		}
		audioOpened = false;
	}
}
