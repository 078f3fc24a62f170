/*
 * Start-up hook that receives the Application and does nothing here.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.Application;

public class ApplicationStarter {

  public void onStart(Application application) {}
}
