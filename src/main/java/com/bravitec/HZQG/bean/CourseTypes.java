/*
 * Course type constants, each pairing a numeric code from 1 to 3 with a format string resource.
 * The Type overloads differ only in what fills the format argument: an empty string, a caller's
 * title, or the text of another string resource.
 */
package com.bravitec.HZQG.bean;

import android.content.Context;

import com.bravitec.HZQG.R;

public @interface CourseTypes {
    public static final Type FREE = new Type(1,R.string.free_prefix);
    public static final Type VIP = new Type(2,R.string.vip_prefix);
    public static final Type PAY = new Type(3,R.string.pay_prefix);


    public static class Type{
        int stringId;
        int type;
        Type(int type,int stringId) {
            this.type = type;
            this.stringId = stringId;
        }

        public CharSequence getString(Context context){
            // Passes "" as the format argument, so only the resource's own text remains.
            return context.getString(stringId,"");
        }
        public CharSequence getString(Context context,String title){
            return context.getString(stringId,title);
        }
        public CharSequence getString(Context context,int stringId){
            // The int here is a resource id, and its text becomes the argument of this type's
            // format string.
            return context.getString(this.stringId,context.getString(stringId));
        }

        public int getType() {
            return type;
        }
    }
}
