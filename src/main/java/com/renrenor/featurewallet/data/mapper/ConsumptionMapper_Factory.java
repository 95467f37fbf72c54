/*
 * Supplies ConsumptionMapper objects, which take no dependencies. A single factory is shared
 * through a lazily loaded holder class, and each get builds a new mapper through newInstance.
 */
package com.renrenor.featurewallet.data.mapper;

import dagger.internal.Factory;

public final class ConsumptionMapper_Factory implements Factory<ConsumptionMapper> {
  @Override
  public ConsumptionMapper get() {
    return newInstance();
  }

  public static ConsumptionMapper_Factory create() {
    // Returns the shared factory; repeated calls never allocate another.
    return InstanceHolder.INSTANCE;
  }

  public static ConsumptionMapper newInstance() {
    return new ConsumptionMapper();
  }

  private static final class InstanceHolder {
    private static final ConsumptionMapper_Factory INSTANCE = new ConsumptionMapper_Factory();
  }
}
