// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener: a system
// LocationListener that also takes the AMapLocation fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
