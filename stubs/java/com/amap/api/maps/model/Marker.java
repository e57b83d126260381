// Stand-in (not the real library) for AMap's com.amap.api.maps.model.Marker: a marker drawn as a dot by the map
// stand-in (com.amap.api.maps.MapView), carrying a position, a title and one attached object.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final String title;
    private final Runnable onRemove;
    private Object object;

    /** Made by the stand-in's AMap.addMarker; onRemove takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        if (onRemove != null) {
            onRemove.run();
        }
    }
}
