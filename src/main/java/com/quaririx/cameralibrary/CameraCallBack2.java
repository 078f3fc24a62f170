package com.quaririx.cameralibrary;

import java.util.HashMap;

/**
 * This will define methods which are implemented in Host App
 */

public interface CameraCallBack2 {
    /**
     * Receives capture results as string keys and values.
     */
    void captureResults(HashMap<String,String> dict);
}
