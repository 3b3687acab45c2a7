/*
 * Stand-in for the terminal's printer service, the system service registered as "PrinterService".
 * It keeps the printer's settings and prints on plain-text paper, which it also writes to standard
 * output. Register it with ShadowServiceManager.addBinderService under Robolectric.
 */
package com.zalrefen.stubs;

import com.zalrefen.printer.IPrinterService;

import java.util.Arrays;

public class PrinterService extends IPrinterService.Stub {
    private static final int STATUS_READY = 0;
    private static final int STATUS_POWER_OFF = 1;
    private static final int PAPER_WIDTH = 32;
    private static final int LINE_PIXELS = 24;

    private final StringBuilder mPaper = new StringBuilder();
    private final char[] mPendingLine = new char[PAPER_WIDTH];
    private int mCursorPosition = 0;
    private int mFontFace = 0;
    private int mFontSize = 0;
    private float mLineSpacing = 1.0f;
    private int mPrintDensity = 0;
    private boolean mPowerOn = false;

    public PrinterService() {
        Arrays.fill(mPendingLine, ' ');
    }

    /** Everything printed so far, one line of paper per text line. */
    public String paper() {
        return mPaper.toString();
    }

    private void feed(String line) {
        mPaper.append(line).append('\n');
        System.out.println(line);
        mCursorPosition++;
    }

    private void feedBlank(int lines) {
        for (int i = 0; i < lines; i++) {
            feed("");
        }
    }

    @Override public int printerStatus() { return mPowerOn ? STATUS_READY : STATUS_POWER_OFF; }
    @Override public int cursorPosition() { return mCursorPosition; }
    @Override public void setCursorPosition(int pos) { mCursorPosition = pos; }
    @Override public void setFontFace(int font) { mFontFace = font; }
    @Override public void setFontSize(int fontSize) { mFontSize = fontSize; }
    @Override public float lineSpacing() { return mLineSpacing; }
    @Override public void setLineSpacing(float spacing) { mLineSpacing = spacing; }
    @Override public int printDensity() { return mPrintDensity; }
    @Override public void setPrintDensity(int density) { mPrintDensity = density; }
    @Override public void setPrintPowerMode(boolean powerOn) { mPowerOn = powerOn; }

    /** Places text in the pending line: alignment 0 left, 1 centre, 2 right. */
    @Override
    public void addTextToLine(String text, int alignment) {
        int len = Math.min(text.length(), PAPER_WIDTH);
        int start = alignment == 2 ? PAPER_WIDTH - len : alignment == 1 ? (PAPER_WIDTH - len) / 2 : 0;
        text.getChars(0, len, mPendingLine, start);
    }

    @Override
    public void printLine() {
        feed(new String(mPendingLine).replaceAll("\\s+$", ""));
        Arrays.fill(mPendingLine, ' ');
    }

    @Override
    public void printText(String text) {
        for (String line : text.split("\n", -1)) {
            feed(line);
        }
    }

    @Override
    public void drawLine(int thickness, int verticalMargin, int horizontalMargin) {
        char[] rule = new char[PAPER_WIDTH];
        Arrays.fill(rule, thickness > 1 ? '=' : '-');
        feed(new String(rule));
    }

    @Override
    public void printBitmap(String name, int verticalMargin) {
        feed("[bitmap " + name + "]");
    }

    @Override
    public void addSpace(int pixelHeight) {
        feedBlank((pixelHeight + LINE_PIXELS - 1) / LINE_PIXELS);
    }

    @Override
    public void addEmptyLines(float lines) {
        feedBlank(Math.round(lines));
    }
}
