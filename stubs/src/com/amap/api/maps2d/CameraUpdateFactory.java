// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d), which would call AMap's servers: it renders no map and calls nobody.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
