/*
 * Receives each passel that HLAobjectRootProxy.notifyListeners hands out, together with its
 * source.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface HLAobjectRootPasselListener{
  void passelUpdated(HLAobjectRoot pObject, HLAobjectRootPassel pPassel);
}
