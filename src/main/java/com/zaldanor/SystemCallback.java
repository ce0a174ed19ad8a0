/*
 * Receives a string message relayed from the service's notifier callback.
 */
package com.zaldanor;

public interface SystemCallback {
  void systemCallBack(String param);
}
