/*
 * Gets a LidarRet1Out update as a whole, through its passel.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface LidarRet1OutPasselListener{
  void passelUpdated(LidarRet1Out pObject, LidarRet1OutPassel pPassel);
}
