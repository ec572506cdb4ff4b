package com.alralor.atm.phonics.student.result.entity;

import java.util.ArrayList;

/**
 * Plain data holder with public fields; words stays null until something assigns it.
 */
public class Sentence {
	public int index;           //句子索引
	public int beg_pos;         //起始位置
	public int end_pos;         //结束位置
	public int time_len;        //时间长度
	public int word_count;      //句中词个数
	public float total_score;     //句子总分
	public String content;        //句子原文
	public ArrayList<Word> words;   //句中的词

}
