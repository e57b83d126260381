// Stand-in (not the real library) for AMap's com.amap.api.services.geocoder.RegeocodeResult: wraps the address
// the GeocodeSearch stand-in computed for a point.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
