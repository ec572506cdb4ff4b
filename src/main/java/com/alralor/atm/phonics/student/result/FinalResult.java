/*
 * Holds a scoring result's return value and total score, and formats both as text.
 */
package com.alralor.atm.phonics.student.result;

/**
 * 评测结果打分和返回信息对应的实体类
 */

public class FinalResult extends Result {

	public int ret;                // 返回值
	public float total_score;  //总分
	public String toString() {
		return "返回值：" + ret +"，总分："+total_score;


	}
}
