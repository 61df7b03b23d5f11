/*
 * Holds a list of HomeData recommendation beans in its article field.
 */
package com.bravitec.HZQG.bean;

import java.util.List;

public class HomeChangeData {
	private List<HomeData.RecommendBean> article;

	public List<HomeData.RecommendBean> getArticle() {
		return article;
	}

	public void setArticle(List<HomeData.RecommendBean> article) {
		this.article = article;
	}
}
