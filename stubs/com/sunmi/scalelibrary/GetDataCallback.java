// Stand-in for the Sunmi built-in scale library's reading callback (com.sunmi.scalelibrary.GetDataCallback); the library is not served by Maven Central.
package com.sunmi.scalelibrary;

/** One reading: net weight in grams as text, its unit, and whether the scale is stable. */
public interface GetDataCallback {
    void OnDataReceived(String weight, String unit, boolean stabled);
}
