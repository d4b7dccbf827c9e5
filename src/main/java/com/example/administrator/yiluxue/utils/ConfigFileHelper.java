/*
 * Reads and rewrites a Properties file named "config" inside the app's private "config" directory.
 * loadConfig returns whatever it could load, or an empty Properties if the file is missing or
 * unreadable, and remove loads, deletes the given keys and writes the whole set back through
 * saveConfig. The singleton keeps the first Context it was given and ignores later ones.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigFileHelper {
    private static ConfigFileHelper instance;
    private Context context;

    public static ConfigFileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigFileHelper();
            instance.context = context;
        }
        return instance;
    }

    public Properties loadConfig() {
        Properties properties = new Properties();
        FileInputStream s = null;
        try {
            File dir = context.getDir("config", Context.MODE_PRIVATE);
            s = new FileInputStream(dir.getPath() + File.separator + "config");
            properties.load(s);
        } catch (Exception e) {
        } finally {
            try {
                s.close();
            } catch (Exception e) {
            }
        }
        return properties;
    }

    private void saveConfig(Properties properties) {
        FileOutputStream f = null;
        try {
            File dir = context.getDir("config", Context.MODE_PRIVATE);
            File configFile = new File(dir, "config");
            f = new FileOutputStream(configFile);
            // The output stream truncates the file, so after store only the keys in this
            // Properties object remain.
            properties.store(f, null);
            f.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                f.close();
            } catch (Exception e) {
            }
        }
    }

    public void remove(String... items) {
        Properties properties = loadConfig();
        // Keys that are absent are ignored, and the file is rewritten even when nothing changed.
        for (String item : items) {
            properties.remove(item);
        }
        saveConfig(properties);
    }
}
