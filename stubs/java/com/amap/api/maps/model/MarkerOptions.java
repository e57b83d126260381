// Stand-in (not the real library) for AMap's com.amap.api.maps.model.MarkerOptions: position and title of a
// marker to add to the map stand-in. Replaces the AMap 3D map SDK, which can't render here.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
