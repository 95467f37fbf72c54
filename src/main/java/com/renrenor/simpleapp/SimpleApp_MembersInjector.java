/*
 * Sets the tracker and billing fields on an existing SimpleApp from two providers. injectMembers
 * fetches one value from each provider and writes it through the static setters, which
 * DaggerAppComponent also calls directly.
 */
package com.renrenor.simpleapp;

import com.renrenor.core.analytics.ITracker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class SimpleApp_MembersInjector implements MembersInjector<SimpleApp> {
  private final Provider<ITracker> trackerProvider;

  private final Provider<Billing> billingProvider;

  public SimpleApp_MembersInjector(
      Provider<ITracker> trackerProvider, Provider<Billing> billingProvider) {
    this.trackerProvider = trackerProvider;
    this.billingProvider = billingProvider;
  }

  public static MembersInjector<SimpleApp> create(
      Provider<ITracker> trackerProvider, Provider<Billing> billingProvider) {
    return new SimpleApp_MembersInjector(trackerProvider, billingProvider);
  }

  @Override
  public void injectMembers(SimpleApp instance) {
    // Each injectMembers call asks both providers again, and the tracker is written before
    // billing.
    injectTracker(instance, trackerProvider.get());
    injectBilling(instance, billingProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.simpleapp.SimpleApp.tracker")
  public static void injectTracker(SimpleApp instance, ITracker tracker) {
    // Writes the field directly, so SimpleApp.tracker and SimpleApp.billing must stay visible to
    // this package.
    instance.tracker = tracker;
  }

  @InjectedFieldSignature("com.renrenor.simpleapp.SimpleApp.billing")
  public static void injectBilling(SimpleApp instance, Billing billing) {
    instance.billing = billing;
  }
}
