package com.quaririx.cameralibrary;

import java.io.InputStream;

/**
 * Provide the input stream of the activation key.
 */
public interface IActivationKeyProvider {
    /**
     * Returns the stream from which the activation key is read.
     */
    InputStream getActivationKeyInputStream();
}
