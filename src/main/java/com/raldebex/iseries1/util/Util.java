package com.raldebex.iseries1.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens.
 */
public class Util {

    /**
     * Intent extra that names the chapter file opened by the dashboard.
     */
    public static final String FileFolderName = "fileFolderName";

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean emailValidator(String email) {
        return EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The asset image at path, or null when it can't be read.
     */
    public static Drawable getBitmapFromAsset(String path, Context context) {
        try (InputStream stream = context.getAssets().open(path)) {
            return Drawable.createFromStream(stream, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The asset text at path, or null when it can't be read.
     */
    public static String loadJSONFromAsset(String path, Context context) {
        try (Scanner scanner = new Scanner(context.getAssets().open(path), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
