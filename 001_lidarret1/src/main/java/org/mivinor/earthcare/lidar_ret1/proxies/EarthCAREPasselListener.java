/*
 * Callback that receives the updated object together with that update's passel.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface EarthCAREPasselListener{
  void passelUpdated(EarthCARE pObject, EarthCAREPassel pPassel);
}
