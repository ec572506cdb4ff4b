/*
 * Checks FileHelper on Robolectric: saved text with multibyte characters reads back unchanged, and
 * reading a name that was never saved throws IOException.
 */
package com.alralor.atm.phonics.student;

import static org.junit.Assert.assertEquals;

import com.alralor.atm.phonics.student.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void savedTextReadsBackAndMissingFileThrows() throws Exception {
        FileHelper fileHelper = new FileHelper(RuntimeEnvironment.getApplication());
        // Longer than the 1024-byte read buffer, so a character's bytes straddle two reads.
        String text = "phonics 自然拼读 ".repeat(100);
        fileHelper.saveFile("notes.txt", text);
        assertEquals(text, fileHelper.readFile("notes.txt"));

        try {
            fileHelper.readFile("never-saved.txt");
            // Reached only if readFile returned; the empty catch below is the passing path.
            throw new AssertionError("no IOException");
        } catch (IOException expected) {
        }
    }
}
