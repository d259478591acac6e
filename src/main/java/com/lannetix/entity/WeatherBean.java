/*
 * Holds a temperature and a weather picture reference as plain Strings, so any unit handling or
 * number parsing happens in the caller.
 */
package com.lannetix.entity;

public class WeatherBean {
    private String temperature;
    private String weatherPic;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeatherPic() {
        return weatherPic;
    }

    public void setWeatherPic(String weatherPic) {
        this.weatherPic = weatherPic;
    }

}
