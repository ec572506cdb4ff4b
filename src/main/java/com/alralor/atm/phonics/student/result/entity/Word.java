package com.alralor.atm.phonics.student.result.entity;

import java.util.ArrayList;

/**
 * Plain data holder with public fields; sylls stays null until assigned, and dp_message has no
 * default beyond 0.
 */
public class Word {
	public int index;             //词序号
	public int global_index;      //词全局索引
	public int beg_pos;           //起始位置
	public int end_pos;           //结束位置
	public int time_len;          //时间长度
	public float total_score;        //词总分
	public String content;        //词内容
	public String symbol;         //符号

	public int dp_message;

	public ArrayList<Syll> sylls;   //音节集合
}
