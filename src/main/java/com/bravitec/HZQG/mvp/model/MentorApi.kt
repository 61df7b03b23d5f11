/*
 * None of these methods returns a value; each reports to the observer it is given. A single answer
 * arrives in a BaseResult. The record lists from getSubscribeRecords, getSubscribeHistory and
 * getHomeworkRecords arrive in a BaseListResult.
 */
package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseListResult
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.HZQG.bean.Url
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.bean.dirty.HomeworkRecord
import com.bravitec.HZQG.bean.dirty.Mentor
import java.io.File

/**
 * Mentors, bookings, homework and the user's combos.
 */
interface MentorApi {

    /**
     * One page of mentors narrowed by three integer filters. It answers with the same Mentor type
     * that getMentor gives for one combo id.
     */
    fun listMentors(page: Int, gender: Int, field: Int, schedule: Int, observer: Observer<BaseResult<Mentor>>)

    fun getMentor(useComboId: Int, observer: Observer<BaseResult<Mentor>>)

    fun getSubscribeRecords(observer: Observer<BaseListResult<SubscribeRecord>>)

    fun getSubscribeHistory(observer: Observer<BaseListResult<SubscribeRecord>>)

    /**
     * time may be null. Here the statistics id is an Int, while confirmAgreement takes it as a
     * String.
     */
    fun bookMentor(time: String?, mentorId: Int, statisticsId: Int, observer: Observer<BaseResult<Void>>)

    fun cancelSubscribe(id: Int, observer: Observer<BaseResult<Void>>)

    /**
     * Three integer scores, optional advice text, and the id of the booking being rated.
     */
    fun submitEvaluation(score1: Int, score2: Int, score3: Int, advice: String?, bookingId: Int, observer: Observer<BaseResult<Void>>)

    /**
     * imgs holds strings, not files. uploadFile is the call here that sends a File and answers
     * with a Url.
     */
    fun submitHomework(recordId: Int, content: String?, imgs: List<String>, observer: Observer<BaseResult<Void>>)

    fun getHomeworkRecords(observer: Observer<BaseListResult<HomeworkRecord>>)

    /**
     * The user's combos.
     */
    fun fetchCombo(observer: Observer<BaseResult<Combo>>)

    /**
     * Confirms the agreement of the combo whose statistics id is given.
     */
    fun confirmAgreement(statisticsId: String, observer: Observer<BaseResult<Void>>)

    /**
     * Sends the intention form.
     */
    fun submitIntention(channel_code: String, telphone: String, name: String, sex: String, hope: String, observer: Observer<BaseResult<Void>>)

    /**
     * Uploads an image; the answer holds its address.
     */
    fun uploadFile(img: File, observer: Observer<BaseResult<Url>>)
}
