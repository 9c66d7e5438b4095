package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.RTIexception;

/** Published by the controller: setters; the tagged one also sends the update. */
public interface McSimMainPar extends EarthCARE {
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws RTIexception;
  void setRandomNumberSeed(float v);
  void setRandomNumberSeed(float v, byte[] tag) throws RTIexception;
  void setOutputResolution(float v);
  void setOutputResolution(float v, byte[] tag) throws RTIexception;
}
