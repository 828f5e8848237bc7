// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d), which would call AMap's servers: it renders no map and calls nobody.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * In place of the map, the camera's centre and zoom and each marker's title and snippet, as text.
 */
public class MapView extends TextView {

    final List<MarkerOptions> mMarkers = new ArrayList<>();
    private final AMap mMap = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#E8F0E0"));
        setTextColor(Color.parseColor("#333333"));
    }

    public AMap getMap() {
        return mMap;
    }

    void refresh() {
        StringBuilder text = new StringBuilder();
        if (mMap.mCamera != null) {
            text.append(String.format(Locale.US, "%.6f, %.6f  zoom %.0f\n",
                    mMap.mCamera.target.latitude, mMap.mCamera.target.longitude, mMap.mCamera.zoom));
        }
        for (MarkerOptions marker : mMarkers) {
            text.append('\n').append(marker.getTitle()).append('\n').append(marker.getSnippet());
        }
        setText(text);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
