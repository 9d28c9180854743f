/*
 * Holds a weather description and a temperature, both as strings, and turns them into display
 * values. The temperature gets a Celsius suffix, and the description is matched against fixed
 * Chinese condition names to pick a drawable from R.mipmap. Both fields are filled only through
 * the setters, so the getters that read them depend on those setters having run first.
 */
package com.dorrevik.cn.bean;

import com.dorrevik.cn.R;

public class WeatherDetailBean {

    /**
     * 天气描述
     */
    private String weather;


    /**
     * 摄氏度
     */
    private String temperature;

    /**
     * The raw string gets the suffix without being parsed, e.g. "23" gives "23℃"; if
     * setTemperature was never called, Java string concatenation yields "null℃".
     */
    public String getTemperatureValue() {
        return temperature + "℃";
    }


    public String getWeather() {
        return weather;
    }

    /**
     * Each branch compares the whole string with equals, so a match must be exact, including case
     * and whitespace. Range names such as "小雪-中雪" have their own entries and map to one icon each
     * (here icon_weather_zhongxue). The branches test disjoint strings, so their order does not
     * change the result. weather must be non-null, because equals is called on it.
     */
    public int getWeatherRes() {
        if (weather.equals("晴")) {
            return R.mipmap.icon_weather_qingtian;
        } else if (weather.equals("小雪")
                || weather.equals("雪")
                || weather.equals("阵雪")) {
            return R.mipmap.icon_weather_xiaoxue;
        } else if (weather.equals("中雪")
                || weather.equals("小雪-中雪")) {
            return R.mipmap.icon_weather_zhongxue;
        } else if (weather.equals("大雪")
                || weather.equals("暴雪")
                || weather.equals("中雪-大雪")
                || weather.equals("大雪-暴雪")) {
            return R.mipmap.icon_weather_baoxue;
        } else if (weather.equals("小雨")
                || weather.equals("毛毛雨/细雨")
                || weather.equals("雨")) {
            return R.mipmap.icon_weather_xiaoyu;
        } else if (weather.equals("中雨")
                || weather.equals("小雨-中雨")) {
            return R.mipmap.icon_weather_zhongyu;
        } else if (weather.equals("大雨")
                || weather.equals("暴雨")
                || weather.equals("大暴雨")
                || weather.equals("特大暴雨")
                || weather.equals("强阵雨")
                || weather.equals("强雷阵雨")
                || weather.equals("极端降雨")
                || weather.equals("中雨-大雨")
                || weather.equals("大雨-暴雨")
                || weather.equals("暴雨-大暴雨")
                || weather.equals("大暴雨-特大暴雨")) {
            return R.mipmap.icon_weather_dayu;
        } else if (weather.equals("扬沙")) {
            return R.mipmap.icon_weather_yangsha;
        } else if (weather.equals("霾")
                || weather.equals("中度霾")
                || weather.equals("重度霾")
                || weather.equals("严重霾")) {
            return R.mipmap.icon_weather_mai;
        } else if (weather.equals("冻雨")
                || weather.equals("雨夹雪")
                || weather.equals("雨雪天气")
                || weather.equals("阵雨夹雪")) {
            return R.mipmap.icon_weather_dongyu;
        } else if (weather.equals("多云")
                || weather.equals("晴间多云")
                || weather.equals(" 少云")) {
            return R.mipmap.icon_weather_duoyun;
        } else if (weather.equals("龙卷风")) {
            return R.mipmap.icon_weather_longjuanfeng;
        } else if (weather.equals("沙尘暴")
                || weather.equals("强沙尘暴")) {
            return R.mipmap.icon_weather_qiangshachenbao;
        } else if (weather.equals("雾")
                || weather.equals("浓雾")
                || weather.equals("强浓雾")
                || weather.equals("轻雾")
                || weather.equals("大雾")
                || weather.equals("特强浓雾")) {
            return R.mipmap.icon_weather_wu;
        } else if (weather.equals("阴")) {
            return R.mipmap.icon_weather_yintian;
        } else if (weather.equals("阵雨")
                || weather.equals("雷阵雨")) {
            return R.mipmap.icon_weather_zhenyu;
        } else if (weather.equals("浮尘")) {
            return R.mipmap.icon_weather_fuchen;
        } else if (weather.equals("雷阵雨并伴有冰雹")) {
            return R.mipmap.icon_weather_bingbao;
        } else if (weather.equals("弱高吹雪")) {
            return R.mipmap.icon_weather_ruogaochuixue;
        }
        // Any description not listed above falls through to the generic R.mipmap.weather icon,
        // e.g. a value set to "台风" returns this default.
        return R.mipmap.weather;
    }


    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
