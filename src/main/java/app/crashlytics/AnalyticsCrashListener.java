/*
 * Forwards a Crashlytics event to Firebase Analytics under the origin "clx", then blocks the
 * caller until Analytics reports an "_ae" event back through onAnalyticsEvent or the timeout
 * passes. The two methods share the latch field: logEvent creates it while holding lock,
 * onAnalyticsEvent counts it down, and logEvent sets it back to null afterwards. The lock makes
 * concurrent logEvent calls take turns, so each waits on its own latch.
 */
package app.crashlytics;

import android.os.Bundle;
import android.util.Log;

import logging.CrashlyticsLogger;

import holders.AnalyticsHolder;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AnalyticsCrashListener implements AnalyticsEventHandler, CrashlyticsListener {

  public final AnalyticsHolder analytics;

  public final Object lock = new Object();

  /**
   * Non-null only while a logEvent call is waiting; onAnalyticsEvent reads it without taking the
   * lock.
   */
  public CountDownLatch latch;

  /**
   * Together with unit, bounds how long logEvent blocks waiting for the "_ae" callback.
   */
  public final int timeout;

  public final TimeUnit unit;

  public AnalyticsCrashListener(AnalyticsHolder analytics, int timeout,
      TimeUnit unit) {
    this.analytics = analytics;
    this.timeout = timeout;
    this.unit = unit;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    synchronized (this.lock) {
      // A fresh latch of count 1 per call, created before the event is sent, so one "_ae" releases
      // the waiter even if it arrives during the send.
      latch = (new CountDownLatch(1));
      CrashlyticsLogger logger = CrashlyticsLogger.INSTANCE;
      logger.debug(
              "Logging event " + name +
              " to Firebase Analytics with params " + params
      );
      ((AnalyticsConnector) this.analytics.sink)
              .logEvent("clx", name, params);
      logger.debug(
              "Awaiting app exception callback from Analytics...");
      try {
        // Wait briefly for the "_ae" event to come back through onAnalyticsEvent.
        boolean status = this.latch.await(this.timeout, this.unit);
        // A false status means the timeout ran out; either way the method returns normally after
        // logging.
        if (status) {
          logger.debug(
                  "App exception callback received from Analytics listener."
          );
        } else {
          logger.warn(
                  "Timeout exceeded while awaiting app exception callback from Analytics listener."
          );
        }
      } catch (InterruptedException error) {
        // After an interruption the method still falls through to clearing the latch.
        Log.e(
                "FirebaseCrashlytics",
                "Interrupted while awaiting app exception callback from Analytics listener.",
                null
        );
      }
      // With the latch cleared, onAnalyticsEvent ignores every event until the next logEvent call.
      this.latch = null;
    }
  }

  @Override
  public void onAnalyticsEvent(String name, Bundle params) {
    // Reading the field once into a local keeps a concurrent reset to null from landing between
    // the null check and countDown.
    CountDownLatch countDownLatch = this.latch;
    if (countDownLatch == null) {
      return;
    }
    // Only "_ae" releases the waiter; any other event name is ignored.
    if ("_ae".equals(name)) {
      countDownLatch.countDown();
    }
  }
}
