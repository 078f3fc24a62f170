package com.velrivel.draft.models;

public class SuggestedAppVersion {
    /**
     * The default equals the threshold in isNewer(), so a default instance, or one without a
     * version in the JSON, reports false.
     */
    private int version = 5251;

    private String message;

    public SuggestedAppVersion() {
    }

    public SuggestedAppVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return true if the suggested version is newer than this build
     */
    public boolean isNewer() {
        // Strictly greater than 5251, so a suggested version of 5251 itself is not newer.
        return version > 5251;
    }
}
