/*
 * Requests a VIP screen can make. Each takes plain arguments and returns nothing. The three
 * default methods only forward to their partners, so an implementer overrides the partner and the
 * alias follows.
 */
package com.bravitec.HZQG.mvp.presenter

import java.io.File

/**
 * The VIP actions SubscribePresenter offers. onSubscribeSelected, onHomeworkSubmitted and
 * refreshSubscribes are the screens' names for confirmAgreement, submitHomework and loadCombos.
 */
interface MentorView {
    /**
     * The statistics id is a String, as in MentorApi.confirmAgreement, though bookMentor takes it
     * as an Int.
     */
    fun confirmAgreement(statisticsId: String)

    fun onSubscribeSelected(statisticsId: String) = confirmAgreement(statisticsId)

    fun loadHomework()

    /**
     * Same parameter types as MentorApi.submitHomework, without the observer.
     */
    fun submitHomework(tid: Int, pics: String?, imgs: List<String>)

    fun onHomeworkSubmitted(tid: Int, pics: String?, imgs: List<String>) = submitHomework(tid, pics, imgs)

    fun uploadImage(img: File)

    fun loadMentors(page: Int, gender: Int, field: Int, schedule: Int)

    fun loadComboMentors(useComboId: Int)

    fun loadSubscribeRecords()

    fun loadSubscribeHistory()

    fun bookMentor(time: String?, mentorId: Int, statisticsId: Int)

    fun cancelSubscribe(subscribeId: Int)

    fun submitEvaluation(score1: Int, score2: Int, score3: Int, advice: String?, bookingId: Int)

    fun submitIntention(channel_code: String, telphone: String, name: String, sex: String, hope: String)

    /**
     * Loads the user's combos.
     */
    fun loadCombos()

    /**
     * Refreshing the subscriptions reloads the combos and does nothing else.
     */
    fun refreshSubscribes() = loadCombos()
}
