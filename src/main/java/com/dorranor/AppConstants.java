/*
 * Holds two distinct integer constants that other classes can use as request codes.
 */
package com.dorranor;

public class AppConstants {
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
}
