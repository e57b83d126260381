// Stand-in (not the real library) for AMap's com.amap.api.maps.CameraUpdate: a camera move for the map
// stand-in, to a whole CameraPosition.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    /** The camera after this update is applied to the current one. */
    CameraPosition apply(CameraPosition current) {
        return position;
    }
}
