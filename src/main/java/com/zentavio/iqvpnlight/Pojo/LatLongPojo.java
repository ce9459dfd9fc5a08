/*
 * Holds a location response: a result string and a nested Data with latitude and longitude, all
 * kept as strings and read through getters only.
 */
package com.zentavio.iqvpnlight.Pojo;

public class LatLongPojo {
    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
