// Stand-in (not the real library) for AMap's com.amap.api.maps.CameraUpdateFactory: builds the camera moves
// the map stand-in understands. Replaces the AMap 3D map SDK, which can't render here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
