package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.RTIexception;

/** Published by the controller: setters; the tagged one also sends the update. */
public interface LwMsiLidarRadarPar extends EarthCARE {
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws RTIexception;
  void setMaxIterations(float v);
  void setMaxIterations(float v, byte[] tag) throws RTIexception;
}
