package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.RTIexception;

/** Published by the controller: setters; the tagged one also sends the update. */
public interface LidarRet1Par extends EarthCARE {
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws RTIexception;
  void setVerticalResolution(float v);
  void setVerticalResolution(float v, byte[] tag) throws RTIexception;
  void setHorizontalResolution(float v);
  void setHorizontalResolution(float v, byte[] tag) throws RTIexception;
}
