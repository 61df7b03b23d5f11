/*
 * Declares loading and saving of home and find page data; loads may return null.
 */
package com.bravitec.HZQG.api

import com.bravitec.HZQG.bean.FindData
import com.bravitec.HZQG.bean.HomeData

interface HomeFindCache {
    fun loadHomeData(): HomeData?
    fun loadFindData(): FindData?
    fun saveHomeData(data: HomeData)
    fun saveFindData(data: FindData)
}
