/*
 * Collects device identifiers for the app. Most getters run the getprop shell command for a fixed
 * system property key and return its last output line, or "Not Available" when nothing comes back.
 * The Wi-Fi MAC comes from the wlan0 network interface, IMEI and IMSI are packed into a JSON
 * object through TelephonyManager, and the preferred APN name is read from the telephony content
 * provider. The constructor stores its Context in a static field, so the telephony and APN calls
 * use the Context given to the most recently built instance.
 */
package com.zalrefen.app;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Gates only the entry trace logs; the per-line property output and error logs are written
     * regardless.
     */
    private static boolean DEBUG = true;
    private final static String TAG = "DeviceInfo";
    private static Context mCtx = null;

    private final static String TOKEN_RELEASE_VERSION = "ro.token.sys.version";
    private final static String MODEM_VERSION = "gsm.version.baseband";
    private final static String FISCAL_ID = "vendor.debug.FID";
    private final static String KOLI_NO = "vendor.debug.KSN";
    private final static String ARCELIK_SERI_NO = "vendor.debug.ASN";
    private final static String SERIAL_NO = "vendor.debug.CSN";

    private static final int SECURITY_BOARD_VERSION_ALL = 0xa8;

    /**
     * Runs "getprop name" as a child process and keeps only the last line read, so multi-line
     * output yields its final line. An IOException is logged and handled like empty output, and
     * empty or missing output becomes "Not Available", so callers never get null here.
     */
    private  String _getSystemProperty(String name)
    {
        String val = null;
        if(true == DEBUG) {
            Log.d(TAG, "_getSystemProperty");
        }
        try {
            
            Process proc = Runtime.getRuntime().exec("getprop " + name);
            BufferedReader buf = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            String str = null;
            while ((str = buf.readLine()) != null) {
                Log.i(TAG, str);
                val = str;
            }
            buf.close();
            proc.destroy();

        } catch (IOException ex) {
            Log.i(TAG, ex.getMessage() + ex);
        }

        if (null == val || true == val.isEmpty()) {
            val = "Not Available";
        }
        return val;
    }

    /**
     * True only when the serial property contains "EMULATOR" in that exact case; an unset property
     * reads as "Not Available" and so counts as not an emulator.
     */
    private boolean _isEmulator() {
        String serial = getSerialNo();

        if (serial.contains("EMULATOR")) {
            return true;
        }
        return false;
    }

    public DeviceInfo(Context ctx) {
        if(true == DEBUG) {
            Log.d(TAG, "Device info instance");
        }
        mCtx = ctx;
    }

    /**
     * Finds the interface named wlan0, ignoring case, and returns its hardware address as
     * uppercase hex pairs joined by colons. It returns null when that interface has no hardware
     * address, and the placeholder when wlan0 is absent or enumeration throws.
     */
    public String getWLanMacAddr() {

        if(true == DEBUG) {
            Log.i(TAG, "getWLanMacAddr");
        }
        try {
            List<NetworkInterface> net_intf = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif: net_intf) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();

                    if ( null == macBytes) {
                        return null;
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formatter treats a negative byte as unsigned, so (byte) -1 prints "FF"
                        // and bytes 0x0A, 0x1B build "0A:1B:" before trimming.
                        sb.append(String.format("%02X:", b));
                    }

                    // Removes the trailing colon; the guard covers an empty address array, which
                    // returns "".
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                } 
            }
            // Placeholder MAC when no wlan0 interface is found
            return "02:00:00:00:00:00";

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
        // Reached only after an exception, which has already been logged.
        return "02:00:00:00:00:00";
    }

    /**
     * These property getters log their name when DEBUG is on and delegate to _getSystemProperty,
     * so an unset key gives "Not Available" rather than null.
     */
    public String getModemVersion() {
        if(true == DEBUG) {
            Log.i(TAG, "getModemVersion");
        }
        return _getSystemProperty(MODEM_VERSION);
    }

    public String getSerialNo() {
        if(true == DEBUG) {
            Log.i(TAG, "getSerialNo");
        }
        return _getSystemProperty(SERIAL_NO);
    }

    public String getTokenReleaseVersion() {
        if(true == DEBUG) {
            Log.i(TAG, "getTokenReleaseVersion");
        }
        return _getSystemProperty(TOKEN_RELEASE_VERSION);
    }

    public String getFiscalId() {
        if(true == DEBUG) {
            Log.i(TAG, "getFiscalId");
        }
        return _getSystemProperty(FISCAL_ID);
    }

    public String getArcelikSeriNo() {
        if(true == DEBUG) {
            Log.i(TAG, "getArcelikSeriNo");
        }
        return _getSystemProperty(ARCELIK_SERI_NO);
    }

    public String getKoliNo() {
        if(true == DEBUG) {
            Log.i(TAG, "getKoliNo");
        }
        return _getSystemProperty(KOLI_NO);
    }

    /**
     * Needs a constructed instance so mCtx is set. JSONObject.put with a null value removes the
     * key, so an unavailable ID is left out of the object instead of being stored as null.
     */
    public JSONObject getTelephonyId() {

        TelephonyManager tm = (TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE);

        JSONObject json = new JSONObject();
        try {
            json.put("IMEI", tm.getDeviceId());
            json.put("IMSI", tm.getSubscriberId());
        } catch (JSONException ex) {
            Log.e(TAG, ex.getMessage() + ex);
        }
        return json;
    }

    public String getApn()
    {
        Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

        Cursor c = mCtx.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
        // An empty result closes the cursor before returning null so it is not left open.
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }

        int index = c.getColumnIndex("_id");
        short currentapnid = c.getShort(index);

        index = c.getColumnIndex("name");
        // Returns the name column of the first preferred-APN row, or null when there is none.
        String name = c.getString(index);
        c.close();
        return name;

    }


}
