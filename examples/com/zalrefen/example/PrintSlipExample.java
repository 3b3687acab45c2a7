/*
 * Runs as a Robolectric test in two phases. It first builds the terminal's side: a printer binder
 * service, a telephony provider holding one preferred APN row, and a shadowed telephony manager
 * with device and subscriber ids. It then acts as an app, with DeviceInfo reading the identity
 * values and PrinterManager laying them out one label and value per line. The setup comes before
 * every read, so getApn and getTelephonyId see the inserted row and the set ids.
 */
package com.zalrefen.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalrefen.app.DeviceInfo;
import com.zalrefen.printer.IPrinterService;
import com.zalrefen.printer.PrinterManager;
import com.zalrefen.stubs.PrinterService;
import com.zalrefen.stubs.TelephonyProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Example: reads the device's identity and prints it on a slip. Robolectric plays the Android
 * host, and the stand-ins from stubs/ play the terminal. Start it with
 * mvn -q test -Dtest=PrintSlipExample
 */
@RunWith(RobolectricTestRunner.class)
public class PrintSlipExample {

    @Test
    public void printSlip() {
        Application app = RuntimeEnvironment.getApplication();

        // The device's part: its printer service, telephony provider and SIM.
        ShadowServiceManager.addBinderService(PrinterManager.TOKEN_PRINTER_SERVICE_NAME, IPrinterService.class, new PrinterService());
        Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
        ContentValues apn = new ContentValues();
        apn.put("_id", 1);
        apn.put("name", "internet");
        app.getContentResolver().insert(TelephonyProvider.PREFERRED_APN_URI, apn);
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setDeviceId("356938035643809");
        tm.setSubscriberId("286011234567890");

        // What an app does.
        DeviceInfo info = new DeviceInfo(app);
        PrinterManager printer = new PrinterManager(app);
        printer.setPrintPowerMode(true);
        printer.setFontFace(0);
        printer.setFontSize(24);
        printer.setLineSpacing(1.5f);
        printer.setPrintDensity(3);

        // With the stub's 32-column line, centre alignment puts this 11-character title at column
        // (32 - 11) / 2 = 10.
        printer.addTextToLine("DEVICE INFO", 1);
        printer.printLine();
        printLabelled(printer, "Serial", info.getSerialNo());
        printLabelled(printer, "Fiscal ID", info.getFiscalId());
        printLabelled(printer, "Koli no", info.getKoliNo());
        printLabelled(printer, "Arcelik seri no", info.getArcelikSeriNo());
        printLabelled(printer, "Token version", info.getTokenReleaseVersion());
        printLabelled(printer, "Modem", info.getModemVersion());
        printLabelled(printer, "WLAN MAC", info.getWLanMacAddr());
        // optString gives an empty string for a missing key, so an IMSI left out of the object
        // prints as an empty value instead of failing.
        JSONObject ids = info.getTelephonyId();
        printLabelled(printer, "IMEI", ids.optString("IMEI"));
        printLabelled(printer, "IMSI", ids.optString("IMSI"));
        printLabelled(printer, "APN", info.getApn());
        // Thickness 2 draws a rule of '=' in the stub, which ignores both margins.
        printer.drawLine(2, 4, 0);
        printer.printBitmap("logo", 4);
        printer.addEmptyLines(2);

        // With the stub these print 0 for the powered printer and 15 for the cursor: the title,
        // ten labelled lines, the rule, the bitmap placeholder and two blank lines each feed one
        // line.
        System.out.println("printer status: " + printer.printerStatus());
        System.out.println("cursor position: " + printer.cursorPosition());
        System.out.println("line spacing: " + printer.lineSpacing());
        System.out.println("density: " + printer.printDensity());
    }

    /**
     * Label and value share one pending line, so with 32 columns a 12-character value starts at
     * column 20. In the stub, a label and value longer than 32 together overlap, and the value
     * wins because it is written second.
     */
    private static void printLabelled(PrinterManager printer, String label, String value) {
        printer.addTextToLine(label, 0);
        printer.addTextToLine(value, 2);
        printer.printLine();
    }
}
