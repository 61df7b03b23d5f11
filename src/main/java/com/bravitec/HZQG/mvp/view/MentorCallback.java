/*
 * Results a screen receives for mentors and bookings: the mentor lists, subscribe and homework
 * records, the combo, and loading and save outcomes.
 */
package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.SubscribeRecord;
import com.bravitec.HZQG.bean.dirty.Combo;
import com.bravitec.HZQG.bean.dirty.HomeworkRecord;
import com.bravitec.HZQG.bean.dirty.Mentor;
import com.bravitec.library.mvp.MvpListener;

import java.util.List;

/**
 * SubscribePresenter's results, besides onResume2 (busy), onStart (done), onPause2 (error) and
 * onStop (empty).
 */
public interface MentorCallback extends MvpListener {
    /**
     * Takes the mentor list with an id; showMentorItemsByPage below takes the same list with a
     * page number.
     */
    void showMentorItemsByName(List<? extends Mentor.MentorMap.MentorItem> mentorItems, String id);

    void showSubscribeRecords(List<? extends SubscribeRecord> subscribeRecords);

    void showCombo(Combo combo);

    void showMentorItemsByPage(List<? extends Mentor.MentorMap.MentorItem> mentorItems, int page);

    /**
     * Carries the outcome and its message together, while setLoading only switches the busy state.
     */
    void setLoadingResult(boolean succeed, String msg);

    void setLoading(boolean loading);

    void showHomeworkRecords(List<? extends HomeworkRecord> records);

    void showSaveResult(boolean save, String msg);
}
