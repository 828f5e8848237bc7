/*
 * Opens an AMap 2D map centred at zoom 16 on the coordinates passed to launch, with one marker
 * whose title and snippet come from the same intent extras. The MapView needs the activity's
 * lifecycle calls handed on to it, and the overrides do that one by one after calling super. The
 * screen title comes from the _title extra and is set in initData, which BaseActivity runs after
 * onCreate.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.common.lease.R;

/**
 * Shows a shop on the map, centred on it, with a marker carrying its name and address.
 */
public class MapActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate, after super has set the content view, so it is null
     * before then.
     */
    MapView mMapView;

    public static void launch(Context context, String title, double longitude, double latitude,
                              String name, String address) {
        // These keys must match the ones read back in onCreate and initData.
        Intent intent = new Intent();
        intent.putExtra("_title", title);
        intent.putExtra("_longitude", longitude);
        intent.putExtra("_latitude", latitude);
        intent.putExtra("_name", name);
        intent.putExtra("_address", address);
        intent.setClass(context, MapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map);
        // The map gets the saved state before getMap is used, so it can restore itself.
        mMapView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // LatLng takes latitude first, the reverse of launch's argument order; a missing extra
        // reads as 0, which puts the camera at 0°, 0°.
        LatLng latLng = new LatLng(intent.getDoubleExtra("_latitude", 0),
                intent.getDoubleExtra("_longitude", 0));
        AMap aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        aMap.addMarker(new MarkerOptions().position(latLng)
                .title(intent.getStringExtra("_name"))
                .snippet(intent.getStringExtra("_address")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initData() {
        setTitles(getIntent().getStringExtra("_title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the end of the activity on to the map so it can free its resources.
        mMapView.onDestroy();
    }
}
