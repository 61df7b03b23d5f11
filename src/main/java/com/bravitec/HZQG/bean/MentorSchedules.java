/*
 * Schedule filter options with codes 0 to 3, where UNLIMITED is 0, each tied to a string resource.
 * SCHEDULES lists all four in order, and ClassifyFilterPanel displays them through provideText.
 */
package com.bravitec.HZQG.bean;

import com.bravitec.HZQG.R;
import com.bravitec.HZQG.global.Global;
import com.bravitec.library.widget.ClassifyFilterPanel;

import java.util.Arrays;
import java.util.List;

public @interface MentorSchedules {

    public static final Schedule UNLIMITED = new Schedule(0,R.string.unlimited);
    public static final Schedule TODAY = new Schedule(1,R.string.today);
    public static final Schedule TOMORROW = new Schedule(2,R.string.tomorrow);
    public static final Schedule WEEK = new Schedule(3,R.string.week);

    public static final List<Schedule> SCHEDULES = Arrays.asList(UNLIMITED,TODAY,TOMORROW,WEEK);

    public static class Schedule implements ClassifyFilterPanel.FilterItem{
        private int stringId;
        private int schedule;

        Schedule(int schedule,int stringId) {
            this.schedule = schedule;
            this.stringId = stringId;
        }

        public int getSchedule() {
            return schedule;
        }

        /**
         * Looks up the string through the application from Global on each call; nothing is cached
         * on the item.
         */
        @Override
        public CharSequence provideText() {
            return Global.getGlobal().getApplication().getString(stringId);
        }
    }
}
