package app.signal

import android.graphics.PointF
import java.util.Vector

/**
 * 分析数据返回包<br/>
 * 记录了当前信号等级，与告警相关数据
 *
 * @property level 等级
 * @property warn 告警(时间，值)信息列表
 * @property redList 超宽超高相关时间列表
 * @property redList2 超高相关时间列表
 * @property isTooHeight 是否超高
 */
data class ReturnData(
    val level: Int = 0,
    var warn: List<PointF> = emptyList(),
    val redList: Vector<Int> = Vector(),
    val redList2: Vector<Int> = Vector(),
    var isTooHeight: Boolean = false
)
