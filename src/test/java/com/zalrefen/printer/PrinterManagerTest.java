package com.zalrefen.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {

    @Test
    public void missingServiceIsReportedAsRuntimeException() {
        PrinterManager printer = new PrinterManager(RuntimeEnvironment.getApplication());
        try {
            printer.printerStatus();
            fail("expected the missing service to be reported");
        } catch (RuntimeException ex) {
            assertTrue(ex.getCause() instanceof RemoteException);
            assertEquals("Printer Service is not found...", ex.getCause().getMessage());
        }
    }
}
