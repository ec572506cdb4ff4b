/*
 * Walks the XML once with a pull parser and acts only on start tags. The first tag that matches
 * either root decides the form; after that, each tag is routed by its name and depth. The latest
 * sentence and word are kept, so each word joins the latest sentence and each syll joins the
 * latest word. read copies attributes into fields by reflection.
 */
package com.alralor.atm.phonics.student.result.xml;

import android.util.Xml;

import com.alralor.atm.phonics.student.result.FinalResult;
import com.alralor.atm.phonics.student.result.Result;
import com.alralor.atm.phonics.student.result.entity.Sentence;
import com.alralor.atm.phonics.student.result.entity.Syll;
import com.alralor.atm.phonics.student.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 评测结果解析。Reads the speech service's XML result in either form:
 * <ul>
 * <li>full: xml_result &gt; read_syllable/read_word/read_sentence &gt; rec_paper &gt; read_* &gt;
 * sentence &gt; word &gt; syll, each attribute filling the entity field of the same name;</li>
 * <li>short: FinalResult &gt; ret, total_score, each with a value attribute.</li>
 * </ul>
 */
public class XmlResultParser {

	/**
	 * Returns null when the text is not such a result.
	 */
	public Result parse(String xml) {
		Result result = null;
		Sentence sentence = null;
		Word word = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				// The root element has depth 1; in the full form, rec_paper sits at depth 3 and
				// the inner read_* tag at depth 4.
				int depth = parser.getDepth();
				// Tags before a root matches are skipped; if none ever matches, as for an HTML
				// page, the loop ends and null is returned.
				if (result == null) {
					if (depth == 1 && tag.equals("FinalResult")) {
						result = new FinalResult();
					} else if (depth == 2 && tag.startsWith("read_")) {
						// The depth-2 tag supplies only the category; its own attributes are not
						// read.
						result = new Result();
						result.category = tag;
					}
				} else if (result instanceof FinalResult) {
					FinalResult finalResult = (FinalResult) result;
					if (tag.equals("ret")) {
						// A missing value attribute makes parseInt throw, so the whole parse
						// returns null.
						finalResult.ret = Integer.parseInt(parser.getAttributeValue(null, "value"));
					} else if (tag.equals("total_score")) {
						finalResult.total_score = Float.parseFloat(parser.getAttributeValue(null, "value"));
					}
				} else if (depth == 4 && tag.startsWith("read_")) {
					read(parser, result);
				} else if (tag.equals("sentence")) {
					sentence = read(parser, new Sentence());
					sentence.words = new ArrayList<>();
					result.sentences.add(sentence);
				} else if (tag.equals("word") && sentence != null) {
					word = read(parser, new Word());
					word.sylls = new ArrayList<>();
					sentence.words.add(word);
				} else if (tag.equals("syll") && word != null) {
					word.sylls.add(read(parser, new Syll()));
				}
			}
		} catch (Exception e) {
			// Not XML, or a number that does not parse: not a result.
			return null;
		}
		return result;
	}

	/**
	 * Sets each public int, float or String field of the entity from the attribute of its name.
	 */
	private static <T> T read(XmlPullParser parser, T entity) throws IllegalAccessException {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			Field field;
			try {
				// getField finds only public fields, inherited ones included; an attribute with no
				// such field is skipped.
				field = entity.getClass().getField(parser.getAttributeName(i));
			} catch (NoSuchFieldException e) {
				continue;
			}
			String value = parser.getAttributeValue(i);
			// Fields of other types, such as the lists, are left alone; a number that does not
			// parse throws and fails the whole parse.
			if (field.getType() == int.class) {
				field.setInt(entity, Integer.parseInt(value));
			} else if (field.getType() == float.class) {
				field.setFloat(entity, Float.parseFloat(value));
			} else if (field.getType() == String.class) {
				field.set(entity, value);
			}
		}
		return entity;
	}
}
