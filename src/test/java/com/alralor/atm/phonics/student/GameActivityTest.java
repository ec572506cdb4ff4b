/*
 * Runs GameActivity under Robolectric and drives it through its buttons, then checks
 * XmlResultParser on hand-written XML. The first test follows one evaluation: start, stop, the raw
 * XML shown once the main looper idles, and the readable text the result button makes from it,
 * then an empty text that fails with a toast. The second feeds the parser both result forms and
 * two inputs it must reject.
 */
package com.alralor.atm.phonics.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alralor.atm.phonics.student.result.FinalResult;
import com.alralor.atm.phonics.student.result.Result;
import com.alralor.atm.phonics.student.result.entity.Sentence;
import com.alralor.atm.phonics.student.result.entity.Word;
import com.alralor.atm.phonics.student.result.xml.XmlResultParser;
import com.alralor.atm.phonics.student.ui.activities.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Speech evaluation through the iFlytek stand-in, and the parsing of its results.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startStopAndResultShowTheTypedWords() {
        // GameActivity takes its category from this preferences file; commit writes synchronously
        // before the activity is built, which is why the result reports read_word.
        RuntimeEnvironment.getApplication().getSharedPreferences("ise_settings", Context.MODE_PRIVATE)
                .edit().putString("category", "read_word").commit();
        // setup runs create, start and resume, so the buttons are wired before the clicks.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        TextView grade = activity.findViewById(R.id.grade);
        ((EditText) activity.findViewById(R.id.content)).setText("Good morning. How are you?");

        activity.findViewById(R.id.start).performClick();
        assertEquals("开始评测", ShadowToast.getTextOfLatestToast());
        // start stays disabled from the tap until the evaluation ends, when it is enabled again.
        assertFalse(activity.findViewById(R.id.start).isEnabled());
        activity.findViewById(R.id.stop).performClick();
        assertEquals("停止评测", ShadowToast.getTextOfLatestToast());
        // The result is delivered through the main looper, so the looper must idle before grade
        // holds the XML.
        shadowOf(Looper.getMainLooper()).idle();
        // grade holds the raw XML as it arrived, and the result button later parses that text.
        assertTrue(grade.getText().toString().startsWith("<?xml"));
        assertTrue(activity.findViewById(R.id.start).isEnabled());
        assertEquals("评测结束", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.result).performClick();
        // The text splits into two sentences at the period; every word and sentence scores 3.0,
        // and indexes 0 and 1 print as 句子1 and 句子2.
        assertEquals("评测题型：read_word\n总分：3.0\n"
                + "\n句子1：Good morning.，得分：3.0\n  Good：3.0\n  morning：3.0\n"
                + "\n句子2：How are you?，得分：3.0\n  How：3.0\n  are：3.0\n  you：3.0\n", grade.getText().toString());

        ((EditText) activity.findViewById(R.id.content)).setText("");
        // With empty text the evaluation fails with error code 1, shown as a toast, and start is
        // enabled again.
        activity.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error:1,评测文本为空", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.start).isEnabled());
        // Clearing grade first shows that a tap on result with no XML to read writes nothing.
        grade.setText("");
        activity.findViewById(R.id.result).performClick();
        assertEquals("", grade.getText().toString());
    }

    @Test
    public void parserReadsBothFormsAndRejectsOthers() {
        XmlResultParser parser = new XmlResultParser();
        // Full form: xml_result at depth 1, read_syllable at 2 giving the category, rec_paper at
        // 3, and the inner read_syllable at 4 giving content and total_score.
        Result full = parser.parse("<?xml version=\"1.0\" ?><xml_result><read_syllable lan=\"cn\">"
                + "<rec_paper><read_syllable content=\"你好。再见\" total_score=\"88.5\">"
                + "<sentence index=\"0\" content=\"你好\" total_score=\"90.0\" word_count=\"2\">"
                + "<word index=\"0\" global_index=\"0\" content=\"你\" symbol=\"ni3\" total_score=\"92.0\">"
                + "<syll content=\"你\" symbol=\"ni3\" beg_pos=\"10\" end_pos=\"30\"><phone content=\"n\"/></syll></word>"
                + "<word index=\"1\" global_index=\"1\" content=\"好\" dp_message=\"16\"/></sentence>"
                + "<sentence index=\"1\" content=\"再见\" total_score=\"87.0\">"
                + "<word index=\"0\" global_index=\"2\" content=\"再\"/></sentence>"
                + "</read_syllable></rec_paper></read_syllable></xml_result>");
        assertEquals("read_syllable", full.category);
        assertEquals(88.5f, full.total_score, 0f);
        assertEquals(2, full.sentences.size());
        Sentence first = full.sentences.get(0);
        assertEquals("你好", first.content);
        // toString never shows word_count, so this shows that read fills any public field whose
        // name matches an attribute.
        assertEquals(2, first.word_count);
        Word ni = first.words.get(0);
        assertEquals("ni3", ni.symbol);
        assertEquals(92.0f, ni.total_score, 0f);
        // The phone tag inside syll is ignored, and end_pos 30 reaches the int field through
        // Integer.parseInt.
        assertEquals(30, ni.sylls.get(0).end_pos);
        // A word with only some attributes keeps Java defaults for the rest; 好 still gets
        // dp_message 16.
        assertEquals(16, first.words.get(1).dp_message);
        // global_index counts words across sentences, so 再, the first word of sentence two, has 2.
        assertEquals(2, full.sentences.get(1).words.get(0).global_index);

        // Short form: FinalResult at depth 1, with ret and total_score read from value attributes;
        // its toString differs from Result's.
        Result last = parser.parse("<FinalResult><ret value=\"0\"/><total_score value=\"85.5\"/></FinalResult>");
        assertTrue(last instanceof FinalResult);
        assertEquals("返回值：0，总分：85.5", last.toString());

        // Plain text and XML with neither root both give null, not an empty Result.
        assertNull(parser.parse("just text"));
        assertNull(parser.parse("<html><body/></html>"));
    }
}
