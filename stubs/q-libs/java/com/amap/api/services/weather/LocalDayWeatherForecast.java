// Plain stand-in for the AMap search SDK's weather forecast of one day (the weather service
// cannot be reached here).
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {
    private String dayWeather;
    private String dayTemp;
    private String nightTemp;

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
