// Stand-in (not the real library) for AMap's com.amap.api.services.core.LatLonPoint: a point handed to the
// reverse-geocoder stand-in (GeocodeSearch), which replaces AMap's search web service (unreachable here).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
