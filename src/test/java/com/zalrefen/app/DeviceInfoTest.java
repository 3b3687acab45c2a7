/*
 * Pins what DeviceInfo returns under Robolectric: fixed identity strings, IMEI and IMSI from the
 * shadowed telephony manager as a JSON object, the preferred APN name read through the stub
 * telephony provider, and the format of the WLAN MAC.
 */
package com.zalrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalrefen.stubs.TelephonyProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own DeviceInfo.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final DeviceInfo mInfo = new DeviceInfo(mApp);

    @Test
    public void propertiesAreReadThroughGetprop() {
        assertEquals("CS1002003004", mInfo.getSerialNo());
        assertEquals("FS0000123456", mInfo.getFiscalId());
        assertEquals("KS20260801", mInfo.getKoliNo());
        assertEquals("AS7700001234", mInfo.getArcelikSeriNo());
        assertEquals("2.4.1", mInfo.getTokenReleaseVersion());
        // The modem version is expected as the literal text Not Available, not as null or an empty
        // string.
        assertEquals("Not Available", mInfo.getModemVersion());
    }

    @Test
    public void telephonyIdCarriesImeiAndImsiAndLeavesOutNull() throws Exception {
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setDeviceId("356938035643809");
        tm.setSubscriberId("286011234567890");
        JSONObject id = mInfo.getTelephonyId();
        assertEquals("356938035643809", id.getString("IMEI"));
        assertEquals("286011234567890", id.getString("IMSI"));

        // A null subscriber id must leave the IMSI key out of the object rather than store a JSON
        // null. getString would throw on the missing key, so presence is checked with has().
        tm.setSubscriberId(null);
        id = mInfo.getTelephonyId();
        assertEquals("356938035643809", id.getString("IMEI"));
        assertFalse(id.has("IMSI"));
    }

    @Test
    public void apnIsTheNameOfThePreferredApn() {
        Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
        // With the provider registered but no row inserted, the query finds nothing and getApn
        // must give null.
        assertNull(mInfo.getApn());
        ContentValues apn = new ContentValues();
        apn.put("_id", 3);
        apn.put("name", "internet");
        mApp.getContentResolver().insert(TelephonyProvider.PREFERRED_APN_URI, apn);
        assertEquals("internet", mInfo.getApn());
    }

    @Test
    public void wlanMacIsUpperCaseHexPairs() {
        // Accepts one or more upper-case hex pairs joined by colons, such as 0A:1B:2C. Lower-case
        // digits fail, and the number of pairs is not fixed.
        assertTrue(mInfo.getWLanMacAddr().matches("[0-9A-F]{2}(:[0-9A-F]{2})*"));
    }
}
