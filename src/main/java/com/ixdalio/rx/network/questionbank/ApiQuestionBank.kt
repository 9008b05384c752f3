/*
 * Question-bank requests: both functions enqueue a call and turn the RxCallback outcome into the
 * caller's lambdas. getPaperList asks for a fixed page size of 10 at the given offset, while
 * checkExamination carries no data, so only which lambda runs tells its result.
 */
package com.ixdalio.rx.network.questionbank

import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.callback.RxCallback
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** 题库：我的考试的试卷（分页）与开考前的检查 */
object ApiQuestionBank {
    class PaperModel(val list: List<PaperListModel> = ArrayList()) : BaseModel()

    fun getPaperList(pageOffset: Int, success: (List<PaperListModel>) -> Unit, failure: (Int, String) -> Unit) =
        api().papers(pageOffset, 10).enqueue(object : RxCallback<PaperModel>() {
            override fun onResponse(body: PaperModel) = success(body.list)

            override fun onFailure(code: Int, message: String) = failure(code, message)
        })

    /** 是否可以开始这份试卷的考试 */
    fun checkExamination(paperId: String, success: () -> Unit, failure: (Int, String) -> Unit) =
        api().check(paperId).enqueue(object : RxCallback<BaseModel>() {
            // Any body that RxCallback accepts counts as passing the check; its contents are
            // dropped.
            override fun onResponse(body: BaseModel) = success()

            override fun onFailure(code: Int, message: String) = failure(code, message)
        })

    private fun api() = Network.INSTANCE.load(Api::class.java, "https://api.example/questionbank/")

    private interface Api {
        @GET("papers")
        fun papers(@Query("page_offset") page: Int, @Query("page_size") size: Int): Call<PaperModel>

        @GET("check")
        fun check(@Query("paper_id") paperId: String): Call<BaseModel>
    }
}
