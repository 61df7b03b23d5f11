/*
 * Mentor field filter options, each pairing a numeric code with a string resource. Field
 * implements ClassifyFilterPanel.FilterItem, so a filter panel can show provideText for each item.
 * provideText resolves the text through the application obtained from Global on every call, while
 * the getString overloads use the Context they are given.
 */
package com.bravitec.HZQG.bean;

import android.content.Context;

import com.bravitec.HZQG.R;
import com.bravitec.HZQG.global.Global;
import com.bravitec.library.widget.ClassifyFilterPanel;

import java.util.Arrays;
import java.util.List;

public @interface MentorFields {
    public static final Field UNLIMITED = new Field(0,R.string.unlimited);
    public static final Field TS = new Field(1,R.string.mentor_field_ts);
    public static final Field WH = new Field(2,R.string.mentor_field_wh);
    public static final Field XF = new Field(3,R.string.mentor_field_xf);
    public static final Field GW = new Field(4,R.string.mentor_field_gw);
    public static final Field _99 = new Field(5,R.string.mentor_field_99);
    public static final Field WJ = new Field(6,R.string.mentor_field_wj);
    public static final Field SR = new Field(7,R.string.mentor_field_sr);

    /**
     * Lists five of the eight constants, in display order; GW, _99 and WJ are not in it.
     * Arrays.asList gives a fixed-size list, so add and remove throw.
     */
    public static final List<Field> FIELDS = Arrays.asList(UNLIMITED,TS,WH,XF,SR);

    public static class Field implements ClassifyFilterPanel.FilterItem{
        int stringId;
        int field;

        Field(int field,int stringId) {
            this.field = field;
            this.stringId = stringId;
        }

        public CharSequence getString(Context context){
            return context.getString(stringId);
        }

        /**
         * The int is a resource id: its text is resolved first and then used as the argument of
         * this field's format string.
         */
        public CharSequence getString(Context context, int stringId) {
            return context.getString(this.stringId,context.getString(stringId));
        }

        public int getField() {
            return field;
        }

        @Override
        public CharSequence provideText() {
            return Global.getGlobal().getApplication().getString(stringId);
        }
    }
}
