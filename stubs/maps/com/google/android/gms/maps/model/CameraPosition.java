/*
 * Stand-in for Google Maps (Google Play services), which renders only on a device with Play
 * services. Only the members that the app calls; it keeps the camera and the markers.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
