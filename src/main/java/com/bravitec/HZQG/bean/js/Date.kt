/*
 * Wheel-picker item parsed from JSON; toString returns value and throws when it is null.
 */
package com.bravitec.HZQG.bean.js

import com.bravitec.HZQG.bean.Id

class Date : Id() {
    var value:String? = null
    var parentId:Int? = null
    override fun toString() = value!!
}
