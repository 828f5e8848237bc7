/*
 * Checks LocalP's location listener. A fix with error code 0 copies its latitude and longitude
 * into the static LocalP.latitude and LocalP.longitude. A fix with error code 12 leaves the stored
 * latitude unchanged.
 */
package com.common.ui.p;

import static org.junit.Assert.assertEquals;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPTest {

    @Test
    public void aFixUpdatesTheCoordinatesAndAFailureKeepsThem() {
        // The coordinates are static and shared across tests. They are saved here and put back in
        // the finally block, where onDestory is also called.
        double lat = LocalP.latitude, lng = LocalP.longitude;
        LocalP localP = new LocalP(RuntimeEnvironment.getApplication());
        try {
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(31.23);
            fix.setLongitude(121.47);
            fix.setErrorCode(0);
            localP.locationListener.onLocationChanged(fix);
            assertEquals(31.23, LocalP.latitude, 0);
            assertEquals(121.47, LocalP.longitude, 0);

            AMapLocation failed = new AMapLocation("gps");
            failed.setLatitude(1);
            failed.setErrorCode(12);
            localP.locationListener.onLocationChanged(failed);
            assertEquals(31.23, LocalP.latitude, 0);
        } finally {
            LocalP.latitude = lat;
            LocalP.longitude = lng;
            localP.onDestory();
        }
    }
}
