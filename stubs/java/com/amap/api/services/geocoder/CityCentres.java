// Part of the stand-in (not the real library) for AMap's reverse geocoder: a small table of mainland city
// centres (province, city, district of the centre, latitude, longitude) — every provincial capital plus a
// few large cities — from which GeocodeSearch takes the entry nearest to the point asked about.
package com.amap.api.services.geocoder;

final class CityCentres {
    private CityCentres() {
    }

    static final String[][] NAMES = {
            {"北京市", "北京市", "东城区"},
            {"天津市", "天津市", "和平区"},
            {"上海市", "上海市", "黄浦区"},
            {"重庆市", "重庆市", "渝中区"},
            {"河北省", "石家庄市", "长安区"},
            {"山西省", "太原市", "迎泽区"},
            {"内蒙古自治区", "呼和浩特市", "新城区"},
            {"辽宁省", "沈阳市", "和平区"},
            {"吉林省", "长春市", "朝阳区"},
            {"黑龙江省", "哈尔滨市", "南岗区"},
            {"江苏省", "南京市", "玄武区"},
            {"浙江省", "杭州市", "上城区"},
            {"安徽省", "合肥市", "庐阳区"},
            {"福建省", "福州市", "鼓楼区"},
            {"江西省", "南昌市", "东湖区"},
            {"山东省", "济南市", "历下区"},
            {"河南省", "郑州市", "金水区"},
            {"湖北省", "武汉市", "江汉区"},
            {"湖南省", "长沙市", "芙蓉区"},
            {"广东省", "广州市", "越秀区"},
            {"广西壮族自治区", "南宁市", "青秀区"},
            {"海南省", "海口市", "龙华区"},
            {"四川省", "成都市", "锦江区"},
            {"贵州省", "贵阳市", "南明区"},
            {"云南省", "昆明市", "五华区"},
            {"西藏自治区", "拉萨市", "城关区"},
            {"陕西省", "西安市", "新城区"},
            {"甘肃省", "兰州市", "城关区"},
            {"青海省", "西宁市", "城中区"},
            {"宁夏回族自治区", "银川市", "兴庆区"},
            {"新疆维吾尔自治区", "乌鲁木齐市", "天山区"},
            {"广东省", "深圳市", "福田区"},
            {"广东省", "佛山市", "禅城区"},
            {"浙江省", "宁波市", "海曙区"},
            {"江苏省", "苏州市", "姑苏区"},
            {"福建省", "厦门市", "思明区"},
            {"山东省", "青岛市", "市南区"},
            {"辽宁省", "大连市", "中山区"},
    };

    /** {latitude, longitude} of each row of NAMES. */
    static final double[][] CENTRES = {
            {39.9042, 116.4074},
            {39.1172, 117.2147},
            {31.2304, 121.4737},
            {29.5630, 106.5516},
            {38.0428, 114.5149},
            {37.8706, 112.5489},
            {40.8426, 111.7492},
            {41.8057, 123.4315},
            {43.8171, 125.3235},
            {45.8038, 126.5349},
            {32.0603, 118.7969},
            {30.2741, 120.1551},
            {31.8206, 117.2272},
            {26.0745, 119.2965},
            {28.6820, 115.8579},
            {36.6512, 117.1201},
            {34.7466, 113.6254},
            {30.5928, 114.3055},
            {28.2282, 112.9388},
            {23.1291, 113.2644},
            {22.8170, 108.3665},
            {20.0440, 110.1999},
            {30.5728, 104.0668},
            {26.6470, 106.6302},
            {25.0389, 102.7183},
            {29.6520, 91.1721},
            {34.3416, 108.9398},
            {36.0611, 103.8343},
            {36.6171, 101.7782},
            {38.4872, 106.2309},
            {43.8256, 87.6168},
            {22.5431, 114.0579},
            {23.0218, 113.1219},
            {29.8683, 121.5440},
            {31.2990, 120.5853},
            {24.4798, 118.0894},
            {36.0671, 120.3826},
            {38.9140, 121.6147},
    };

    /** Index of the row whose centre is nearest (great-circle distance) to the point. */
    static int nearest(double lat, double lng) {
        int best = 0;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < CENTRES.length; i++) {
            double d = distance(lat, lng, CENTRES[i][0], CENTRES[i][1]);
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
