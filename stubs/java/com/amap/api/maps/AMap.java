// Stand-in (not the real library) for AMap's com.amap.api.maps.AMap: holds the camera and the markers of the
// map stand-in (MapView). moveCamera sets the camera and reports onCameraChange then onCameraChangeFinish;
// a drag on the view pans the camera (see MapView). Replaces the AMap 3D map SDK, which can't render here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.9042, 116.4074), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<Marker>();
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] made = new Marker[1];
        made[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(made[0]);
                view.invalidate();
            }
        });
        markers.add(made[0]);
        view.invalidate();
        return made[0];
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    // ---- used by MapView ----

    /** Degrees of latitude/longitude per screen pixel at the current zoom. */
    double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, camera.zoom));
    }

    List<Marker> markers() {
        return markers;
    }

    /** Pans so the content follows a finger moved by (dx, dy) pixels; reports onCameraChange. */
    void panBy(float dx, float dy) {
        double dpp = degreesPerPixel();
        double lat = Math.max(-85, Math.min(85, camera.target.latitude + dy * dpp));
        double lng = camera.target.longitude - dx * dpp;
        while (lng > 180) lng -= 360;
        while (lng < -180) lng += 360;
        camera = new CameraPosition(new LatLng(lat, lng), camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    boolean clickMarker(Marker marker) {
        return markerListener != null && markerListener.onMarkerClick(marker);
    }
}
