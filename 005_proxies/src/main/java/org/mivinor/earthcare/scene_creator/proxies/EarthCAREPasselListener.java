/*
 * Gets each passel that EarthCAREProxy.notifyListeners delivers, before root-level listeners do.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface EarthCAREPasselListener{
  void passelUpdated(EarthCARE pObject, EarthCAREPassel pPassel);
}
