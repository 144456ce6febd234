/*
 * Keeps key-value strings in a properties file at StoragePaths.updateDir through a lazily created
 * singleton. Every read and write is skipped unless DebugFlags.isEnabled() and a permission
 * checked through PermissionUtils is granted. When skipped, get returns the default and put does
 * nothing. put creates the directories and the file before writeProperty rewrites it.
 */
package com.syvetor.business.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.DebugFlags;
import unnamed.StoragePaths;

public class PropertyStore {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PropertyStore instance;

    private PropertyStore() {

    }

    public static PropertyStore getInstance() {
        if (instance == null) {// 第一次判断
            synchronized (PropertyStore.class) {
                if (instance == null) {// 第二次判断
                    instance = new PropertyStore();
                }
            }
        }
        return instance;
    }
    /**
     * 写入一个KV到Property文件里
     */
    private void writeProperty(String file, String key, String value) {
        if (!DebugFlags.isEnabled()) {
            return;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        Properties props = new Properties();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
            // The output stream is opened only after load has read everything, because opening it
            // empties the file. The stored result is the old keys plus the new or replaced one.
            out = new FileOutputStream(file);
            props.setProperty(key, value);
            // The header comment written into the file includes the key.
            props.store(out, StringDecoder.decode(new byte[]{}, new byte[]{})+key+StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //每次重新设置值时，需要重新从内部读取值
    /**
     * 保存一个key-value信息
     */
    public synchronized void put(String key, String value) {
        if (!DebugFlags.isEnabled()) {
            return;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        File file = new File(StoragePaths.appRoot);
        if (!file.exists()) {
            // mkdir creates a single level and its result is ignored, so a failure shows up only
            // later when the file cannot be opened.
            file.mkdir();
        }
        file = new File(StoragePaths.dataDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // This path is created as an empty file, not a directory, because writeProperty must be
        // able to open it for loading.
        file = new File(StoragePaths.updateDir);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writeProperty(StoragePaths.updateDir, key, value);
    }


    /**
     * 根据Key获取KV信息，如果没有返回默认值
     */
    public synchronized String get(String key, String defaultValue) {
        if (!DebugFlags.isEnabled()) {
            return defaultValue;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return defaultValue;
        }
        Properties props = new Properties();
        // A missing or unreadable file, like any exception here, falls through to the default
        // value.
        try (FileInputStream is = new FileInputStream(StoragePaths.updateDir)) {
            props.load(is);
            String value = props.getProperty(key, defaultValue);
            return value;
        } catch (Exception e) {

        }
        return defaultValue;
    }

}
