/*
 * Root of these proxy interfaces: it adds root-level attribute and passel listener registration to
 * the wrapper's ObjectClassInstance.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import org.mivinor.wrapper.hla.ObjectClassInstance;

public interface HLAobjectRoot extends ObjectClassInstance {
  void addHLAobjectRootListener(HLAobjectRootListener l);
  void removeHLAobjectRootListener(HLAobjectRootListener l);
  void addHLAobjectRootPasselListener(HLAobjectRootPasselListener l);
  void removeHLAobjectRootPasselListener(HLAobjectRootPasselListener l);
}
