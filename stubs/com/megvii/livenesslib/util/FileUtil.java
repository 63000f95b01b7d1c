/*
 * Stand-in for Megvii's FileUtil (com.megvii.livenesslib.util): text files by name in the
 * temporary folder (the app's cache on a device).
 */
package com.megvii.livenesslib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    public static File createFile(String name, String content) {
        File file = fileOf(name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    public static void delFile(String name) {
        fileOf(name).delete();
    }

    private static File fileOf(String name) {
        return new File(System.getProperty("java.io.tmpdir"), name);
    }
}
