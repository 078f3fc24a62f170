/*
 * Dagger binding that returns a new BitmapTransformer for every request, registered as not
 * singleton, with no dependencies to attach or report.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;

/**
 * A {@code javax.inject.Provider}-based binding for {@code BitmapTransformer}.
 */
public final class BitmapTransformer$$InjectAdapter extends Binding<BitmapTransformer> {
  public BitmapTransformer$$InjectAdapter() {
    super("com.velrivel.draft.support.BitmapTransformer", "members/com.velrivel.draft.support.BitmapTransformer", NOT_SINGLETON, BitmapTransformer.class);
  }

  @Override
  public BitmapTransformer get() {
    return new BitmapTransformer();
  }
}
