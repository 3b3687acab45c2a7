/*
 * Drives PrinterManager against the PrinterService stub registered as the printer binder service.
 * It checks both the values read back through the manager and the text the stub put on its paper.
 * JUnit creates a new instance per test, so each test has a fresh stub, which printerOnDevice
 * registers before constructing the manager.
 */
package com.zalrefen.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.RemoteException;

import com.zalrefen.stubs.PrinterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {
    private final PrinterService mDevice = new PrinterService();

    private PrinterManager printerOnDevice() {
        ShadowServiceManager.addBinderService(PrinterManager.TOKEN_PRINTER_SERVICE_NAME, IPrinterService.class, mDevice);
        return new PrinterManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void missingServiceIsReportedAsRuntimeException() {
        // Robolectric keeps binder services that other tests registered, so take this one away.
        ShadowServiceManager.setServiceAvailability(PrinterManager.TOKEN_PRINTER_SERVICE_NAME, false);
        // Construction sits outside the try, so the test expects it to succeed without the service
        // and the failure to surface only on the first call.
        PrinterManager printer = new PrinterManager(RuntimeEnvironment.getApplication());
        try {
            printer.printerStatus();
            fail("expected the missing service to be reported");
        } catch (RuntimeException ex) {
            assertTrue(ex.getCause() instanceof RemoteException);
            assertEquals("Printer Service is not found...", ex.getCause().getMessage());
        }
    }

    @Test
    public void settingsReadBackAsSet() {
        PrinterManager printer = printerOnDevice();
        printer.setCursorPosition(7);
        printer.setLineSpacing(1.25f);
        printer.setPrintDensity(3);
        assertEquals(7, printer.cursorPosition());
        // A delta of 0 works because 1.25 is exact in binary floating point.
        assertEquals(1.25f, printer.lineSpacing(), 0f);
        assertEquals(3, printer.printDensity());
    }

    @Test
    public void statusFollowsPowerMode() {
        PrinterManager printer = printerOnDevice();
        printer.setPrintPowerMode(true);
        int on = printer.printerStatus();
        printer.setPrintPowerMode(false);
        // Only the difference between the on and off codes is checked; with the stub they are 0
        // and 1.
        assertNotEquals(on, printer.printerStatus());
        printer.setPrintPowerMode(true);
        assertEquals(on, printer.printerStatus());
    }

    @Test
    public void composedLineAndTextReachPaper() {
        PrinterManager printer = printerOnDevice();
        printer.addTextToLine("TOTAL", 0);
        printer.addTextToLine("9.90", 2);
        printer.printLine();
        printer.printText("THANK YOU");
        // The stub's 32 columns put 9.90 at column 28 after TOTAL at column 0, with trailing
        // spaces trimmed. One line from printLine and one from printText make the cursor 2.
        assertEquals("TOTAL                       9.90\nTHANK YOU\n", mDevice.paper());
        assertEquals(2, printer.cursorPosition());
    }

    @Test
    public void ruleSpaceEmptyLinesAndBitmapFeedPaper() {
        PrinterManager printer = printerOnDevice();
        printer.drawLine(1, 0, 0);
        printer.addSpace(24);
        printer.addEmptyLines(2f);
        printer.printBitmap("logo", 0);
        // A thickness of 1 gives a '-' rule, and 24 pixels round up to (24 + 23) / 24 = 1 blank
        // line. 2f rounds to 2 blank lines, and the bitmap placeholder is the fifth line fed, so
        // the cursor is 5.
        assertEquals("--------------------------------\n\n\n\n[bitmap logo]\n", mDevice.paper());
        assertEquals(5, printer.cursorPosition());
    }
}
