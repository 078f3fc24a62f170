/*
 * Defines the avatar URL, favourite colour id and skill level a headshot provides.
 */
package com.velrivel.draft.models;

public interface Headshot {
    /**
     * Null-object instance returning null for both strings and 0 for the skill level.
     */
    Headshot EMPTY = new Headshot() {
        @Override
        public String getAvatarUrl() {
            return null;
        }

        @Override
        public String getFavColorId() {
            return null;
        }

        @Override
        public int getSkillLevel() {
            return 0;
        }
    };

    String getAvatarUrl();

    String getFavColorId();

    int getSkillLevel();
}
