/*
 * Saves and loads whole text files in the app's private internal storage through the Context it is
 * given. It writes a string's bytes in one call and reads a file back in 1024-byte chunks.
 */
package com.alralor.atm.phonics.student.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件存取
 *
 */

public class FileHelper {

    private Context mContext;

    /**
     * The private no-argument constructor forces callers to supply a Context.
     */
    private FileHelper() {
    }

    public FileHelper(Context mContext) {
        this.mContext = mContext;
    }

    //存数据
    public void saveFile(String fileName, String content) throws Exception {
        // MODE_PRIVATE replaces any earlier content of the file rather than appending to it.
        FileOutputStream fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            fos.write(content.getBytes());
        } finally {
            fos.close();
        }
    }

    //读数据
    public String readFile(String fileName) throws IOException {
        FileInputStream fis = mContext.openFileInput(fileName);
        byte[] temp = new byte[1024];
        // Bytes are decoded once at the end, since a character's bytes may span two reads.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int len = 0;
        // read returns -1 at end of stream, which ends the loop.
        while ((len = fis.read(temp)) > 0) {
            bytes.write(temp, 0, len);
        }
        fis.close();
        // Decodes with the platform default charset, the same one getBytes() used in saveFile.
        return bytes.toString();
    }
}
