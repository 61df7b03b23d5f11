package com.bravitec.HZQG.bean;

/**
 * Int codes for how a banner opens; NONE is 1, not 0.
 */
public @interface BannerType {
	int NONE = 1;// 不设置
	int EXTERNAL = 2;// 外链
	int INNER = 3;// 内部框架
}
