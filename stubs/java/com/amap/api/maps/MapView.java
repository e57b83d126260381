// Stand-in (not the real library) for AMap's com.amap.api.maps.MapView, whose native renderer can't run here.
// A plain View that draws the area around its AMap's camera target: a plain background, a grid that moves
// with the camera, the target's coordinates as text, markers as red dots and a cross at the centre.
// Projection: degrees per pixel dpp = 360 / (256 * 2^zoom); a point is drawn at
// x = width/2 + (lng - target.lng) / dpp, y = height/2 - (lat - target.lat) / dpp.
// Dragging pans the camera (onCameraChange while moving, onCameraChangeFinish on release); a tap within
// 24 px of a marker's dot calls the AMap's OnMarkerClickListener. Once loaded (after onCreate) it reports its
// camera to onCameraChangeFinish; the other lifecycle calls are no-ops.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.Locale;

public class MapView extends View {
    private static final float GRID = 64f;
    private static final float TAP_RADIUS = 24f;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    /** Like a real map once it has loaded, reports the camera it settled on (onCameraChangeFinish). */
    public void onCreate(Bundle savedInstanceState) {
        post(new Runnable() {
            @Override
            public void run() {
                map.panFinished();
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        double dpp = map.degreesPerPixel();
        float w = getWidth(), h = getHeight(), cx = w / 2f, cy = h / 2f;
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(0xD6, 0xD2, 0xC8));
        float offX = -mod(camera.target.longitude / dpp, GRID);
        float offY = mod(camera.target.latitude / dpp, GRID);
        for (float x = mod(cx + offX, GRID); x < w; x += GRID) canvas.drawLine(x, 0, x, h, paint);
        for (float y = mod(cy + offY, GRID); y < h; y += GRID) canvas.drawLine(0, y, w, y, paint);

        for (Marker marker : map.markers()) {
            float[] p = toScreen(marker.getPosition(), camera, dpp);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(p[0], p[1], 8 * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], 8 * density, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.DKGRAY);
        float arm = 10 * density;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%.1f",
                camera.target.latitude, camera.target.longitude, camera.zoom), 8 * density, 18 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (x != lastX || y != lastY) map.panBy(x - lastX, y - lastY);
                    dragging = false;
                    map.panFinished();
                } else {
                    Marker hit = markerAt(x, y);
                    if (hit != null) map.clickMarker(hit);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.panFinished();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The marker whose dot is nearest to (x, y), if within TAP_RADIUS px; the last drawn wins a tie. */
    private Marker markerAt(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double dpp = map.degreesPerPixel();
        Marker best = null;
        double bestD = TAP_RADIUS;
        for (Marker marker : map.markers()) {
            float[] p = toScreen(marker.getPosition(), camera, dpp);
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (d <= bestD) {
                best = marker;
                bestD = d;
            }
        }
        return best;
    }

    private float[] toScreen(LatLng point, CameraPosition camera, double dpp) {
        double dLng = point.longitude - camera.target.longitude;
        if (dLng > 180) dLng -= 360;
        if (dLng < -180) dLng += 360;
        return new float[]{
                (float) (getWidth() / 2.0 + dLng / dpp),
                (float) (getHeight() / 2.0 - (point.latitude - camera.target.latitude) / dpp)};
    }

    private static float mod(double a, float m) {
        double r = a % m;
        return (float) (r < 0 ? r + m : r);
    }
}
