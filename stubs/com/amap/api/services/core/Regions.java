// Part of the AMap stand-in: the regions it knows (Zhejiang's districts, one per city and Ningbo's and Hangzhou's
// urban districts, with their centres). A point is placed in the region whose centre lies nearest, within 60 km;
// further away the stand-in knows no address, as AMap knows none at sea.
package com.amap.api.services.core;

public final class Regions {
    /** adcode, district, city adcode, city, city's area code, latitude, longitude of the centre. */
    private static final Object[][] ROWS = {
            {"330203", "海曙区", "330200", "宁波市", "0574", 29.8597, 121.5509},
            {"330205", "江北区", "330200", "宁波市", "0574", 29.8869, 121.5558},
            {"330206", "北仑区", "330200", "宁波市", "0574", 29.8993, 121.8444},
            {"330211", "镇海区", "330200", "宁波市", "0574", 29.9490, 121.7166},
            {"330212", "鄞州区", "330200", "宁波市", "0574", 29.8170, 121.5466},
            {"330102", "上城区", "330100", "杭州市", "0571", 30.2425, 120.1693},
            {"330106", "西湖区", "330100", "杭州市", "0571", 30.2594, 120.1301},
            {"330302", "鹿城区", "330300", "温州市", "0577", 28.0150, 120.6553},
            {"330402", "南湖区", "330400", "嘉兴市", "0573", 30.7477, 120.7833},
            {"330502", "吴兴区", "330500", "湖州市", "0572", 30.8575, 120.1852},
            {"330602", "越城区", "330600", "绍兴市", "0575", 29.9886, 120.5821},
            {"330702", "婺城区", "330700", "金华市", "0579", 29.0866, 119.5714},
            {"330802", "柯城区", "330800", "衢州市", "0570", 28.9686, 118.8732},
            {"330902", "定海区", "330900", "舟山市", "0580", 30.0198, 122.1069},
            {"331002", "椒江区", "331000", "台州市", "0576", 28.6733, 121.4424},
            {"331102", "莲都区", "331100", "丽水市", "0578", 28.4459, 119.9126},
    };
    public static final String PROVINCE = "浙江省";

    private Regions() {
    }

    /** The row of the region holding the point, or null. */
    public static Object[] at(double latitude, double longitude) {
        Object[] best = null;
        double bestKm = 60;
        for (Object[] row : ROWS) {
            double km = distanceKm(latitude, longitude, (Double) row[5], (Double) row[6]);
            if (km < bestKm) {
                bestKm = km;
                best = row;
            }
        }
        return best;
    }

    /** The rows whose district or city is named so (in the city, when one is given). */
    public static java.util.List<Object[]> named(String name, String city) {
        java.util.List<Object[]> rows = new java.util.ArrayList<>();
        for (Object[] row : ROWS) {
            boolean inCity = city == null || city.isEmpty() || city.equals(row[3]) || city.equals(row[2]);
            if (inCity && (row[1].equals(name) || (row[3].equals(name) && rows.isEmpty()))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
