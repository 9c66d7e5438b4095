/*
 * The root proxy interface: an ObjectClassInstance with add and remove pairs for two listener
 * kinds, plain and passel.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

import org.mivinor.wrapper.hla.ObjectClassInstance;

public interface HLAobjectRoot extends ObjectClassInstance {
  void addHLAobjectRootListener(HLAobjectRootListener l);
  void removeHLAobjectRootListener(HLAobjectRootListener l);
  void addHLAobjectRootPasselListener(HLAobjectRootPasselListener l);
  void removeHLAobjectRootPasselListener(HLAobjectRootPasselListener l);
}
