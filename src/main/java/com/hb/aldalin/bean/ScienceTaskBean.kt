/*
 * Describes one task, including its evaluation and training record lists; getFirstRecord chooses
 * the record to show first, preferring evaluations over training.
 */
package com.hb.aldalin.bean

data class ScienceTaskBean(
    val icon: String = "",
    val disease: String = "",
    val duration: Int = 0,
    val evaluationList: List<BaseRecordBean> = emptyList(),
    val isLimit: Int = 0,
    val name: String = "",
    val schemeId: Int = 0,
    val trainList: List<BaseRecordBean> = emptyList(),
    val progress: String = "",
    var type: ScienceTaskType = ScienceTaskType.TOSTART,
    val channelNumber: Int? = null, //医院号
    var isEvaluate: Boolean = false, //是否处于评估中
    var taskId: Int? = null, //任务id
    val allowRedo: Int = 0, //是否允许重做
    var hospitalName: String = "", //所属医院名称
    var isBook: Boolean = false, //是否已经提醒
    val bookTime: String = "", //提醒时间
    val visitStatus: Int = -1

){
    /**
     * Returns null only when both lists are empty; otherwise it returns the first evaluation
     * record, or the first training record when no evaluations exist.
     */
    fun getFirstRecord(): BaseRecordBean? {
        return if (evaluationList.isEmpty() && trainList.isEmpty()) {
            null
        } else if (evaluationList.isNotEmpty()) {
            // Writes into the list's own element, so anyone reading evaluationList afterwards sees
            // duration replaced by evaluateDuration.
            evaluationList[0].duration = evaluationList[0].evaluateDuration
            evaluationList[0]
        } else if (trainList.isNotEmpty()) {
            trainList[0]
        } else {
            null
        }
    }
}
