// Stand-in (not the real library) for AMap's com.amap.api.services.geocoder.GeocodeSearch, whose web service
// can't be reached here. getFromLocationAsyn answers on the main thread with onRegeocodeSearched(result, 1000):
// province, city and district are those of the nearest entry of CityCentres (Java table beside this class);
// the formatted address is built from them plus a road and a street number derived from the point
// (road from its ~1 km cell, number from its ~20 m cell), e.g. "广东省深圳市福田区建设路128号".
// For a municipality the city repeats the province and the formatted address names it once.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final String[] ROADS = {"人民路", "中山路", "解放路", "建设路", "和平路", "新华路", "文化路", "长江路"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(addressOf(query.getPoint()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    static RegeocodeAddress addressOf(LatLonPoint point) {
        double lat = point.getLatitude(), lng = point.getLongitude();
        String[] row = CityCentres.NAMES[CityCentres.nearest(lat, lng)];
        long cellLat = (long) Math.floor(lat * 100), cellLng = (long) Math.floor(lng * 100);
        String road = ROADS[(int) Math.floorMod(cellLat * 31 + cellLng, ROADS.length)];
        long fineLat = (long) Math.floor(lat * 5000), fineLng = (long) Math.floor(lng * 5000);
        long number = 1 + Math.floorMod(fineLat * 131 + fineLng * 7, 999L);
        String head = row[0].equals(row[1]) ? row[0] : row[0] + row[1];
        return new RegeocodeAddress(row[0], row[1], row[2], head + row[2] + road + number + "号");
    }
}
