package com.quaririx.utilities;

import java.util.ArrayList;

/**
 * Callback that receives the parsed keys and values when a Services request finishes.
 */
public interface ServiceCallBack {

    /**
     * Receives the results of the Services task once it has completed.
     * @param keys ArrayList<Object> of received keys.
     * @param values ArrayList<Object> of received values.
     */
    void completed(ArrayList keys, ArrayList values);

}
