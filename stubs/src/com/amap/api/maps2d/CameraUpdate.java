// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d), which would call AMap's servers: it renders no map and calls nobody.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/**
 * A camera move: the centre and the zoom level.
 */
public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
