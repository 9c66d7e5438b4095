package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.RTIexception;

/** Published by the controller: setters; the tagged one also sends the update. */
public interface LidFilterPar extends EarthCARE {
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws RTIexception;
  void setLaserPulseEnergy(float v);
  void setLaserPulseEnergy(float v, byte[] tag) throws RTIexception;
  void setLaserLineWidth(float v);
  void setLaserLineWidth(float v, byte[] tag) throws RTIexception;
}
