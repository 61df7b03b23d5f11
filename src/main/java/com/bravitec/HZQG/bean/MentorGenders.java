/*
 * Mentor gender filter options: codes 0 to 2, where UNLIMITED is 0, each paired with a string
 * resource. GENDERS lists all three in order for a ClassifyFilterPanel.
 */
package com.bravitec.HZQG.bean;

import android.content.Context;

import com.bravitec.HZQG.R;
import com.bravitec.HZQG.global.Global;
import com.bravitec.library.widget.ClassifyFilterPanel;

import java.util.Arrays;
import java.util.List;

public @interface MentorGenders {
    public static final Gender UNLIMITED = new Gender(0,R.string.unlimited);
    public static final Gender MALE = new Gender(1,R.string.male);
    public static final Gender FEMININE = new Gender(2,R.string.feminine);

    public static final List<Gender> GENDERS = Arrays.asList(UNLIMITED,MALE,FEMININE);

    public static class Gender implements ClassifyFilterPanel.FilterItem{
        private int stringId;
        private int gender;

        Gender(int gender,int stringId) {
            this.gender = gender;
            this.stringId = stringId;
        }

        public String getString(Context context) {
            return context.getString(stringId);
        }

        public int getGender() {
            return gender;
        }

        /**
         * Resolves the text through the application context from Global on each call, so it needs
         * no Context and no caching.
         */
        @Override
        public CharSequence provideText() {
            return Global.getGlobal().getApplication().getString(stringId);
        }
    }
}
