// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: a system Location with
// the address fields. The system location service knows no address, so province, city, district
// and adCode come from the location's extras when the reporter put them there ("province", "city",
// "district", "adcode"; GaodeLocTool itself reads "citycode" and "desc" from the extras), and are
// null otherwise.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    private String province;
    private String city;
    private String district;
    private String adCode;

    public AMapLocation(Location location) {
        super(location);
        Bundle extras = location.getExtras();
        if (extras != null) {
            province = extras.getString("province");
            city = extras.getString("city");
            district = extras.getString("district");
            adCode = extras.getString("adcode");
        }
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }
}
