// Stand-in (not the real library) for AMap's com.amap.api.maps.model.CameraPosition: where the map stand-in's
// camera looks (target, zoom, tilt, bearing). Replaces the AMap 3D map SDK, which can't render here.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
