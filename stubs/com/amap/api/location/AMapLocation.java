// Stand-in for AMap's AMapLocation: a platform location with the province and city found for it, and the
// area code (adcode) AMap's own service would add for that place, from a small table of places.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;

    /** adcode, then the place's names (Chinese, English). */
    private static final String[][] AREAS = {
            {"110000", "北京市", "Beijing"}, {"110101", "东城区", "Dongcheng District"}, {"110105", "朝阳区", "Chaoyang District"},
            {"310000", "上海市", "Shanghai"}, {"310101", "黄浦区", "Huangpu District"},
            {"440100", "广州市", "Guangzhou"}, {"440300", "深圳市", "Shenzhen"}, {"330100", "杭州市", "Hangzhou"},
    };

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

    /** The code of the city found, else of its province; null for a place not in the table. */
    public String getAdCode() {
        for (String place : new String[]{city, province})
            for (String[] area : AREAS)
                for (int i = 1; i < area.length; i++) if (area[i].equals(place)) return area[0];
        return null;
    }
}
