/*
 * A callback that reports only success or failure and carries no data.
 */
package com.bravitec.HZQG.view

interface RequestCallback {

    fun onSuccess()

    fun onFailure()

}
