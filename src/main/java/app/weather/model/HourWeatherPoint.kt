package app.weather.model

/**
 * 小时级别天气数据模型类
 * 用于表示特定小时的详细天气信息
 *
 * @param time 时间字符串
 * @param weatherRes 天气资源ID
 * @param temperature 温度值
 */
data class HourWeatherPoint(
    val time: String,
    val weatherRes: Int,
    val temperature: Int
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore these.
     */
    var precipitation = 0f
    var humidity = 0f
}
