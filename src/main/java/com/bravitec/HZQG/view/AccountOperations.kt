/*
 * Declares the account actions: verification code, registration with avatar and nickname, avatar
 * upload and logout.
 */
package com.bravitec.HZQG.view

import java.io.File

interface AccountOperations {
    fun sendVerifyCode(mobile: String)
    fun register(channelCode: String, mobile: String, vCode: String, avatarImgUrl: String,
                 nickName: String)

    fun uploadAvatar(img: File)

    fun logout()

}
