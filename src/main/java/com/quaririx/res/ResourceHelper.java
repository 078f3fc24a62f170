package com.quaririx.res;

import android.app.Activity;
import android.util.TypedValue;

import java.io.File;

public class ResourceHelper {
    /**
     * @param activity An activity from the current context.
     * @param sourceId The resource id of the file added to the project.
     * @return resourceName: The resource file's name Android created.
     */
    public static String getResourceFilename(Activity activity, int sourceId) {
        // Returns null when the resource value has no string form, such as a colour or dimension.
        String resourceName = null;

        TypedValue value = new TypedValue();
        activity.getResources().getValue(sourceId, value, true);

        if (value.string == null) {
            return null;
        }

        resourceName = value.string.toString();
        // strip the directory part, if any
        int sep = resourceName.lastIndexOf(File.separator);
        // A trailing separator is left in place so the result is never an empty string.
        if (sep > -1 && sep < resourceName.length() - 1) {
            resourceName = resourceName.substring(sep + 1);
        }

        return resourceName;
    }

}
