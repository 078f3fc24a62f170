/*
 * Carries configuration from the API: a list of sports, a settings object and a map from feature
 * keys to Boolean flags. The fields are set by the constructor or by parsing, and the getters
 * return them unchanged.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.Settings;
import com.velrivel.draft.models.Sport;

import java.util.List;
import java.util.Map;

public class ConfigurationResponse {

  private List<Sport> sports;
  private Settings settings;
  private Map<String, Boolean> features;

  public List<Sport> getSports() {
    return this.sports;
  }

  public Settings getSettings() {
    return settings;
  }

  public ConfigurationResponse(List<Sport> sports, Settings settings,
      Map<String, Boolean> features) {
    this.sports = sports;
    this.settings = settings;
    this.features = features;
  }

  public Map<String, Boolean> getFeatures() {
    return features;
  }
}
