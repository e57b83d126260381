// Stand-in (not the real library) for AMap's com.amap.api.services.geocoder.RegeocodeAddress: the address the
// GeocodeSearch stand-in computes for a point. Fields are never null.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String formatAddress;

    RegeocodeAddress(String province, String city, String district, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    /** For a municipality (北京市, 上海市, 天津市, 重庆市) the same text as the province. */
    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
