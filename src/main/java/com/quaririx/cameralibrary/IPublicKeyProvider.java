package com.quaririx.cameralibrary;

import java.io.InputStream;

/**
 * Provide the input stream of a public key.
 */
public interface IPublicKeyProvider {
    /**
     * Returns the stream from which a public key is read.
     */
    InputStream getPublicKeyInputStream();
}
