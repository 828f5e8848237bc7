// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d), which would call AMap's servers: it renders no map and calls nobody.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.MarkerOptions;

/**
 * Keeps the camera and the markers, and has its MapView show them.
 */
public class AMap {
    private final MapView mMapView;
    CameraUpdate mCamera;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        mMapView.refresh();
    }

    public void addMarker(MarkerOptions options) {
        mMapView.mMarkers.add(options);
        mMapView.refresh();
    }
}
