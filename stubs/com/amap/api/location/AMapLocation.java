// Stand-in for AMap's AMapLocation: a platform location with the province and city found for it.
// The area code, which AMap's own service would add, comes from the system property
// standin.location.adcode.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private final String adCode = System.getProperty("standin.location.adcode");

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }
}
