/*
 * Gates debug output behind a process-wide flag that stays false until setShouldLog turns it on.
 * Single messages and lists go to Android's log under one tag, while maps are appended to a text
 * file whose name is fixed by the first call that needs it.
 */
package com.quaririx.utilities;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Logger
{

    private static boolean mShouldLog;
    private static File logFile;


    private static void createFile()
    {
        // The name is built once per process, and later calls reuse that same file, recreating it
        // if it has since been deleted.
        if (logFile == null)
        {
            Locale locale = new Locale(Locale.ENGLISH.toString(), Locale.US.toString());
            String sdf = new SimpleDateFormat(" dd HH mm",locale).format(Calendar.getInstance().getTime());
            logFile = new File("sdcard/logfile" + " " + sdf + ".txt");

        }

        if (!logFile.exists())
        {
            try
            {
                logFile.createNewFile();
            } catch (IOException e)
            {
                // A failed creation is only printed, so a later write may fail and be caught by
                // its own handler.
                e.printStackTrace();
            }
        }
    }

    public static void setShouldLog(boolean shouldLog)
    {
        mShouldLog = shouldLog;
    }

    public static void appendMsg(String msg)
    {

            if (mShouldLog==true && msg!=null){
                Log.d("Camera Utility SDK", msg);
            }

    }


    public static void appendArray(ArrayList<String> array)
    {
        if (mShouldLog){

            createFile();

            for (int i = 0; i < array.size(); i++)
            {
                Log.d("Camera Utility SDK", array.get(i));
            }
        }
    }

    public static void appendMap(HashMap<String, String> msg)
    {
        if (mShouldLog) {
            createFile();

            try {
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));

                // Each entry becomes one line such as "Key: aValue: 1" for the pair a to 1, in the
                // map's iteration order; the file is opened in append mode, so earlier batches are
                // kept.
                for (Map.Entry entry : msg.entrySet()) {
                    String key = "Key: " + entry.getKey();
                    String value = "Value: " + entry.getValue() + "\n";
                    buf.append(key + value);
                }
                buf.append("\n");
                buf.newLine();
                buf.flush();
                buf.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
