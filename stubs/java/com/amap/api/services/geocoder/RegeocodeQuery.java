// Stand-in (not the real library) for AMap's com.amap.api.services.geocoder.RegeocodeQuery: a reverse-geocode
// request for the GeocodeSearch stand-in. Radius and coordinate type are accepted but not used.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
