/*
 * Reads flags and times from properties files and writes text files, creating parent folders as
 * needed. Every reader loads the whole file again through read, so a missing or unreadable file
 * behaves like a file with no keys.
 */
package com.evretro.official.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Reads and writes the key=value record files that ReportHelper keeps.
 */
public class FileUtils {

    /**
     * True until the file has firstRegister=1; any other value, a missing key or a missing file
     * counts as first.
     */
    public static boolean getIsFirstRegister(String path) {
        return !"1".equals(read(path).getProperty("firstRegister"));
    }

    /**
     * Same rule, with the firstPay key.
     */
    public static boolean isFirstPay(String path) {
        return !"1".equals(read(path).getProperty("firstPay"));
    }

    /**
     * Returns null when the key or the file is missing.
     */
    public static String getInitTime(String path) {
        return read(path).getProperty("init_time");
    }

    public static void writeFile(String path, String text) {
        writeFile(path, text, false);
    }

    /**
     * With append false, the file's content is replaced.
     */
    public static void writeFile(String path, String text, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of the files in dir; empty when dir does not exist.
     */
    public static List<String> getFileNames(String dir) {
        String[] names = new File(dir).list();
        // A listed folder gives a fixed-size list, on which add throws, while a missing folder
        // gives a growable empty list.
        return names == null ? new ArrayList<String>() : Arrays.asList(names);
    }

    /**
     * A failed read is only logged, and the empty Properties is still returned.
     */
    private static Properties read(String path) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.Data.i("FileUtils", path + " " + e.getMessage());
        }
        return properties;
    }
}
