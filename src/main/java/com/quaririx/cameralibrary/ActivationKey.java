/*
 * Verifies a signed activation token against an RSA public key and records which features it
 * enables. validateActivationKey reads both streams through readText and checks the signature.
 * Only after that check passes does it parse the payload into the features set. The valid flag is
 * set from the verification result. isEnabled needs both the flag and the feature, so a caller
 * only ever sees the features of a verified key.
 */
package com.quaririx.cameralibrary;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.EnumSet;
import java.util.Set;

/**
 * The library activation key: a signed token "payload.signature", both parts Base64. The payload
 * decodes to the comma separated names of the enabled {@link Feature}s. The signature is
 * SHA256withRSA over the payload text as written in the token, checked with the RSA public key
 * (X.509, PEM or plain Base64).
 */
public class ActivationKey {

    /**
     * Features an activation key can enable.
     */
    public enum Feature {
        SelfieAndLivelinessEnabled
    }

    /**
     * Filled only after the signature verifies. EnumSet keeps each feature once, however often its
     * name repeats in the payload.
     */
    private final Set<Feature> features = EnumSet.noneOf(Feature.class);
    /**
     * False by default. It is set once from the verification result and stays false when any step
     * throws.
     */
    private boolean valid;

    /**
     * An invalid key with no features, until validateActivationKey proves otherwise.
     */
    ActivationKey() {
    }

    /**
     * Reads the activation key and the public key and verifies the key's signature. Any missing,
     * malformed or wrongly signed key gives an invalid key; this method does not throw.
     */
    public static ActivationKey validateActivationKey(IActivationKeyProvider activationKeyProvider, IPublicKeyProvider publicKeyProvider) {
        // Created first so that every early return and the catch hand back this same invalid,
        // featureless key.
        ActivationKey activationKey = new ActivationKey();
        try {
            String token = readText(activationKeyProvider.getActivationKeyInputStream());
            // PEM armour lines are dropped; the Base64 decoder skips the line breaks.
            String publicKeyText = readText(publicKeyProvider.getPublicKeyInputStream()).replaceAll("-----[^-]*-----", "");
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyText, Base64.DEFAULT)));

            // Only the first dot splits the token, so everything after it is taken as the
            // signature text.
            int dot = token.indexOf('.');
            if (dot < 0) {
                Log.w("com_quaririx_idscan_chk", "Activation key is not a signed token");
                return activationKey;
            }
            String payload = token.substring(0, dot);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(payload.getBytes("UTF-8"));
            // The signature covers the payload's Base64 text as written, not its decoded bytes, so
            // the payload must be passed to update unchanged.
            boolean verified = signature.verify(Base64.decode(token.substring(dot + 1), Base64.DEFAULT));

            if (verified) {
                // Names this version does not know are ignored.
                for (String name : new String(Base64.decode(payload, Base64.DEFAULT), "UTF-8").split(",")) {
                    // Matching is by exact, case-sensitive enum name after trimming, so
                    // "SelfieAndLivelinessEnabled , Other" enables exactly one feature.
                    for (Feature feature : Feature.values()) {
                        if (feature.name().equals(name.trim())) {
                            activationKey.features.add(feature);
                        }
                    }
                }
            }
            activationKey.valid = verified;
            if (!verified) {
                Log.w("com_quaririx_idscan_chk", "Activation key signature does not verify");
            }
        } catch (Exception e) {
            // Any failure lands here and leaves valid false: a null stream, a bad key spec,
            // malformed Base64 or an unavailable algorithm.
            Log.w("com_quaririx_idscan_chk", "Invalid activation key: " + e.getMessage());
        }
        return activationKey;
    }

    /**
     * Reads the whole stream as UTF-8 text and always closes it. The result is trimmed, so a
     * trailing newline in a key file is not kept as part of the token or key. A null stream
     * becomes an IOException, which the caller's catch turns into an invalid key.
     */
    private static String readText(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("No key stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            stream.close();
        }
        return out.toString("UTF-8").trim();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * An invalid key enables no feature.
     */
    public boolean isEnabled(Feature feature) {
        return valid && features.contains(feature);
    }
}
