package com.bravitec.HZQG.mvp.presenter

import java.io.File

/**
 * The VIP actions SubscribePresenter offers. onSubscribeSelected, onHomeworkSubmitted and
 * refreshSubscribes are the screens' names for confirmAgreement, submitHomework and loadCombos.
 */
interface MentorView {
    fun confirmAgreement(statisticsId: String)

    fun onSubscribeSelected(statisticsId: String) = confirmAgreement(statisticsId)

    fun loadHomework()

    fun submitHomework(tid: Int, pics: String?, imgs: List<String>)

    fun onHomeworkSubmitted(tid: Int, pics: String?, imgs: List<String>) = submitHomework(tid, pics, imgs)

    fun uploadImage(img: File)

    fun loadMentors(industry_type: Int, pageNum: Int, page_no: Int, page_size: Int)

    fun loadComboMentors(mid: Int)

    fun loadSubscribeRecords()

    fun loadSubscribeHistory()

    fun bookMentor(suscribeTime: String?, subscribeTimeId: Int, mentorId: Int)

    fun cancelSubscribe(subscribeId: Int)

    fun submitEvaluation(bid: Int, mentor_id: Int, course_score: Int, img: String?, is_homework_ok: Int)

    fun submitIntention(channel_code: String, telphone: String, name: String, sex: String, hope: String)

    /**
     * Loads the user's combos.
     */
    fun loadCombos()

    fun refreshSubscribes() = loadCombos()
}
