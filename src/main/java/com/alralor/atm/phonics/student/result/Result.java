/*
 * XmlResultParser sets the public fields by attribute name and appends sentences in document
 * order; toString turns them into the text the game screen shows.
 */
package com.alralor.atm.phonics.student.result;

import com.alralor.atm.phonics.student.result.entity.Sentence;
import com.alralor.atm.phonics.student.result.entity.Word;

import java.util.ArrayList;

/**
 * 评测结果，由 XmlResultParser 从评测服务的 XML 结果读出
 */
public class Result {
	public String category;       // 评测题型，如 read_sentence
	public String content;        // 评测原文
	public float total_score;     // 总分
	/**
	 * Starts empty rather than null, so the parser can add to it and toString can loop over a
	 * result that has no sentences.
	 */
	public ArrayList<Sentence> sentences = new ArrayList<>();   // 句子

	/**
	 * 可读的结果：题型、总分，再是每个句子和其中每个词的得分
	 */
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("评测题型：").append(category).append("\n总分：").append(total_score).append("\n");
		for (Sentence sentence : sentences) {
			// index is zero-based, so the sentence with index 0 prints as 句子1.
			buffer.append("\n句子").append(sentence.index + 1).append("：").append(sentence.content)
					.append("，得分：").append(sentence.total_score).append("\n");
			for (Word word : sentence.words) {
				buffer.append("  ").append(word.content).append("：").append(word.total_score).append("\n");
			}
		}
		return buffer.toString();
	}
}
