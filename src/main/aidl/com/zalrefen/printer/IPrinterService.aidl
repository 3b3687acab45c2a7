package com.zalrefen.printer;

/** Binder interface of the device's system service registered as PrinterService. */
interface IPrinterService {
    int printerStatus();
    int cursorPosition();
    void setCursorPosition(int pos);
    void setFontFace(int font);
    void setFontSize(int fontSize);
    void addTextToLine(String text, int alignment);
    void printLine();
    void drawLine(int thickness, int verticalMargin, int horizontalMargin);
    void printText(String text);
    void printBitmap(String name, int verticalMargin);
    void addSpace(int pixelHeight);
    void addEmptyLines(float lines);
    float lineSpacing();
    void setLineSpacing(float spacing);
    int printDensity();
    void setPrintDensity(int density);
    void setPrintPowerMode(boolean powerOn);
}
