// Stand-in for the AMap map SDK's com.amap.api.maps.MapView: no map tiles here. The view draws its
// markers plainly, each as a dot with its title, placed by a linear projection of the markers'
// bounding box (north up).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.rgb(0x2e, 0x9e, 0x4f));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(13 * density);
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xee, 0xf2, 0xe6));
        List<Marker> markers = map.getMapScreenMarkers();
        if (markers.isEmpty()) {
            return;
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (Marker m : markers) {
            LatLng p = m.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // The view always fits all markers inside a 40 dp margin, whereas the SDK shows the area
        // under its camera position and zoom.
        float pad = 40 * density;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        float radius = 7 * density;
        for (Marker m : markers) {
            LatLng p = m.getPosition();
            // A zero span (one marker, or all on one line) puts the markers in the middle.
            float x = pad + (maxLng > minLng ? (float) ((p.longitude - minLng) / (maxLng - minLng)) : 0.5f) * w;
            float y = pad + (maxLat > minLat ? (float) ((maxLat - p.latitude) / (maxLat - minLat)) : 0.5f) * h;
            canvas.drawCircle(x, y, radius, dotPaint);
            if (m.getTitle() != null) {
                canvas.drawText(m.getTitle(), x + radius * 1.5f, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }
}
