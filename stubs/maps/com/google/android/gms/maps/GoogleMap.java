/*
 * Stand-in for Google Maps (Google Play services), which renders only on a device with Play
 * services. Only the members that the app calls; it keeps the camera and the markers.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera and the markers and shows them as text on the placeholder. A camera move tells
 * the move-started listener at once and the idle listener once the move has settled (posted to the
 * main thread), as a map does.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final TextView panel;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;

    GoogleMap(TextView panel) {
        this.panel = panel;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        cameraPosition = update.position;
        show();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        show();
        return marker;
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map " + cameraPosition.target.latitude + ", "
                + cameraPosition.target.longitude + " zoom " + cameraPosition.zoom);
        for (Marker marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle());
        }
        panel.setText(text);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }
}
