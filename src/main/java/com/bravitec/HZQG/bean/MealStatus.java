package com.bravitec.HZQG.bean;

/**
 * Int codes for meal states, numbered from 1; each constant's note gives its state.
 */
public @interface MealStatus {
	int SUBSCRIBING = 1;//预约中
	int SUBSCRIBE_BEFORE = 2;//预约前
	int WAIT_SCORE = 3;//待评分
	int MEAL_OUT = 4;//套餐到期
	int MEAL_OVERDUE = 5;//服务到期
	int CONFIRM_AGREEMENT = 6;//确认协议
}
