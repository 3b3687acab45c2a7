/*
 * Wraps a system printer service registered as "PrinterService". Each public method binds to the
 * service on first use through ServiceManager, forwards its arguments unchanged to the matching
 * IPrinterService call and returns that result. The binder proxy is cached in mService after the
 * first successful lookup and reused by later calls. Any RemoteException, including the one raised
 * when the service is not registered, becomes an unchecked exception through
 * rethrowFromSystemServer, so callers handle no checked exceptions.
 */
package com.zalrefen.printer;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class PrinterManager {
    private final String TAG = "TokenPrintManager";
    public static final String TOKEN_PRINTER_SERVICE_NAME = "PrinterService";
    private final boolean DEBUG = true;
    private Context mContext = null;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
     */
    private IPrinterService mService = null;

    public PrinterManager(Context ctx)
    {
        mContext = ctx;
    }

    /**
     * Does nothing when a proxy is cached; otherwise it fetches the binder by name and wraps it
     * with Stub.asInterface. A null binder throws RemoteException and leaves mService unset.
     */
    private void getService() throws RemoteException
    {
        if (null == mService) {
            IBinder svc = ServiceManager.getService(TOKEN_PRINTER_SERVICE_NAME);
            if (null == svc) {
                throw new RemoteException("Printer Service is not found...");
            } else {
                mService = IPrinterService.Stub.asInterface(svc);
            }
        }
    }

    /**
     * Returns the service's status code unchanged; its values are defined by the service.
     */
    public int printerStatus()
    {
        Log.i(TAG, "printerStatus");
        int retVal;
        try {
            if (null == mService) {
                getService();
            }
            retVal = mService.printerStatus();
        } catch (RemoteException ex) {
            // rethrowFromSystemServer returns the exception instead of throwing it, so the throw
            // is required; it also lets the compiler see that retVal is assigned on every path
            // that reaches the return.
            throw ex.rethrowFromSystemServer();
        }
        return retVal;
    }

    public int cursorPosition()
    {
        Log.i(TAG, "cursorPosition");
        int retVal;
        try {
            if (null == mService) {
                getService();
            }
            retVal = mService.cursorPosition();
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
        return retVal;
    }

    /**
     * Position value goes to the service unchecked; no range check happens on this side.
     */
    public void setCursorPosition(int pos)
    {
        Log.i(TAG, "setCursorPosition");
        try {
            if (null == mService) {
                getService();
            }
            mService.setCursorPosition(pos);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Font code and size are forwarded as plain ints with no validation here.
     */
    public void setFontFace(int font)
    {
        Log.i(TAG, "setFontFace");
        try {
            if (null == mService) {
                getService();
            }
            mService.setFontFace(font);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    public void setFontSize(int fontSize)
    {
        Log.i(TAG, "setFontSize");
        try {
            if (null == mService) {
                getService();
            }
            mService.setFontSize(fontSize);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Text and alignment code are passed through as given.
     */
    public void addTextToLine(String text, int alignment)
    {
        Log.i(TAG, "addTextToLine");
        try {
            if (null == mService) {
                getService();
            }
            mService.addTextToLine(text, alignment);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    public void printLine()
    {
        Log.i(TAG, "printLine");
        try {
            if (null == mService) {
                getService();
            }
            mService.printLine();
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Forwards the three values in the same order; their units are set by the service.
     */
    public void drawLine(int thickness, int verticalMargin, int horizontalMargin)
    {
        Log.i(TAG, "drawLine");
        try {
            if (null == mService) {
                getService();
            }
            mService.drawLine(thickness, verticalMargin, horizontalMargin);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    public void printText(String text)
    {
        Log.i(TAG, "printText");
        try {
            if (null == mService) {
                getService();
            }
            mService.printText(text);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Sends a name string to the service, not bitmap data, along with the vertical margin.
     */
    public void printBitmap(String name, int verticalMargin)
    {
        Log.i(TAG, "printBitmap");
        try {
            if (null == mService) {
                getService();
            }
            mService.printBitmap(name, verticalMargin);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    public void addSpace(int pixelHeight)
    {
        Log.i(TAG, "addSpace");
        try {
            if (null == mService) {
                getService();
            }
            mService.addSpace(pixelHeight);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Takes a float, so fractional counts such as 1.5 reach the service as they are.
     */
    public void addEmptyLines(float lines)
    {
        Log.i(TAG, "addEmptyLines");
        try {
            if (null == mService) {
                getService();
            }
            mService.addEmptyLines(lines);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Getter and setter for line spacing use float values passed through without conversion.
     */
    public float lineSpacing()
    {
        Log.i(TAG, "lineSpacing");
        float retVal;
        try {
            if (null == mService) {
                getService();
            }
            retVal = mService.lineSpacing();
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
        return retVal;
    }

    public void setLineSpacing(float spacing)
    {
        Log.i(TAG, "setLineSpacing");
        try {
            if (null == mService) {
                getService();
            }
            mService.setLineSpacing(spacing);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Density is read and written as a raw int defined by the service.
     */
    public int printDensity()
    {
        Log.i(TAG, "printDensity");
        int retVal;
        try {
            if (null == mService) {
                getService();
            }
            retVal = mService.printDensity();
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
        return retVal;
    }

    public void setPrintDensity(int density)
    {
        Log.i(TAG, "setPrintDensity");
        try {
            if (null == mService) {
                getService();
            }
            mService.setPrintDensity(density);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * True is forwarded as powerOn; the client keeps no record of the current power state.
     */
    public void setPrintPowerMode(boolean powerOn)
    {
        Log.i(TAG, "setPrintPowerMode");
        try {
            if (null == mService) {
                getService();
            }
            mService.setPrintPowerMode(powerOn);
        } catch (RemoteException ex) {
            throw ex.rethrowFromSystemServer();
        }
    }
}
