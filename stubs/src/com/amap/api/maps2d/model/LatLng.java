// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d), which would call AMap's servers: it renders no map and calls nobody.
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
