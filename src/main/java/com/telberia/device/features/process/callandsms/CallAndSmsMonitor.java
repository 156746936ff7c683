/*
 * Counts missed calls and received SMS and tracks whether a call is ringing, reacting to events
 * handled one at a time on the thread that calls run(). The two broadcast receivers post
 * SMS_RECEIVED and PHONE_UNLOCKED through postEvent, which queues the event under the lock and
 * signals the condition. run blocks on that condition, takes queued events in order and updates
 * the flag and counters through the private handlers, which then call the notify methods. The
 * constructor fails unless READ_PHONE_STATE and RECEIVE_SMS are granted. run loops until its
 * thread is interrupted, then releases the lock and unregisters both receivers.
 */
package com.telberia.device.features.process.callandsms;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.features.process.ProcessFeature;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CallAndSmsMonitor extends ProcessFeature {

    private static final String TAG = "CallAndSmsMonitor";

    private static final boolean DEBUG = false;

    /**
     * Guards pendingEvents between the posting threads and the run thread; newEvent is the
     * condition run waits on until the queue is non-empty.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition newEvent = lock.newCondition();

    private Context context;
    private EventType event;
    /**
     * FIFO queue, so events posted while run is busy with an earlier one are kept and handled
     * later in posting order.
     */
    private final Queue<EventType> pendingEvents = new ArrayDeque<>();
    private boolean incomingCall = false;
    /**
     * Both counters only grow until a PHONE_UNLOCKED event sets them back to zero.
     */
    private int receivedSmsCount = 0;
    private int missedCallCount = 0;

    private final BroadcastReceiver smsBroadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is checked again because onReceive handles whatever intent
                    // reaches it, and only this action posts an event.
                    if (intent.getAction()
                            .equals("android.provider.Telephony.SMS_RECEIVED")) {
                        CallAndSmsMonitor.postEvent(CallAndSmsMonitor.this,
                                EventType.SMS_RECEIVED);
                    }
                }
            };
    private final BroadcastReceiver userPresentBroadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction()
                            .equals("android.intent.action.USER_PRESENT")) {
                        CallAndSmsMonitor.postEvent(CallAndSmsMonitor.this,
                                EventType.PHONE_UNLOCKED);
                    }
                }
            };

    public enum EventType {
        INCOMING_CALL,
        INCOMING_CALL_ANSWERED,
        MISSED_CALL,
        SMS_RECEIVED,
        PHONE_UNLOCKED
    }

    /**
     * Static entry point that lets callers holding a monitor queue an event for it; it delegates
     * to the private newEvent.
     */
    public static void postEvent(CallAndSmsMonitor callAndSmsMonitor,
                                 EventType eventType) {
        callAndSmsMonitor.newEvent(eventType);
    }

    public CallAndSmsMonitor(BLEDevice device, Context context) {
        super(device);

        // Check permissions
        final String[] permissions = new String[] {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS
        };
        // The loop stops at the first permission that is not granted; the exception message lists
        // both permissions either way.
        boolean notAllPermissionGranted = false;
        for (String permission : permissions) {
            final int permitted =
                    ContextCompat.checkSelfPermission(context, permission);
            if (permitted != PackageManager.PERMISSION_GRANTED) {
                notAllPermissionGranted = true;
                break;
            }
        }
        if (notAllPermissionGranted) {
            throw new IllegalStateException("Missing permission to run this "
                    + "feature: " + Arrays.toString(permissions));
        }

        // Stored only after the check passes, so a monitor without permissions is never built.
        this.context = context;
    }

    @Override
    public void run() {
        // The current state is reported once before the receivers are registered, so the receiving
        // side starts from known values.
        notifyCallUpdate();
        notifySmsUpdate(false);
        context.registerReceiver(smsBroadcastReceiver,
                new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        context.registerReceiver(userPresentBroadcastReceiver,
                new IntentFilter("android.intent.action.USER_PRESENT"));
        // The lock stays held for the whole loop, including while each handler runs, and is given
        // up only inside await.
        lock.lock();
        try {
            while (true) {
                // await releases the lock while waiting, which lets newEvent take it, queue the
                // event and signal. The lock is held again before event is read.
                while (pendingEvents.isEmpty()) {
                    newEvent.await();
                }
                event = pendingEvents.poll();
                switch (event) {
                    case INCOMING_CALL:
                        incomingCall();
                        break;
                    case INCOMING_CALL_ANSWERED:
                        incomingCallAnswered();
                        break;
                    case MISSED_CALL:
                        missedCall();
                        break;
                    case SMS_RECEIVED:
                        smsReceived();
                        break;
                    case PHONE_UNLOCKED:
                        phoneUnlocked();
                        break;
                    default:
                        throw new IllegalStateException("dis should not "
                                + "happen");
                }
            }
        } catch (InterruptedException e) {
            lock.unlock();
            context.unregisterReceiver(smsBroadcastReceiver);
            context.unregisterReceiver(userPresentBroadcastReceiver);
        }
    }

    /**
     * Runs on the thread that delivers the broadcast; signal wakes the run thread if it is blocked
     * in await.
     */
    private void newEvent(EventType eventType) {
        lock.lock();
        pendingEvents.add(eventType);
        newEvent.signal();
        lock.unlock();

    }

    private void incomingCall() {
        incomingCall = true;
        notifyCallUpdate();
    }

    private void incomingCallAnswered() {
        incomingCall = false;
        notifyCallUpdate();
    }

    /**
     * A missed call ends the ringing state and adds one to the missed-call count.
     */
    private void missedCall() {
        incomingCall = false;
        missedCallCount++;
        notifyCallUpdate();
    }

    /**
     * Each SMS is counted, but a notification goes out only while the keyguard is in restricted
     * input mode. An SMS that arrives while the phone is unlocked still raises the count, and the
     * next unlock resets it.
     */
    private void smsReceived() {
        receivedSmsCount++;
        final KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        final boolean locked =
                keyguardManager.inKeyguardRestrictedInputMode();
        if (locked) {
            notifySmsUpdate(true);
        }
    }

    /**
     * Unlocking clears both counters and sends the cleared state, with received false for SMS.
     */
    private void phoneUnlocked() {
        missedCallCount = 0;
        receivedSmsCount = 0;
        notifyCallUpdate();
        notifySmsUpdate(false);
    }

    private void notifyCallUpdate() {
    }

    private void notifySmsUpdate(boolean received) {
    }
}
