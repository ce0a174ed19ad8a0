/*
 * Receives each changed frequency-limit level from the temperature monitor's polling loop.
 */
package com.nortevo;

public interface TemperatureListener {
  void notifySystemTemperature(int level);
}
