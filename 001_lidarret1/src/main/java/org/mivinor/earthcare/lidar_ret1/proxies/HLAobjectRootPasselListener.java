/*
 * Callback that receives the updated root object and its passel.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface HLAobjectRootPasselListener{
  void passelUpdated(HLAobjectRoot pObject, HLAobjectRootPassel pPassel);
}
