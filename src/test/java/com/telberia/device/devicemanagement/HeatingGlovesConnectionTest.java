package com.telberia.device.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.telberia.device.ble.availability.BLEAvailabilityListener;
import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.HeatingGlovesType;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoringListener;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.OrientedDeviceConnectionProcessListener;
import com.telberia.device.properties.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CloudStandIn;
import standin.GloveStandIn;

/**
 * The gloves' connection job, behind the licence check: the helper is built with a key that
 * Properties.clients holds, then finds, connects and monitors the stand-in gloves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeatingGlovesConnectionTest {

    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    private HeatingGlovesHelper helper;

    /** A listener of the given type that notes each call with its first argument. */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    private void await(String... expected) throws InterruptedException {
        for (int i = 0; i < 100 && !calls.containsAll(Arrays.asList(expected)); i++) {
            Thread.sleep(100);
        }
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList(expected)));
    }

    @Before
    public void startSdk() throws Exception {
        cloud = new CloudStandIn();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone1");
    }

    @After
    public void stop() {
        helper.stopDeviceConnectionProcess();
        cloud.stop();
    }

    @Test
    public void helperFindsConnectsAndMonitorsBothGloves() throws Exception {
        GloveStandIn[] gloves = GloveStandIn.pair(app, GloveStandIn.latestFirmware(app));
        gloves[0].setBattery(64);
        gloves[1].setBattery(37);
        String key = Properties.clients.entrySet().stream().filter(e -> e.getValue() == 0).findFirst().get().getKey();
        helper = new HeatingGlovesHelper(app, key, recorder(BLEAvailabilityListener.class));

        assertEquals(CallStatus.INITIATED, helper.startDeviceConnectionProcess(HeatingGlovesType.HEATING_GLOVE,
                new DeviceId[0], true, recorder(HeatingGlovesMonitoringListener.class),
                recorder(OrientedDeviceConnectionProcessListener.class)));

        await("onConnected LEFT", "onConnected RIGHT", "onBatteryStatus LEFT", "onBatteryStatus RIGHT");
        assertTrue(helper.isReady());
        PairOrientation[] sides = {PairOrientation.LEFT, PairOrientation.RIGHT};
        for (int i = 0; i < 2; i++) {
            BLEHeatingGlove glove = helper.getGlove(sides[i]);
            assertEquals(gloves[i].serialNumber(), glove.getSerialNumber());
            assertEquals(gloves[i].battery(), glove.getGloveState().getBatteryPercent());
        }
    }
}
