/*
 * XmlResultParser fills each field from the syll tag's attribute of the same name.
 */
package com.alralor.atm.phonics.student.result.entity;

/**
 * 音节，Word.sylls 的元素
 */
public class Syll {
	public String content;        //音节内容
	public String symbol;         //音标或拼音
	public int beg_pos;           //起始位置
	public int end_pos;           //结束位置
}
