// Stand-in (not the real library) for AMap's com.amap.api.maps.model.LatLng: a plain latitude/longitude pair
// used by this project's map stand-in, which replaces the AMap 3D map SDK that can't render here.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
