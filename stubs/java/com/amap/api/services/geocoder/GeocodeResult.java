// Stand-in (not the real library) for AMap's com.amap.api.services.geocoder.GeocodeResult: only a parameter
// type of GeocodeSearch.OnGeocodeSearchListener here; the stand-in never does forward geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
