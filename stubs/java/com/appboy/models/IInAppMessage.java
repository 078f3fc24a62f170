// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.models;

import java.util.Map;

/** A message shown inside the app; its extras are the key-value pairs set with the campaign. */
public interface IInAppMessage {

    Map<String, String> getExtras();
}
