/*
 * Retrofit endpoints for tutor listing, booking, cancellation, evaluation and homework replies.
 * List queries return BaseListResult and the rest return BaseResult.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseListResult;
import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.SubscribeRecord;
import com.bravitec.HZQG.bean.dirty.HomeworkRecord;
import com.bravitec.HZQG.bean.dirty.Mentor;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TutorApi {

    /**
     * All four filters are ints, so every one is always sent.
     */
    @FormUrlEncoded
    @POST("getAllTutors")
    Observable<BaseResult<Mentor>> getAllTutors(@Field("page") int page, @Field("sex") int sex, @Field("tag_id") int tag_id, @Field("free_time") int free_time);

    @GET("getMyBooked")
    Observable<BaseListResult<SubscribeRecord>> getMySubscriptions();

    @FormUrlEncoded
    @POST("bookingTutors")
    Observable<BaseResult<Void>> bookTutor(@Field("time") String time, @Field("tutor") int tutor, @Field("statistics_id") int statistics_id);

    /**
     * Uses the same getMyFinBooked URL as getMyFinishedSubscriptions; only the element type
     * differs, HomeworkRecord here instead of SubscribeRecord.
     */
    @GET("getMyFinBooked")
    Observable<BaseListResult<HomeworkRecord>> getMyFinishedHomework();

    /**
     * Retrofit repeats the imgs[] key once per list entry, so two pictures send imgs[] twice,
     * while content carries the text.
     */
    @FormUrlEncoded
    @POST("replyWork")
    Observable<BaseResult<Void>> replyWork(@Field("id") int id, @Field("content") String data, @Field("imgs[]") List<String> picture);

    @FormUrlEncoded
    @POST("getComboTutors")
    Observable<BaseResult<Mentor>> getComboTutors(@Field("use_combo_id") int use_combo_id);

    @FormUrlEncoded
    @POST("revokedBooking")
    Observable<BaseResult<Void>> revokeBooking(@Field("id") int id);

    @GET("getMyFinBooked")
    Observable<BaseListResult<SubscribeRecord>> getMyFinishedSubscriptions();

    /**
     * Sends three scores and free text in advise, all tied to one booking by booking_id.
     */
    @FormUrlEncoded
    @POST("consultEvaluate")
    Observable<BaseResult<Void>> evaluateConsult(@Field("score") int score, @Field("score1") int score1, @Field("score2") int score2, @Field("advise") String advise, @Field("booking_id") int booking_id);

}
