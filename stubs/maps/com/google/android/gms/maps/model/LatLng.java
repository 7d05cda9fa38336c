/*
 * Stand-in for Google Maps (Google Play services), which renders only on a device with Play
 * services. Only the members that the app calls; it keeps the camera and the markers.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
