package com.ixdalio.rx.network.questionbank

/** 试卷：count 为题数，duration 为时长（分钟），lastExamRecordId 为最近一次作答 */
class PaperListModel(
    val id: String = "",
    val name: String = "",
    val courseId: String = "",
    val courseName: String = "",
    val lastExamRecordId: String = "",
    val count: String = "0",
    val duration: String = "0",
    val status: PaperStatus = PaperStatus.None
)
