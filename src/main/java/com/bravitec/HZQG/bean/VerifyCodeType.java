/*
 * Annotation type used only as a holder for verification-code type strings.
 */
package com.bravitec.HZQG.bean;

public @interface VerifyCodeType {
    /**
     * 注册
     */
    String REGISTER = "register";
    /**
     * 重置密码
     */
    String RESET = "reset";
}
