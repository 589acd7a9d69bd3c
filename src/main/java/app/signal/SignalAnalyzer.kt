/*
 * Turns sampled curves into levels and 0..100 scores, treating interval as milliseconds per sample
 * so that 1000 / interval samples make one second. For several curves, averageLists first builds
 * one averaged curve. analyzeAverage then runs detectPeaks, which hands its ReturnData to
 * markRedRanges to add an over-height span, while analyzeAveragePeriodic runs scanPeriodicSpikes.
 * The score functions work on a single list. No state is kept between calls, though markRedRanges
 * changes the ReturnData it is given.
 */
package app.signal

import android.graphics.PointF
import java.util.Vector
import kotlin.math.abs

object SignalAnalyzer {
    /**
     * 统计首段超阈值区间的点数得出等级，并标记该区间之后的低值点
     */
    private fun detectPeaks(
        data: List<Number>,
        threshold: Double,
        start: Int,
        end: Int,
        interval: Int
    ): ReturnData {
        // time counts the samples in the first run above threshold; index stays null if no sample
        // exceeds it or if the run lasts until end.
        var time = 0
        var index: Int? = null
        var above = false
        for (i in start..end) {
            val temp = data[i].toDouble()
            if (temp > threshold) {
                ++time
                above = true
            } else if (above) {
                // 超阈值区间结束后的第一个点
                index = i
                break
            }
        }
        // Integer division: with interval 100 a second is 10 samples, so a 23-sample run gives
        // level 2, and 50 or more samples are capped at 5.
        val level = time / (1000 / interval)
        // Low samples after the run are collected only below level 5, stopping at the next sample
        // at or above threshold or at end.
        val redList = if (index != null && level < 5) {
            var redList = Vector<Int>()
            for (redIndex in index..end) {
                if (data[redIndex].toDouble() >= threshold) break
                else redList.add(redIndex)
                if (redIndex == end) break
            }
            redList
        } else Vector()
        return ReturnData(
            if (level >= 5) 5 else level,
            if (index != null && level < 5) emptyList<PointF>() +
                PointF(index.toFloat(), 0.5f)
            else emptyList(),
            redList
        ).run {
            // markRedRanges checks the same range against a fixed 0.6 and may add a warning and a
            // redList2 span.
            markRedRanges(listOf(data), start, end, interval, 0.6, this)
        }
    }

    /**
     * 按窗口依次检查是否超阈值，连续命中的窗口数为等级，未命中的窗口点记入 redList2
     */
    private fun scanPeriodicSpikes(
        data: List<Number>,
        threshold: Double,
        start: Double,
        duration: Double,
        interval: Double
    ): ReturnData {
        var startI: Int? = null
        var cnt = 0
        val normalRange = Vector<Int>()
        // cnt counts consecutive hit windows from the first; window i spans start + i * interval
        // to (start + duration) * (i + 1), e.g. start 0, duration 10, interval 10 gives 0..10,
        // then 10..20.
        for (i in 0 until (data.size / interval).toInt()) {
            if (!hasValueAbove(
                    start + i * interval,
                    (start + duration) * (i + 1),
                    data,
                    threshold
                )
            ) break
            cnt++
        }
        // A warning point at start is produced only when the very first window misses.
        if(cnt <= 0) startI = (start + 0 * interval).toInt()
        // Every index of every missed window goes into redList2, whatever the count, and windows
        // that share an endpoint add that index twice.
        for (i in 0 until (data.size / interval).toInt()) {
            val t0 = start + i * interval
            val t1 = (start + duration) * (i + 1)
            if (!hasValueAbove(t0, t1, data, threshold)) {
                for (j in t0.toInt()..t1.toInt()) {
                    normalRange.add(j)
                }
            }
        }
        return ReturnData(
            if (cnt <= 5) cnt else 5,
            if (startI != null) emptyList<PointF>() +
                PointF(startI.toFloat(), 0.5f)
            else emptyList(),
            redList2 = normalRange
        )
    }

    private fun hasValueAbove(
        t0: Double,
        t1: Double,
        data: List<Number>,
        threshold: Double
    ): Boolean {
        // A window reaching past the data counts as a miss, which also ends the count in
        // scanPeriodicSpikes.
        if (t0 >= data.size || t1 >= data.size) return false
        for (i in t0.toInt()..t1.toInt()) {
            if (data[i].toDouble() > threshold) {
                return true
            }
            if (i == t1.toInt()) break
        }
        return false
    }

    /**
     * 处理超高数据
     *
     * 在meds超高的相邻时间点中，插入这些点之间的所有点索引作为上点的红色区域
     */
    private fun markRedRanges(
        data: List<List<Number>>,
        start: Int,
        end: Int,
        interval: Int,
        value: Double,
        result: ReturnData,
    ): ReturnData {
        if (data.isEmpty()) return result
        // redStart uses 0 as the no-open-run marker, so a run can only open at an index above 0.
        var redStart = 0
        for (med in data) {
            for (i in start..end) {
                if (med[i].toDouble() > value && redStart == 0) { // 上点
                    redStart = i
                }
                if (med[i].toDouble() < value && redStart != 0) { // 下点
                    // A run is kept only if longer than two seconds of samples, more than 20 with
                    // interval 100; shorter runs are dropped and the search goes on. The first
                    // kept run ends the whole method.
                    if (i - redStart > 1000 / interval * 2) {
                        result.isTooHeight = true
                        result.warn = result.warn + PointF((redStart).toFloat(), med[redStart].toDouble().toFloat()-0.02f)
                        for (j in redStart until i) result.redList2.add(j)
                        return result
                    } else redStart = 0
                }
                // A run still open at end is reported the same way, its span stopping before end.
                if (i == end && redStart > 0) { // 到终点还是上点
                    result.isTooHeight = true
                    result.warn = result.warn + PointF((redStart).toFloat(), med[redStart].toDouble().toFloat()-0.02f)
                    for (j in redStart until end) result.redList2.add(j)
                    return result
                }
                if (i == end) break
            }
        }
        return result
    }

    /**
     * 按梯形面积折算为 0..100 的分数
     */
    fun computeScore(data: List<Number>, interval: Int, offset: Double): Int {
        // Trapezoid rule: inner samples count twice and the ends once, then times interval / 1000
        // and halved, giving area in seconds. E.g. [0, 1, 1, 0], interval 1000, offset 1: 4 / 2 /
        // 5.5 ≈ 0.364, level 2, score 40. An empty list throws.
        var sum = 0.0
        data.forEach { sum += it.toDouble() * 2 }
        sum -= data.first().toDouble()
        sum -= data.last().toDouble()
        sum *= interval * 1.0 / 1000
        sum /= 2
        sum /= (11 * offset / 2)
        // 0.28 matches the first branch; a normalized area of 0.1 or less gives 0.
        val level = when {
            sum > 0.1 && sum <= 0.28 -> 1
            sum in 0.28..0.46 -> 2
            sum in 0.46..0.64 -> 3
            sum in 0.64..0.82 -> 4
            sum > 0.82 -> 5
            else -> 0
        }
        return level * 20
    }

    /**
     * 峰值超过单位对应的阈值时，统计 5 个窗口中达到 threshold 的窗口数，折算为 0..100
     */
    fun computeLevelByUnit(
        data: List<Number>,
        interval: Int,
        unit: String,
        threshold: Double,
        min: Double,
        max: Double
    ): Int {
        // The rescaled peak must exceed this unit-dependent value, or the result is 0.
        val threshold1 = when (unit) {
            "mmHg" -> 9.044117647058824
            "μV" -> 8.0
            else -> 12.3
        }
        // Samples are rescaled by value * (max - min) + min, and mV starts at 0, so an
        // all-negative curve returns 0.
        var mV = 0.0
        data.forEach {
            if (it.toDouble() * (max - min) + min > mV) {
                mV = (it.toDouble() * (max - min) + min)
            }
        }
        if (mV <= threshold1) return 0
        var level = 0
        // Five windows of 3000 / interval samples are checked, 30 each with interval 100, so data
        // needs 5 * duration samples; each window holding a sample at or above threshold adds 20.
        val duration = 3000 / interval
        var start = 0
        var end = duration
        for (i in 0 until 5) {
            for (j in start until end) {
                if (data[j].toDouble() >= threshold) {
                    level++
                    break
                }
            }
            start += duration
            end += duration
        }
        return level * 20
    }

    /**
     * 逐点求各列表的平均值
     */
    fun averageLists(data: List<List<Number>>?): List<Double> {
        // The first list sets the length; a shorter list adds nothing at missing positions but
        // still counts in the divisor, so [[2, 4], [2]] gives [2.0, 2.0].
        if (data.isNullOrEmpty() || data[0].isEmpty()) return emptyList()
        return Vector<Double>().run {
            for (i in 0 until data[0].size) {
                var sum = 0.0
                data.forEach {
                    if(i<it.size) sum += it[i].toDouble()
                }
                add(sum * 1.0 / data.size)
            }
            toList()
        }
    }

    fun analyzeAverage(
        data: List<List<Number>>,
        value: Double,
        start: Int,
        end: Int,
        interval: Int
    ) = detectPeaks(averageLists(data), value, start, end, interval)

    fun analyzeAveragePeriodic(
        data: List<List<Number>>,
        value: Double,
        start: Double,
        duration: Double,
        interval: Double
    ) = scanPeriodicSpikes(averageLists(data), value, start, duration, interval)

    /**
     * 下降评分：前段峰值与其后一点相比的下降比例，范围 -100..100
     */
    fun computeDropScoreA(
        data: List<Number>,
        interval: Int,
        offset: Double,
        scaleY: Double
    ): Int? {
        // The peak is searched in the first 2500 / interval + 1 samples; only positive values
        // qualify, so with none the result is null.
        var maxValue = 0.0
        var maxValueIndex = -1
        for (i in 0..((2500.0 / interval).toInt())) {
            val item = data[i].toDouble()
            if (item > maxValue) {
                maxValue = item
                maxValueIndex = i
            }
        }
        if (maxValueIndex == -1) return null
        // The sample 5000 / interval after the peak is compared, 50 samples later with interval
        // 100; data must reach that far.
        var maxAft = data[(maxValueIndex + 5000 / interval)].toDouble()
        maxAft = maxAft * (scaleY + (-offset) + offset)
        maxValue = maxValue * (scaleY + (-offset) + offset)
        // Any rise gives -100. Otherwise the score is 100 times one minus the relative drop, e.g.
        // peak 1.0 and later 0.5 give 50.
        var score = when {
            maxAft > maxValue -> -100.0
            else -> (1 - (abs(maxValue - maxAft) / abs(maxValue) / 5 * 5)) * 100
        }
        if (score < -100) score = -100.0
        if (score > 100) score = 100.0
        return score.toInt()
    }

    /**
     * 下降评分：前后两段峰值的下降比例，按峰间距折算，范围 -100..100
     */
    fun computeDropScoreB(
        data: List<Number>,
        interval: Int,
        offset: Double,
        scaleY: Double
    ): Int? {
        var maxValue1 = 0.0
        var maxValueIndex1 = 0
        // The first peak comes from the first 3000 / interval + 1 samples, the second from 12000 /
        // interval to 15000 / interval, which data must reach.
        val firstWindowEnd = 3000 / interval
        for (i in 0..firstWindowEnd) {
            val item = data[i].toDouble()
            if (item > maxValue1) {
                maxValue1 = item
                maxValueIndex1 = i
            }
        }
        if (maxValue1 <= 0.0) return null
        var maxValue2 = 0.0
        var maxValueIndex2 = 0
        val secondWindowStart = 12000 / interval
        val secondWindowEnd = 15000 / interval
        for (i in secondWindowStart..secondWindowEnd) {
            val item = data[i].toDouble()
            if (item > maxValue2) {
                maxValue2 = item
                maxValueIndex2 = i
            }
        }
        maxValue1 = maxValue1 * (scaleY + (-offset) + offset)
        maxValue2 = maxValue2 * (scaleY + (-offset) + offset)
        // The ratio is divided and then multiplied by the peak distance in whole seconds, so for a
        // positive distance, peaks 1.0 and 0.5 give 50; a higher second peak gives -100.
        var score = when {
            maxValue2 > maxValue1 -> -100.0
            else -> (1 - abs(maxValue1 - maxValue2) / abs(maxValue1) / abs((maxValueIndex2 - maxValueIndex1) / (1000 / interval)) * (maxValueIndex2 - maxValueIndex1) / (1000 / interval)) * 100
        }
        if (score < -100) score = -100.0
        if (score > 100) score = 100.0
        return score.toInt()
    }
}
