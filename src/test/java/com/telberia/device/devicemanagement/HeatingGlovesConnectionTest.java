/*
 * Connects the helper to a pair of gloves on the latest firmware and checks each side's serial
 * number and battery.
 */
package com.telberia.device.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.PairOrientation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GloveStandIn;

/**
 * The gloves' connection job, behind the licence check: the helper is built with a key that
 * Properties.clients holds, then finds, connects and monitors the stand-in gloves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeatingGlovesConnectionTest {

    @Rule
    public final SdkTestRule sdk = new SdkTestRule();

    @Test
    public void helperFindsConnectsAndMonitorsBothGloves() throws Exception {
        // Latest firmware keeps update requests out; the two batteries differ, so a swapped side
        // would fail the check below.
        GloveStandIn[] gloves = GloveStandIn.pair(sdk.getApp(), GloveStandIn.latestFirmware(sdk.getApp()));
        gloves[0].setBattery(64);
        gloves[1].setBattery(37);
        HeatingGlovesHelper helper = sdk.startHelper();

        // connect only answers INITIATED; the results come through the callbacks awaited next.
        assertEquals(CallStatus.INITIATED, sdk.connect(helper));

        sdk.await("onConnected LEFT", "onConnected RIGHT", "onBatteryStatus LEFT", "onBatteryStatus RIGHT");
        assertTrue(helper.isReady());
        PairOrientation[] sides = {PairOrientation.LEFT, PairOrientation.RIGHT};
        // gloves[0] is expected on LEFT and gloves[1] on RIGHT.
        for (int i = 0; i < 2; i++) {
            BLEHeatingGlove glove = helper.getGlove(sides[i]);
            assertEquals(gloves[i].serialNumber(), glove.getSerialNumber());
            assertEquals(gloves[i].battery(), glove.getGloveState().getBatteryPercent());
        }
    }
}
