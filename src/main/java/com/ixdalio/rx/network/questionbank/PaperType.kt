/*
 * value is the lowercase key and description the display label; None's label is empty.
 */
package com.ixdalio.rx.network.questionbank

/** 试卷类别：历年真题、模拟考试（我的考试） */
enum class PaperType(val value: String, val description: String) {
    Past("past", "历年真题"),
    Mock("mock", "模拟考试")
}

/** 试卷的作答状态 */
enum class PaperStatus(val description: String) {
    None(""),
    Answered("已作答"),
    Unanswered("未作答")
}
