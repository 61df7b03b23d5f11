/*
 * Maps an int code onto the FREE, VIP or PAY constant of CourseTypes by comparing it with each
 * constant's getType(), in that order.
 */
package com.bravitec.HZQG.util;

import com.bravitec.HZQG.bean.CourseTypes;

public class CourseTypeHelper {

    public static CourseTypes.Type fromType(int type) {
        CourseTypes.Type t;
        if (type == CourseTypes.FREE.getType()) {
            t = CourseTypes.FREE;
        } else if (type == CourseTypes.VIP.getType()) {
            t = CourseTypes.VIP;
        } else if (type == CourseTypes.PAY.getType()) {
            t = CourseTypes.PAY;
        } else {
            // Any other code throws ArithmeticException with the code in its message, so callers
            // must pass one of the three known codes.
            throw new ArithmeticException("type:" + type + " 错误 ");
        }
        return t;
    }
}
