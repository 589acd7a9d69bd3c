package com.hb.aldalin.bean

/**
 * One day of records: the evaluations, trainings, checks or sport actions of that day.
 */
data class RecordsList(
    val recordDate: String = "",
    val evaluateDate: String? = null,
    val trainDate: String? = null,
    val checkDate: String? = null,
    val recordEvaluationList: List<AccessRecordDetailBean>? = null,
    val recordTrainList: List<TrainRecordDetailBean>? = null,
    val recordCheckList: List<CheckBean>? = null,
    val actionRecordList: List<ExerciseBean>? = null,
)
