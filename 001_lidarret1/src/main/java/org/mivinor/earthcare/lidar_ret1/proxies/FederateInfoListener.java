/*
 * Per-attribute callbacks, each receiving the object, the update's passel and the new value of one
 * of the four attributes.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface FederateInfoListener {
  void nameUpdated(FederateInfo pObject, FederateInfoPassel pPassel, String value);
  void modelVersionUpdated(FederateInfo pObject, FederateInfoPassel pPassel, String value);
  void failureModeUpdated(FederateInfo pObject, FederateInfoPassel pPassel, FailureMode value);
  void execStatusUpdated(FederateInfo pObject, FederateInfoPassel pPassel, ExecStatus value);
}
