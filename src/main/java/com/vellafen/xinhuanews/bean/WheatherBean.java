/*
 * Collects one city's weather through setters only: its conditions, two temperatures, wind
 * direction and power, and a url. compareTo sorts beans by city name in String order.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 天气 实体类, ordered by city name
 */
public class WheatherBean implements Comparable<WheatherBean> {

    private String cityname;
    private String stateDetailed;
    private String tem1;
    private String tem2;
    private String windDir;
    private String windPower;
    private String url;

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setStateDetailed(String stateDetailed) {
        this.stateDetailed = stateDetailed;
    }

    public void setTem1(String tem1) {
        this.tem1 = tem1;
    }

    public void setTem2(String tem2) {
        this.tem2 = tem2;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(WheatherBean another) {
        // Both beans need a city name before comparing, because a null cityname on either side
        // throws NullPointerException.
        return cityname.compareTo(another.cityname);
    }
}
