/*
 * Constant holder for response codes, where SUCCESS is 0.
 */
package com.bravitec.HZQG.bean;

public @interface ErrorCode {
	// 成功
	int SUCCESS = 0;
}
