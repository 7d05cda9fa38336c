/*
 * Stand-in for Google Maps (Google Play services), which renders only on a device with Play
 * services. Only the members that the app calls; it keeps the camera and the markers.
 */
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker gives back.
 */
public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
