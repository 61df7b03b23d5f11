/*
 * Int constants 1 to 3 that serve as banner module codes, held in an annotation type.
 */
package com.bravitec.HZQG.bean;

public @interface BannerModule {
	int VIDEO = 1;
	int PICWORD = 2;
	int ARTICLE = 3;
}
