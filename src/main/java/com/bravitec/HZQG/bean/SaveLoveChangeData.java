/*
 * Holds a list of HomeData.HotqBean items in a field named article, read and written through the
 * HotqBeans accessors.
 */
package com.bravitec.HZQG.bean;

import java.util.List;

public class SaveLoveChangeData {
	private List<HomeData.HotqBean>article;

	public List<HomeData.HotqBean> getHotqBeans() {
		return article;
	}

	public void setHotqBeans(List<HomeData.HotqBean> hotqBeans) {
		this.article = hotqBeans;
	}
}
