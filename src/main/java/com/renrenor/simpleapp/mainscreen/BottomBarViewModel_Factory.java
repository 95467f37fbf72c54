/*
 * Supplies BottomBarViewModel instances through one shared factory object. Each get call builds a
 * new view model that takes no dependencies.
 */
package com.renrenor.simpleapp.mainscreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BottomBarViewModel_Factory implements Factory<BottomBarViewModel> {
  @Override
  public BottomBarViewModel get() {
    return newInstance();
  }

  public static BottomBarViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BottomBarViewModel newInstance() {
    return new BottomBarViewModel();
  }

  // The shared factory is created only when this holder is first used by create, and the JVM's
  // class initialization yields one instance.
  private static final class InstanceHolder {
    private static final BottomBarViewModel_Factory INSTANCE = new BottomBarViewModel_Factory();
  }
}
