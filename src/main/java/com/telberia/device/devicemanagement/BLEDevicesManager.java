/*
 * Discovers, connects and feeds messages to BLE devices, leaving device creation, scan filtering
 * and connection reporting to a subclass. Scan results arrive in onDiscoveredDevice(String, ...),
 * which parses a 62-byte scan record into a DeviceId, filters it, and stores each new device in
 * knownBLEDevices keyed by MAC. Binding opens a GATT link whose callbacks come back to this same
 * object, and connectionLock serialises those callbacks with the delayed hard-reset reconnection.
 * A consumer thread started by the constructor polls each connected device's queue and packs
 * messages into 19-byte packets, keeping each device's unsent tail for the next round.
 * connectedDevices acts as a bounded pool, and counted rate requests change how often the consumer
 * runs.
 */
package com.telberia.device.devicemanagement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bugsnag.android.Bugsnag;
import com.telberia.cloud.helper.CloudError;
import com.telberia.cloud.helper.CloudRequestListener;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.ble.scanner.BLEScanner;
import com.telberia.device.ble.scanner.MBLEScanner;
import com.telberia.device.ble.scanner.listeners.DeviceDiscoveryListener;
import com.telberia.device.ble.scanner.listeners.ScanListener;
import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.enums.UpdateError;
import com.telberia.device.features.process.ackable.AckableFeature;
import com.telberia.device.features.process.dataupload.FirmwareUpdateError;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.errors.DeviceConnectionError;
import com.telberia.device.features.process.errors.DeviceError;
import com.telberia.device.features.process.listener.ActionListener;
import com.telberia.device.features.process.listener.PingDeviceListener;
import com.telberia.device.messages.InternalPowerOfReason;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.DeviceRegistrationListener;
import com.telberia.device.model.listeners.DeviceConnectionProcessListener;
import com.telberia.device.model.listeners.DeviceScanProcessListener;
import com.telberia.device.model.listeners.UpdateDeviceListener;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.AccessUtils;
import com.telberia.device.utils.access.Access;
import com.telberia.device.utils.access.Client;
import com.telberia.device.utils.access.Products;
import com.telberia.device.utils.access.Range;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.communication.Scheduling;
import com.telberia.device.utils.firmware.FirmwareManager;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;
import com.telberia.device.utils.networktime.InternetTimeReader;
import com.telberia.device.utils.networktime.InternetTimeReaderListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

/**
 * Abstract base for one device type: the subclass supplies the scan pattern, device creation, a
 * discovery veto, firmware managers and the connection-progress handler, while this class drives
 * scanning, GATT callbacks, the connection pool and packet sending.
 */
@SuppressWarnings("unused")
public abstract class BLEDevicesManager<D extends BLEDevice> extends BluetoothGattCallback implements InternetTimeReaderListener, ScanListener, DeviceDiscoveryListener<D>, DeviceRegistrationListener<D> {
  FirmwareManager firmwareManager;
  protected final static String TAG = BLEDevicesManager.class.getSimpleName();
  protected final static boolean DEBUG = false;
  private static final boolean DEBUG_LOCKING = false;
  protected BLEScanner scanner;
  protected PermissionsManager permissionsManager;
  protected final Context context;
  /**
   * Held across each GATT connection callback and the hard-reset timer task, so a reconnection
   * attempt and a state-change callback never run their state checks at the same time.
   */
  private final ReentrantLock connectionLock = new ReentrantLock();
  /**
   * Held only while bindBLE binds a device and opens its GATT link.
   */
  private final ReentrantLock deviceRegistrationLock = new ReentrantLock();
  /**
   * Set from onNewBluetoothState; when false, reset also empties connectedDevices and a hard reset
   * skips opening a new GATT link.
   */
  private boolean bluetoothAvailable = true;
  private DeviceDiscoveryListener<D> deviceDiscoveryListener;
  protected DeviceConnectionProcessListener deviceConnectionProcessListener;
  protected DeviceScanProcessListener<D> deviceScanProcessListener;
  /**
   * Stays private, so a subclass sets it through setPatternId inside defineScanFilterPattern; the
   * scanner is built from whatever it holds at construction.
   */
  private byte[] patternId = null;
  /**
   * Every device seen in the current scan, keyed by MAC. The consumer, discovery and
   * clearConnections hold its monitor while iterating or adding; startScanProcess empties it.
   */
  final Map<String, D> knownBLEDevices = new HashMap<>();
  /**
   * The connection pool, keyed by MAC: isConnectionPoolFull adds to it, and disconnect, a
   * registering event with connected false, a hanging registration or an unknown GATT device
   * remove from it.
   */
  final Map<String, D> connectedDevices = new ConcurrentHashMap<>();
  /**
   * Upper bound for connectedDevices; reaching it both refuses new devices and stops the scan.
   */
  private int connectionPoolSize = 10;
  /**
   * Per-device bytes of a message that did not fit in the last packet; handleNextChunk overwrites
   * the entry on every chunk, storing null once a message has been fully copied.
   */
  private final Map<DeviceId, byte[]> remainder = new HashMap<>();
  /**
   * Two-byte id derived from the phone's Android ID in the constructor; advertisements carrying it
   * count as open pairing.
   */
  private final byte[] pairingId;

  // Default consuming rate
  int consumingRate = 20;
  /**
   * Number of outstanding rate requests; the first one picks the rate and only the last
   * reinstatement returns it to 20 ms.
   */
  int overclockConsumingRateRequests = 0;
  final Object overclockConsumingRateLock = new Object();
  /**
   * The consumer holds this lock while sending and while deciding to wait, so a notifyConsumer
   * signal cannot fall between an idle round and the await.
   */
  private final Lock consumerLock = new ReentrantLock();
  private final Condition messageNotification = consumerLock.newCondition();

  private Thread consumer;

  /**
   * Consecutive rounds that sent nothing, reset only when a round sends data.
   */
  private int inactivityStreak = 0;

  /**
   * Admin mode makes onDiscoveredDevice accept devices whose advertised pairing id is neither this
   * phone's nor the open one.
   */
  public boolean getIsAdminMode() {
    return isAdminMode;
  }

  public void setIsAdminMode(boolean adminMode) {
    isAdminMode = adminMode;
  }

  private boolean isAdminMode = false;

  /**
   * Set by pingDevice and cleared when a ping is acknowledged.
   */
  private boolean isModePing = false;

  public void setIsModePing(boolean modePing) {
    isModePing = modePing;
  }

  public boolean getIsModePing() {
    return isModePing;
  }

  /**
   * Shared by all devices, so only one firmware update runs at a time; updateDevice claims it with
   * getAndSet and every outcome it handles releases it.
   */
  protected AtomicBoolean bleDeviceUpdateOngoing = new AtomicBoolean(false);

  /**
   * killScanTimeout interrupts this thread if it is set.
   */
  protected Thread scanTimeoutThread;

  /**
   * Compared with each device's client id in hasAccess; the values 0 and 1 pass that first check
   * for any device, and the default of -1 passes only for a device reporting -1.
   */
  protected int clientId = -1;

  /**
   * Starts the single consumer thread, which runs fixed-period rounds, each sending at most one
   * packet per connected device, until it is interrupted.
   */
  private void startDataTransfer() {
    consumer = new Thread() {

      @Override
      public void run() {
        // The deadline moves forward by consumingRate each round, so time spent sending is taken
        // out of the sleep. For example, with a 20 ms rate and a 5 ms round, the thread sleeps 15
        // ms.
        long lastPeriodStart = System.currentTimeMillis();
        while (!Thread.currentThread().isInterrupted()) {
          lastPeriodStart += consumingRate;
          boolean dataSent = false;
          consumerLock.lock();
          // The map monitor keeps discovery and startScanProcess from changing knownBLEDevices
          // while the consumer iterates over it.
          synchronized (knownBLEDevices) {
            for (D bleDevice : knownBLEDevices.values()) {
              if (bleDevice.hasConnected()) {
                // sendMessage is called before the OR, so every connected device gets its turn
                // even after another device has already sent data.
                boolean bleDeviceDataSent = sendMessage(bleDevice);
                dataSent = dataSent || bleDeviceDataSent;
              }
            }
          }
          // The post-increment makes the third idle round in a row block. Streak 0 and streak 1
          // only sleep, and streak 2 awaits, leaving the streak at 3. After a wake-up, the next
          // idle round blocks again at once.
          if (!dataSent && inactivityStreak++ >= 2) {
            try {
              // await releases consumerLock while waiting and takes it back before the finally
              // unlocks it. An interrupt restores the flag and ends the loop.
              messageNotification.await();
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
              break;
            } finally {
              consumerLock.unlock();
            }
            // The schedule restarts from the wake-up time, so the rounds missed while waiting are
            // not sent back to back.
            lastPeriodStart = System.currentTimeMillis();
          } else {
            // The lock is released before sleeping so notifyConsumer callers are not blocked for
            // the whole period.
            consumerLock.unlock();
            if (dataSent) {
              inactivityStreak = 0;
            }
            // This is negative or zero when the round overran its period, and then the next round
            // starts at once.
            long timeToMessageCheck = lastPeriodStart - System.currentTimeMillis();
            if (timeToMessageCheck > 0) {
              try {
                Thread.sleep(timeToMessageCheck);
              } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
              }
            }
          }
        }
      }

    };
    consumer.start();
  }

  /**
   * Order matters: defineScanFilterPattern runs before the scanner is built, because the scanner
   * takes patternId, and as a call from a superclass constructor it runs before the subclass's own
   * field initialisers. The consumer thread is started last.
   */
  public BLEDevicesManager(Context context, PermissionsManager permissionsManager, InternetTimeReader internetTimeReader) {
    this.context = context;
    this.permissionsManager = permissionsManager;
    defineScanFilterPattern();
    scanner = new MBLEScanner(permissionsManager, patternId);
    permissionsManager.registerConnectionForBluetoothAvailabilityChange(this);
    // This static value is shared by everything that reads Properties, and the pairing id below is
    // derived from it.
    Properties.SMARTPHONE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    byte[] computedPairingId;

    // The flag is written only on a successful response, so after an error the smartphone event is
    // sent again the next time a manager is constructed.
    final SharedPreferences indexSharedPrefs = context.getSharedPreferences("LUCIE_PREFS", Context.MODE_PRIVATE);
    final boolean hasSentSmartPhoneId = indexSharedPrefs.getBoolean("SENT_SMARTPHONE_ID", false);

    if (!hasSentSmartPhoneId) {
      EventClient.sendSmartphoneEvent(new CloudRequestListener<String>() {
        @Override
        public void onError(CloudError error) {
        }

        @Override
        public void onResponse(String response) {
          indexSharedPrefs.edit().putBoolean("SENT_SMARTPHONE_ID", true).apply();
        }
      });
    }

    // The CRC32 of the ID's bytes is reduced to two bytes by ByteUtils.intTo2Bytes to form this
    // phone's pairing id.
    CRC32 crc32 = new CRC32();
    crc32.update(Properties.SMARTPHONE_ID.getBytes(), 0, Properties.SMARTPHONE_ID.length());
    computedPairingId = ByteUtils.intTo2Bytes((int) crc32.getValue());
    // A derived id equal to any of the four reserved ids in Properties is replaced with
    // Properties.DEFAULT_PAIRING_ID.
    if (Arrays.equals(computedPairingId, Properties.OPEN_PAIRING_ID)
    || Arrays.equals(computedPairingId, Properties.LOCKED_PAIRING_ID)
    || Arrays.equals(computedPairingId, Properties.PAIRING_ID_TMP_1)
    || Arrays.equals(computedPairingId, Properties.PAIRING_ID_TMP_2)) {
      computedPairingId = Properties.DEFAULT_PAIRING_ID;
    }
    pairingId = computedPairingId;
    internetTimeReader.setInternetTimeReaderListener(this);
    startDataTransfer();
  }

  @Override
  public void onInternetTimeAvailable() {

  }

  /**
   * Called from the constructor before the scanner exists; this is where setPatternId must be
   * called for the pattern to reach the scanner.
   */
  abstract public void defineScanFilterPattern();

  /**
   * Subclass veto, checked in onDiscoveredDevice after the DeviceId has been parsed and before the
   * hardware and pairing checks.
   */
  abstract public boolean canCreateBLEDevice(DeviceId deviceId, String name, String mac, byte[] scanRecord, int rssi);

  /**
   * Called from onConnectionStateChange after connectionLock is released, when a device in
   * DISCONNECTING reports its disconnection.
   */
  abstract public void onExpectedlyDisconnect(D bleDevice);

  /**
   * Receives the connecting, reconnecting, connected, lost, shutdown and requires-update events
   * for a device.
   */
  abstract public DeviceConnectionProcessListener<D> getDeviceConnectionProcessHandler(D bleDevice);

  /**
   * Receives the registered device from knownBLEDevices and the negation of the flag given to
   * onDeviceRegistered.
   */
  abstract public void onConnected(D bleDevice, DeviceId deviceId, boolean b);

  abstract public void onLostDevice(D bleDevice);

  /**
   * Used both to reject unsupported hardware at discovery and to report the latest firmware bundle
   * version.
   */
  abstract public FirmwareManager getFirmwareManager(DeviceId deviceId);

  /**
   * The reason argument only labels the call site; every caller shares the same lock.
   */
  private void connectionFlowLock(String reason) {
    connectionLock.lock();
  }

  private void connectionFlowUnlock(String reason) {
    connectionLock.unlock();
  }

  private void registrationFlowLock(String reason) {
    deviceRegistrationLock.lock();
  }

  private void registrationFlowUnlock(String reason) {
    deviceRegistrationLock.unlock();
  }

  /**
   * The result is true only when the client id check passes, the stored access record has the same
   * client id, and a range with the device's range id lists its product id. On top of that,
   * validateScannedDevice must find the product id among productsIds.
   */
  public Boolean hasAccess(DeviceId deviceId, List<byte[]> productsIds) {
    Log.d(TAG, "hasAccess - Check access for client: " + deviceId.getClientId());
    if (clientId == deviceId.getClientId() || clientId == 0 || clientId == 1) {
      Access clientAccess = AccessUtils.Companion.getAccess(context, clientId);
      if (clientAccess != null) {
        Client client = clientAccess.getClient();
        Log.d(TAG, "hasAccess - clientId " + clientId + " from clientAccess " + client.getName() + " id " + client.getId());
        if (clientId == client.getId()) {
          for (Range range : client.getRange()) {
            // The first range whose id matches decides the result: if the product is missing
            // there, false is returned without looking at later ranges.
            if (range.getId() == deviceId.getRangeId()) {
              for (Products product : range.getProducts()) {
                if (product.getId() == deviceId.getIntProductId()) {
                  return validateScannedDevice(deviceId.getProductId(), productsIds);
                }
              }
              Log.d(TAG, "hasAccess - Doesn't have access to this product");
              return false;
            }
          }
          Log.d(TAG, "hasAccess - Doesn't have access to this range");
          return false;
        }
        return false;
      }
      Log.e(TAG, "No access");
      return false;
    }
    return false;
  }

  /**
   * Compares byte contents with Arrays.equals; an empty list yields false.
   */
  private Boolean validateScannedDevice(byte[] productId, List<byte[]> productsIds) {
    for (byte[] id : productsIds) {
      if (Arrays.equals(id, productId)) {
        Log.d(TAG, "hasAccess - Found productId: " + ByteUtils.toHex(productId));
        return true;
      }
    }
    Log.d(TAG, "hasAccess - Found productId but not scanning for this product");
    return false;
  }

  /**
   * "Connected" means REGISTERED or REGISTERED_REQUIRES_UPDATE. Otherwise a placeholder is
   * returned, as in the two methods below.
   */
  public String getBoardVersion(D bleDevice) {
    if (isConnected(bleDevice)) {
      return "HW " + ByteUtils.toHex(bleDevice.getDeviceId().getHardwareVersion());
    }
    return "HW --";
  }

  public String getSerialNumber(D bleDevice) {
    if (isConnected(bleDevice)) {
      return "SN " + bleDevice.getSerialNumber();
    }
    return "SN --";
  }

  /**
   * Reports the version of the latest bundle the firmware manager has for this device id, not a
   * value read from the device. An unsupported device gives the placeholder.
   */
  public String getFirmwareVersion(D bleDevice) {
    if (isConnected(bleDevice)) {
      try {
        DeviceId deviceId = bleDevice.getDeviceId();
        return "FW " + getFirmwareManager(deviceId).getLatestBleDeviceFirmwareBundle(deviceId).version;
      } catch (UnsupportedDeviceException e) {
        //do nothing
      }
    }
    return "FW --";
  }

  public PermissionsManager getPermissionsManager() {
    return permissionsManager;
  }

  /**
   * Wakes the consumer thread when it waits for messages to send.
   */
  public void notifyConsumer() {
    // Condition.signal requires the lock to be held. If the consumer is not waiting the signal has
    // no effect, and its next round will poll the queues anyway.
    consumerLock.lock();
    messageNotification.signal();
    consumerLock.unlock();
  }

  public boolean isScanRunning() {
    return scanner.isScanRunning();
  }

  /**
   * Stops the consumer at its next loop check, sleep or await; no packets are sent after that.
   */
  public void destroy() {
    if (consumer != null && consumer.isAlive()) {
      consumer.interrupt();
    }
  }


  public DeviceConnectionProcessListener getDeviceConnectionProcessListener() {
    return deviceConnectionProcessListener;
  }

  /**
   * Unbinds the device and frees its pool slot; a null device is ignored.
   */
  public void disconnect(D bleDevice) {
    Log.i(TAG, "Disconnect");
    if (bleDevice != null) {
      bleDevice.unbind();
      connectedDevices.remove(bleDevice.getMac());
    }
  }

  /**
   * While Bluetooth is on, connectedDevices is left as is and only the devices are unbound.
   */
  public void reset() {
    clearConnections();
    if (!bluetoothAvailable) {
      connectedDevices.clear();
    }
  }

  /**
   * Unbinds every known device that is not already in NOT_CONNECTED or DISCONNECTED; the map
   * itself is kept.
   */
  public void clearConnections() {
    synchronized (knownBLEDevices) {
      for (D bleDevice : knownBLEDevices.values()) {
        if (bleDevice.getState() != DeviceState.NOT_CONNECTED
                && bleDevice.getState() != DeviceState.DISCONNECTED) {
          bleDevice.unbind();
        }
      }
    }
  }

  public void setPatternId(byte[] patternId) {
    this.patternId = patternId;
  }

  public void setConnectionPoolSize(int connectionPoolSize) {
    this.connectionPoolSize = connectionPoolSize;
  }

  /**
   * True when the advertised pairing id equals this phone's derived id or
   * Properties.OPEN_PAIRING_ID.
   */
  public boolean isOpenPairing(byte[] pairing) {
    return Arrays.equals(pairing, getPairingId()) || Arrays.equals(pairing, Properties.OPEN_PAIRING_ID);
  }

  public byte[] getPairingId() {
    return pairingId;
  }

  /**
   * Only STATE_OFF and STATE_ON change the flag; intermediate states leave it unchanged.
   */
  public void onNewBluetoothState(int state) {
    Bugsnag.leaveBreadcrumb("BLE state " + state);
    if (state == BluetoothAdapter.STATE_OFF) {
      bluetoothAvailable = false;
    } else if (state == BluetoothAdapter.STATE_ON) {
      bluetoothAvailable = true;
    }
  }

  /**
   * Builds and sends at most one packet of up to 19 bytes. A packet that starts with a leftover
   * tail has header byte 0xFF and the tail from position 1. If another message follows the tail,
   * the header becomes intToSingleByte(end position) - 0x80 - 1. Without a tail, messages are
   * packed from position 0 with no header. The sent packet is trimmed to the bytes written.
   */
  private boolean sendMessage(BLEDevice device) {
    DeviceId deviceId = device.getDeviceId();
    byte[] currentMessage = null;
    byte[] packet = new byte[19];
    boolean dataSent = false;
    boolean chunkWritten = false;
    int nextMessagePosition = 0;

    byte[] remainingBytes = remainder.get(deviceId);
    if (remainingBytes != null) {
      // Enter if remainder not null
      packet[0] = (byte) 0xFF;
      // For example, a 4-byte tail is copied to positions 1 to 4 and the position becomes 5; a
      // tail of 18 or more bytes fills the packet, and the rest stays in remainder.
      nextMessagePosition = handleNextChunk(remainingBytes, 1/*Already taking 1 position for size*/, packet, deviceId);
      chunkWritten = true;
      if (nextMessagePosition == 19) {
        // filled packet completely
        return sendMessage(device, packet);
      }
      currentMessage = getMessage(device);
      if (currentMessage != null) {
        // puts in packet size of current batch
        packet[0] = (byte) (ByteUtils.intToSingleByte(nextMessagePosition) - 0x80 - 1);
      }
    }

    // start processing next message
    do {
      // For example, with no tail and queued messages of 8 and 15 bytes: the first ends at 8; the
      // second copies 11 bytes to reach 19, stores 4 bytes as the tail, and the loop stops.
      if (currentMessage != null) {
        // current message bytes available
        nextMessagePosition = handleNextChunk(currentMessage, nextMessagePosition, packet, deviceId);
        chunkWritten = true;
        if (nextMessagePosition == 19) {
          break;
        }
      }
      // no current message or current message has been finished
      currentMessage = getMessage(device);
    } while (currentMessage != null);

    // If nothing was written, nothing is sent and the round counts as idle for this device.
    if (chunkWritten) {
      byte[] buffer = Arrays.copyOf(packet, nextMessagePosition);
      dataSent = sendMessage(device, buffer);
    }

    return dataSent;
  }

  /**
   * Returns the new write position: the packet length when a tail was left, since only freeSpace
   * bytes were copied, otherwise the old position plus the message length. For example, position 8
   * with a 15-byte message gives 15 + 8 - 4 = 19.
   */
  private int handleNextChunk(byte[] currentMessage, int nextMessagePosition, byte[] packet, DeviceId deviceId) {
    byte[] currentMessageLeft;
    int length = currentMessage.length;
    currentMessageLeft = fillPacket(packet, currentMessage, nextMessagePosition);
    nextMessagePosition = currentMessageLeft != null ? length + nextMessagePosition - currentMessageLeft.length : length + nextMessagePosition;
    remainder.put(deviceId, currentMessageLeft);
    return nextMessagePosition;
  }

  // Copies as much of the message as fits into the packet and returns what is left, or null
  private static byte[] fillPacket(byte[] packet, byte[] message, int position) {
    int freeSpace = packet.length - position;
    int length = message.length;
    // A message exactly as long as the free space fits and returns null, so the position becomes
    // 19 with no tail.
    if (length > freeSpace) {
      System.arraycopy(message, 0, packet, position, freeSpace);
      return getRemainder(message, freeSpace);
    }
    System.arraycopy(message, 0, packet, position, length);
    return null;
  }

  /**
   * Copies the bytes from charactersWritten to the end into a new array.
   */
  private static byte[] getRemainder(byte[] message, int charactersWritten) {
    int numberOfRemainingBytes = message.length - charactersWritten;
    if (numberOfRemainingBytes > 0) {
      byte[] remainder = new byte[numberOfRemainingBytes];
      System.arraycopy(message, charactersWritten, remainder, 0, numberOfRemainingBytes);
      return remainder;
    }
    return null;
  }

  /**
   * True means the packet was handed to the device's sendPacket, not that the device received it.
   */
  private boolean sendMessage(BLEDevice device, byte[] packet) {
    if (packet == null) {
      return false;
    }
    device.sendPacket(packet);
    return true;
  }

  /**
   * Before registration, only messages that MessageInfo.isCritical accepts are converted;
   * registered devices get every message.
   */
  private byte[] getMessage(BLEDevice device) {
    if (device != null) {
      DeviceMessage message = device.pollMessage();
      if (message == null) {
        return null;
      }
      if (device.isRegistered() || MessageInfo.isCritical(message.data)) {
        return DeviceMessage.getProcessedData(message);
      }
    } else {
      Log.w(TAG, "Cannot get message on a null device");
    }
    return null;
  }

  /**
   * Forwards the end of the scan to the scan-process listener, if one was given.
   */
  @Override
  public void onDiscoveryEnd(boolean success) {
    if (deviceScanProcessListener != null) {
      deviceScanProcessListener.onScanEnd(success);
    }
  }

  /**
   * Only the first sighting of a MAC creates a device and notifies the discovery listener; later
   * advertisements do not replace the stored device. deviceDiscoveryListener is set by discover
   * and must be set before results arrive.
   */
  @SuppressWarnings("UnusedParameters")
  public void handleDeviceDiscovery(DeviceId deviceId, String name, String mac, byte[] scanRecord, int rssi) {
    synchronized (knownBLEDevices) {
      D bleDevice = knownBLEDevices.get(mac);
      if (bleDevice == null) {
        bleDevice = createBLEDevice(deviceId, name, mac, scanRecord, rssi);
        knownBLEDevices.put(mac, bleDevice);
        deviceDiscoveryListener.onDiscoveredDevice(bleDevice);
      }
    }
  }

  @NonNull
  abstract public D createBLEDevice(DeviceId deviceId, String name, String mac, byte[] scanRecord, int rssi);

  /**
   * startScanProcess passes this manager to discover, so devices found during a scan process reach
   * the scan-process listener through this method.
   */
  @Override
  public void onDiscoveredDevice(D bleDevice) {
    if (deviceScanProcessListener != null) {
      deviceScanProcessListener.onDeviceFound(bleDevice);
    }
  }

  /**
   * Only 62-byte records are parsed. Byte 8 holds a type code from 1 to 5 that selects the index
   * into every Properties position table. For example, code 3 gives index 2, while codes 0, above
   * 5, or negative signed bytes from 0x80 up are ignored. False is returned only when a valid
   * device is neither open nor admin-accepted; every other path returns true.
   */
  @Override
  public boolean onDiscoveredDevice(String name, String mac, byte[] scanRecord, int rssi) {
    if (scanRecord.length != 62) {
      return true; // We don't treat other BLE devices
    }
    final byte[] tmpProdType = Arrays.copyOfRange(scanRecord, 8, 9);
    final int ptIndex = tmpProdType[0] - 1;
    //we check index out of range exception
    if (ptIndex < 0 || ptIndex >= 5) {
      return true;
    }
    final int productIdPosition = Properties.SCAN_RECORD_PRODUCT_ID_POSITION[ptIndex];
    final int hardwareIdPosition = Properties.SCAN_RECORD_HARDWARE_ID_POSITION[ptIndex];
    final int pairingIdPosition = Properties.SCAN_RECORD_PAIRING_ID_POSITION_ARRAY[ptIndex];
    final int serialNumberPosition = Properties.SCAN_RECORD_SERIAL_NUMBER_POSITION_ARRAY[ptIndex];
    final int additionalDataPosition = Properties.SCAN_RECORD_ADDITIONAL_DATA_POSITION[ptIndex];
    final byte[] productType = Arrays.copyOfRange(scanRecord, 9, 10);
    final byte[] productIdPart = Arrays.copyOfRange(scanRecord, productIdPosition,
        productIdPosition + Properties.SCAN_RECORD_PRODUCT_ID_SIZE[ptIndex]);
    final byte[] hardwareVersion = Arrays.copyOfRange(scanRecord, hardwareIdPosition, hardwareIdPosition + 1);
    final byte[] fwVersion;
    byte[] rfu;
    // Type code 5 builds the firmware version from the product type byte, the first product-id
    // byte and the hardware byte. The other types use two product-id bytes and the hardware byte,
    // so their product-id size must be at least two.
    if (ptIndex == 4) {
      fwVersion = new byte[]{productType[0], productIdPart[0], hardwareVersion[0]};
      rfu = Arrays.copyOfRange(scanRecord, 5, 8);
    } else {
      fwVersion = new byte[]{productIdPart[0], productIdPart[1], hardwareVersion[0]};
      rfu = Arrays.copyOfRange(scanRecord, 5, 8);
    }
    // Fixed field sizes: 2-byte pairing id, 8-byte serial number and 2-byte additional data at the
    // table positions.
    final byte[] pairingId = Arrays.copyOfRange(scanRecord, pairingIdPosition, pairingIdPosition + 2);
    final byte[] serialNumber = Arrays.copyOfRange(scanRecord, serialNumberPosition, serialNumberPosition + 8);
    final byte[] additionalData = Arrays.copyOfRange(scanRecord, additionalDataPosition, additionalDataPosition + 2);

    DeviceId deviceId;
    byte[] rangeId;
    try {
      // Only type code 5 reads a range id from byte 11 and passes the type code itself to
      // DeviceId.
      if(ptIndex == 4) {
        rangeId = Arrays.copyOfRange(scanRecord, 11, 12);
        deviceId = new DeviceId(serialNumber, fwVersion, additionalData, pairingId, rangeId, ptIndex + 1);
      } else {
        deviceId = new DeviceId(serialNumber, fwVersion, additionalData, pairingId);
      }
    } catch (DeviceId.WrongDeviceIdFormat e) {
      return true;
    }
    // Filters run in order: subclass veto, additional check, hardware support, then pairing or
    // admin mode; the first failure drops the device.
    if (!canCreateBLEDevice(deviceId, name, mac, scanRecord, rssi)) {
      Log.e(TAG, "Cannot create this device");
      return true;
    }
    if (!additionalCheckOnDiscoveredDevice(additionalData)) {
      Log.e(TAG, "Additional check failed");
      return true;
    }
    FirmwareManager firmwareManager = getFirmwareManager(deviceId);
    if (!firmwareManager.hardwareVersionSupported(deviceId.getHardwareVersion())) {
      Log.e(TAG, "onDiscoveredDevice: discarding device because its hardware version is not supported " + deviceId);
      return true;
    }
    if (isAdminMode || isOpenPairing(pairingId)) {
      handleDeviceDiscovery(deviceId, name, mac, scanRecord, rssi);
    } else {
      //not in admin mode or shared access
      return false;
    }
    return true;
  }


  /**
   * Hook given the 2-byte additional data from the scan record; this default accepts every device.
   */
  public boolean additionalCheckOnDiscoveredDevice(byte[] mode) {
    return true;
  }

  public boolean cancelDiscovery() {
    return scanner.stopDeviceScan();
  }

  /**
   * Reserves a pool slot for the known device with the same MAC and reports it as connected with
   * the negated flag. If the pool is full it unbinds that device instead. Once the pool reaches
   * its size, scanning is stopped. A connected registration also sets a hanging duration of 20000
   * on the device.
   */
  @Override
  public synchronized void onDeviceRegistered(D bleDevice, boolean connected) {
    if (connected) {
      bleDevice.setDeviceRegistrationHangingDuration(20000);
    }
    D bleDeviceToConnect = knownBLEDevices.get(bleDevice.getMac());
    if (bleDeviceToConnect != null) {
      if (!isConnectionPoolFull(bleDeviceToConnect)) {
        onConnected(bleDeviceToConnect, bleDevice.getDeviceId(), !connected);

        getDeviceConnectionProcessHandler(bleDevice).onConnected(bleDevice, !connected);
      } else {
        bleDeviceToConnect.unbind();
      }
    }
    if (connectedDevices.size() >= connectionPoolSize) {
      cancelDiscovery();
    }
  }

  /**
   * Not a pure check: when there is room it also adds the device to the pool. For example, with
   * size 10 and 9 entries the call adds the device and returns false, and the next new device gets
   * true. A MAC already present is just replaced.
   */
  public boolean isConnectionPoolFull(D bluetoothDevice) {
    if (connectedDevices.size() >= connectionPoolSize) {
      Log.w(TAG, "IsConnectionPoolFull : pool full");
      return true;
    } else {
      connectedDevices.put(bluetoothDevice.getMac(), bluetoothDevice);
      return false;
    }
  }

  /**
   * A registration with connected false is a reconnection, so the device gives up its pool slot
   * until it registers again.
   */
  @Override
  public void onDeviceRegistering(D bleDevice, boolean connected) {
    if (connected) {
      getDeviceConnectionProcessHandler(bleDevice).onConnecting();
    } else {
      connectedDevices.remove(bleDevice.getMac());
      getDeviceConnectionProcessHandler(bleDevice).onReconnecting();
    }
  }

  /**
   * A hanging registration frees the slot and reports the device as lost; true is returned in
   * every case.
   */
  @Override
  public boolean onDeviceRegistrationHanging(D bleDevice, boolean connected) {
    connectedDevices.remove(bleDevice.getMac());
    onLostDevice(bleDevice);
    getDeviceConnectionProcessHandler(bleDevice).onLost();
    return true;
  }

  /**
   * For an UPDATING shutdown, a background thread checks every 500 ms until the device reaches
   * DISCONNECTED. It then stores the same device object under its MAC and binds it again, while
   * the handler is told about the reconnection right away. Any other reason is passed on as a
   * device shutdown.
   */
  @Override
  public boolean onDeviceInitiatedShutdown(final D bleDevice, InternalPowerOfReason reason) {
    Log.i(TAG, "Device shutdown " + bleDevice.getShortId() + " with reason " + reason);
    if (reason == InternalPowerOfReason.UPDATING) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            // We replace D bluetooth device in knownBLEDevices
            while (bleDevice.getBleDeviceState().bleDeviceState != DeviceState.DISCONNECTED) {
              Log.e(TAG, "Waiting to be disconnected");
              Thread.sleep(500);
            }
            knownBLEDevices.put(bleDevice.getMac(), bleDevice);
            connectDevice(bleDevice);
          } catch (InterruptedException e) {
            Log.e(TAG, "" + e.getMessage());
            Thread.currentThread().interrupt();
          }
        }
      }).start();
      getDeviceConnectionProcessHandler(bleDevice).onReconnecting();
    } else {
      getDeviceConnectionProcessHandler(bleDevice).onDeviceShutDown(reason.toExternalPowerOff());
    }
    return true;
  }

  /**
   * Same pool handling as onDeviceRegistered, but the handler gets onRequiresUpdate with the
   * original device and flag.
   */
  @Override
  public void onDeviceRequiresUpdate(D bleDevice, boolean connexion) {
    D bleDeviceToConnect = knownBLEDevices.get(bleDevice.getMac());
    if (bleDeviceToConnect != null) {
      if (!isConnectionPoolFull(bleDeviceToConnect)) {
        getDeviceConnectionProcessHandler(bleDeviceToConnect).onRequiresUpdate(bleDevice, connexion);
      } else {
        bleDeviceToConnect.unbind();
      }
    }
    if (connectedDevices.size() >= connectionPoolSize) {
      cancelDiscovery();
    }
  }

  /**
   * Forwards to the listener given to the most recent discover call.
   */
  @Override
  public void onScanEnd(boolean success) {
    deviceDiscoveryListener.onDiscoveryEnd(success);
  }

  /**
   * A running scan is stopped before the new one starts; DISCOVERYTIME is passed unchanged to the
   * scanner, and startScanProcess uses 30000.
   */
  public void discover(int DISCOVERYTIME, DeviceDiscoveryListener<D> asker) {
    if (scanner.isScanRunning()) {
      cancelDiscovery();
    }
    deviceDiscoveryListener = asker;
    scanner.startDeviceScan(DISCOVERYTIME, this);
  }

  public D findKnownDeviceByDeviceId(DeviceId deviceId) {
    for (D bluetoothDevice : knownBLEDevices.values()) {
      if (bluetoothDevice.getDeviceId() == deviceId) {
        return bluetoothDevice;
      }
    }
    return null;
  }

  /**
   * Counts a device that still needs an update as connected; isReady below accepts only
   * REGISTERED.
   */
  public boolean isConnected(D bleDevice) {
    return (bleDevice != null && (bleDevice.getState() == DeviceState.REGISTERED || bleDevice.getState() == DeviceState.REGISTERED_REQUIRES_UPDATE));
  }

  public boolean isReady(D bleDevice) {
    return (bleDevice != null && bleDevice.getState() == DeviceState.REGISTERED);
  }

  public CallStatus getCallStatus(D bleDevice) {
    if (!isReady(bleDevice)) {
      return CallStatus.NO_DEVICE_CONNECTED;
    }
    return CallStatus.INITIATED;
  }

  /**
   * The passed device only supplies the MAC; the device bound is the one in knownBLEDevices. The
   * GATT link is opened with autoConnect false over LE, with this manager as its callback. Any
   * exception, including a MAC that is not known, is logged and the bind is abandoned.
   */
  private void bindBLE(D bleDevice, @NonNull final DeviceRegistrationListener deviceRegistrationListener) {
    registrationFlowLock("bind");
    BluetoothGatt bluetoothGatt;
    try {
      D bleDeviceToConnect = knownBLEDevices.get(bleDevice.getMac());
      bleDeviceToConnect.bind(deviceRegistrationListener);
      bluetoothGatt = bleDeviceToConnect.getBluetoothDevice().connectGatt(getPermissionsManager(), false, this, BluetoothDevice.TRANSPORT_LE);
      bleDeviceToConnect.setBluetoothGatt(bluetoothGatt);
    } catch (Exception e) {
      Log.e(TAG, "BLE error", e);
    } finally {
      registrationFlowUnlock("bind");
    }
  }

  /**
   * Uses this manager as the registration listener, so registration events go through
   * onDeviceRegistered and the pool logic.
   */
  public synchronized void connectDevice(D device) {
    bindBLE(device, this);
  }

  /**
   * reset runs before the known devices are cleared, so the devices still listed are unbound
   * first; every device must then be discovered again.
   */
  public synchronized CallStatus startScanProcess(DeviceScanProcessListener<D> deviceScanProcessListener) {
    reset();
    synchronized (knownBLEDevices) {
      knownBLEDevices.clear();
    }
    this.deviceScanProcessListener = deviceScanProcessListener;
    return startScanProcess();
  }

  public synchronized CallStatus startScanProcess() {
    discover(30000, this);
    return CallStatus.INITIATED;
  }

  public synchronized void stopDeviceConnectionProcess() {
    killScanTimeout();
    cancelDiscovery();
    reset();
  }

  public synchronized void killScanTimeout() {
    if (scanTimeoutThread != null && !scanTimeoutThread.isInterrupted()) {
      scanTimeoutThread.interrupt();
    }
  }

  /**
   * Sends a ping and waits for the generic ack; on ack it stops the scan and its timeout,
   * disconnects the device and leaves ping mode.
   */
  public void launchPingFeature(final D bleDevice, final PingDeviceListener pingDeviceListener) {
    Log.i(TAG, "Pinging...");
    new AckableFeature(bleDevice, MessageBuilder.buildPingDevice(),
        MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new ActionListener() {
      @Override
      public void onDone() {
        Log.i(TAG, "Ping done");
        killScanTimeout();
        cancelDiscovery();
        disconnect(bleDevice);
        isModePing = false;
        pingDeviceListener.onDone();
      }

      @Override
      public void onDeviceError(DeviceError error) {
        Log.e(TAG, "Ping : onConnected error " + error.toString());
        pingDeviceListener.onDeviceError(DeviceConnectionError.CONNECTION_LOST);
      }
    }, false).execute();
  }

  /**
   * The dedicated listener sends registration events to the ping flow instead of the manager, so a
   * pinged device never takes a pool slot. The call returns INITIATED before the link is up.
   */
  public CallStatus pingDevice(D device, final PingDeviceListener pingDeviceListener) {
    isModePing = true;
    bindBLE(device, new DeviceRegistrationListener<D>() {
      @Override
      public void onDeviceRegistered(D bleDevice, boolean b) {
        launchPingFeature(bleDevice, pingDeviceListener);
      }

      @Override
      public void onDeviceRegistering(D bleDevice, boolean b) {
      }

      @Override
      public boolean onDeviceRegistrationHanging(D bleDevice, boolean b) {
        pingDeviceListener.onDeviceError(DeviceConnectionError.DEVICE_NOT_FOUND);
        return false;
      }

      @Override
      public void onDeviceRequiresUpdate(D bleDevice, boolean b) {
        launchPingFeature(bleDevice, pingDeviceListener);
      }

      @Override
      public boolean onDeviceInitiatedShutdown(D bleDevice, InternalPowerOfReason internalPowerOfReason) {
        pingDeviceListener.onDeviceError(DeviceConnectionError.CONNECTION_LOST);
        return false;
      }
    });
    return CallStatus.INITIATED;
  }

  /**
   * Returns NO_DEVICE_CONNECTED, PROCESS_ALREADY_RUNNING when another update holds the flag, ERROR
   * when the update does not start or throws IllegalStateException, and INITIATED otherwise.
   * Completion and errors arrive through the listener, which also releases the flag.
   */
  public CallStatus updateDevice(D bleDevice, final UpdateDeviceListener updateDeviceListener) {
    Log.i(TAG, "UpdateDevice " + bleDevice.getShortId());
    if (isConnected(bleDevice)) {
      if (!bleDeviceUpdateOngoing.getAndSet(true)) {
        try {
          if (!bleDevice.update(new FirmwareUpdateListener() {
            @Override
            public void onCompleted() {
              bleDeviceUpdateOngoing.set(false);
              updateDeviceListener.onDone();
            }

            @Override
            public void onProgress(Progress progress) {
              updateDeviceListener.onProgress(progress.getCurrentStep(), progress.getNumberOfSteps(), progress.getStepProgress());
            }

            @Override
            public void onError(@NonNull FirmwareUpdateError error) {
              bleDeviceUpdateOngoing.set(false);
              if (error == FirmwareUpdateError.CONNECTION_LOST) {
                updateDeviceListener.onDeviceError(DeviceConnectionError.CONNECTION_LOST);
              } else {
                updateDeviceListener.onUpdateError(UpdateError.fromFirmwareUpdateError(error));
              }
            }

            @Override
            public void onLinkBroken() {

            }

            @Override
            public void onLinkBackUp() {

            }
          })) {
            Log.w(TAG, "Update not started, setting updateOngoing to false");
            bleDeviceUpdateOngoing.set(false);
            return CallStatus.ERROR;
          }
        } catch (IllegalStateException e) {
          Log.w(TAG, "Not sure what is happening, updateOngoing set to false");
          bleDeviceUpdateOngoing.set(false);
          return CallStatus.ERROR;
        }
      } else {
        return CallStatus.PROCESS_ALREADY_RUNNING;
      }
    } else {
      return CallStatus.NO_DEVICE_CONNECTED;
    }
    return CallStatus.INITIATED;
  }

  /**
   * After the device's own hard reset, a timer task runs 300 ms later under connectionLock. It
   * opens a fresh GATT link only if the device is still awaiting reconnection or registering and
   * Bluetooth is on; otherwise it just releases the lock.
   */
  public void connectionHardReset(BLEDevice bleDevice, boolean waitBeforeHardReset) {
    bleDevice.connectionHardReset(waitBeforeHardReset);
    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        connectionFlowLock("connectionHardReset prior to connecting");
        if (bleDevice.getState() == DeviceState.HARD_RESET_AWAITING_RECONNECTION
                || bleDevice.getState() == DeviceState.REGISTERING) {
          if (bluetoothAvailable) {
            try {
              bleDevice.setBluetoothDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleDevice.getMac()));
              BluetoothGatt bluetoothGatt = bleDevice.getBluetoothDevice().connectGatt(getPermissionsManager(), false, BLEDevicesManager.this, BluetoothDevice.TRANSPORT_LE);
              bleDevice.setBluetoothGatt(bluetoothGatt);
            } catch (Exception e) {
              Log.e(TAG, bleDevice.getShortId() + " BLE error", e);
            }
          }
        } else {
          connectionFlowUnlock("connectionHardReset error (2)");
          return;
        }
        connectionFlowUnlock("connectionHardReset post connecting");
      }
    }, 300);
  }

  /**
   * For example, an overclock followed by a diminution leaves the count at 2 with the overclocked
   * rate. The consumer reads consumingRate at the start of each round.
   */
  public void requestBleTransmissionRateOverclock() {
    synchronized (overclockConsumingRateLock) {
      overclockConsumingRateRequests++;
      if (overclockConsumingRateRequests == 1) {
        consumingRate = Properties.OVERCLOCKED_CONSUMING_RATE_MS;
      }
    }
  }

  /**
   * Shares the counter with overclock requests, so this slower 40 ms rate applies only if it is
   * the first outstanding request.
   */
  public void requestBleTransmissionRateDiminution() {
    synchronized (overclockConsumingRateLock) {
      overclockConsumingRateRequests++;
      if (overclockConsumingRateRequests == 1) {
        consumingRate = 40;
      }
    }
  }

  /**
   * Extra reinstatements clamp the count at zero rather than going negative.
   */
  public void requestBleTransmissionRateReinstatement() {
    synchronized (overclockConsumingRateLock) {
      overclockConsumingRateRequests--;
      if (overclockConsumingRateRequests <= 0) {
        overclockConsumingRateRequests = 0;
        consumingRate = 20;
      }
    }
  }

  /**
   * A descriptor write for a MAC that is not known closes that GATT; otherwise the latest GATT
   * object is stored before the device handles the write.
   */
  @Override
  public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    super.onDescriptorWrite(gatt, descriptor, status);
    BLEDevice bleDevice = knownBLEDevices.get(gatt.getDevice().getAddress());
    if (bleDevice != null) {
      bleDevice.setBluetoothGatt(gatt);
    } else {
      Log.e(TAG, "OnDescriptorWrite : bleDevice is null, closing gatt ");
      gatt.close();
      return;
    }
    bleDevice.handleDescriptorWrite(descriptor, status);
  }


  /**
   * The pool is checked as a fallback because startScanProcess can clear knownBLEDevices while
   * devices stay connected; an unknown device has its GATT closed.
   */
  @Override
  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    Bugsnag.leaveBreadcrumb("Message received " + ByteUtils.toHex(characteristic.getValue(), 0, characteristic.getValue().length, true));
    BLEDevice bleDevice = null;
    bleDevice = knownBLEDevices.get(gatt.getDevice().getAddress());
    if (bleDevice == null) {
      bleDevice = connectedDevices.get(gatt.getDevice().getAddress());
    }
    if (bleDevice != null) {
      bleDevice.setBluetoothGatt(gatt);
    } else {
      Log.e(TAG, "OnCharacteristicChanged device not found");
      gatt.close();
      return;
    }
    bleDevice.handleDeviceCharacteristicChanged(characteristic.getValue(), Scheduling.getCurrentTimeMillis());
  }

  /**
   * The lock is taken after the lookup, and every return path releases it. Devices already
   * disconnected or broken ignore the result. A failed discovery sets ERROR and restarts the
   * hard-reset retry thread around a new hard reset.
   */
  @Override
  public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    BLEDevice bleDevice = knownBLEDevices.get(gatt.getDevice().getAddress());
    connectionFlowLock("onServicesDiscovered");
    if (bleDevice != null) {
      bleDevice.setBluetoothGatt(gatt);
    } else {
      Log.e(TAG, "OnServiceDiscovered : bleDevice is null, closing gatt ");
      gatt.close();
      connectionFlowUnlock("onServicesDiscovered device not found");
      return;
    }
    if (bleDevice.getState() == DeviceState.DISCONNECTED || bleDevice.getState() == DeviceState.DISCONNECTED_BROKEN) {
      connectionFlowUnlock("onConnectionStateChange prior to connectionHardReset");
      return;
    }
    if (status == BluetoothGatt.GATT_SUCCESS) {
      bleDevice.handleServicesDiscovery(gatt);
    } else {
      Log.e(TAG, bleDevice.getShortId() + " services discovery failed " + status);
      bleDevice.setState(DeviceState.ERROR);
      bleDevice.killHardResetRetryThread();
      connectionHardReset(bleDevice, false);
      bleDevice.startHardResetRetryThread();
    }
    connectionFlowUnlock("onConnectionStateChange prior to connectionHardReset");
    return;
  }

  /**
   * A device not in knownBLEDevices is dropped from the pool and its GATT is closed without taking
   * the lock.
   */
  @Override
  public void onConnectionStateChange(BluetoothGatt gatt, final int status, int newState) {
    BLEDevice bleDevice = knownBLEDevices.get(gatt.getDevice().getAddress());
    if (bleDevice != null) {
      connectionFlowLock("onConnectionStateChange");
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        bleDevice.killHardResetRetryThread();
        // A connection with status 133 is sent to the error reporter and answered with a hard
        // reset that waits first; the link is not used.
        if (status == 133) {
          Exception e = new Exception("Status 133");
          Bugsnag.getClient().notify(e, null);
          connectionHardReset(bleDevice, true);
          connectionFlowUnlock("onConnectionStateChange status == 133");
        } else {
          // Only the first connected callback starts service discovery; a repeat while already
          // CONNECTED is just logged.
          if (bleDevice.getState() == DeviceState.CONNECTED) {
            Log.w(TAG, bleDevice.getShortId() + " Duplicated callback? " + bleDevice.getState());
          } else {
            bleDevice.setState(DeviceState.CONNECTED);
            gatt.discoverServices();
          }
          connectionFlowUnlock(bleDevice.getShortId() + " onConnectionStateChange status != 133");
        }
      } else {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
          // Status 257 closes the GATT and sets DISCONNECTED before the state checks below, so it
          // falls into the non-broken branch.
          if (status == 257) {
            Log.w(TAG, "Error 257 : closing gatt");
            gatt.close();
            bleDevice.setState(DeviceState.DISCONNECTED);
          }
          // DISCONNECTING means the disconnect was requested: notify, then close, with no
          // reconnection. A device closed is DISCONNECTED, which an update's reconnection waits for.
          if (bleDevice.getState() == DeviceState.DISCONNECTING) {
            connectionFlowUnlock("onConnectionStateChange state == State.DISCONNECTED");
            onExpectedlyDisconnect((D) bleDevice);
            bleDevice.close();
          } else if (bleDevice.getState() != DeviceState.DISCONNECTED_BROKEN) {
            // A device already waiting for a hard reset gets another attempt after its GATT is
            // closed.
            if (bleDevice.getState() == DeviceState.HARD_RESET_AWAITING_RECONNECTION) {
              gatt.close();
              connectionHardReset(bleDevice, false);
              connectionFlowUnlock(bleDevice.getShortId() + " onConnectionStateChange state == State.HARD_RESET_AWAITING_RECONNECTION");
            } else {
              // Marking the device broken before the hard reset makes a later disconnect callback
              // for it only release the lock. The lock is released before the device is told, so
              // that notification runs outside the connection flow.
              bleDevice.close();
              bleDevice.setState(DeviceState.DISCONNECTED_BROKEN);
              connectionHardReset(bleDevice, false);
              connectionFlowUnlock(bleDevice.getShortId() + " onConnectionStateChange prior to onUnexpectedlyDisconnected");
              bleDevice.unexpectedDisconnection();
            }
          } else {
            connectionFlowUnlock(bleDevice.getShortId() + " onConnectionStateChange state == State.DISCONNECTED_BROKEN");
          }
        } else {
          // Intermediate states such as connecting or disconnecting are only logged.
          Log.w(TAG, "OnConnectionStateChange : " + status + " state " + newState);
          connectionFlowUnlock("onConnectionStateChange");
        }
      }
    } else {
      Log.e(TAG, "Device " + gatt.getDevice().getAddress() + " not found in known devices exiting...");
      connectedDevices.remove(gatt.getDevice().getAddress());
      gatt.close();
      return;
    }
  }

}
