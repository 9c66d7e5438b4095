package org.mivinor.earthcare.orbit_propagator.proxies;

import hla.rti1516.RTIexception;

/** This federate's status, published: setters; the tagged one also sends the update. */
public interface FederateInfo extends EarthCARE {
  void setName(String v);
  void setName(String v, byte[] tag) throws RTIexception;
  void setModelVersion(String v);
  void setModelVersion(String v, byte[] tag) throws RTIexception;
  void setFailureMode(FailureMode v);
  void setFailureMode(FailureMode v, byte[] tag) throws RTIexception;
  void setExecStatus(ExecStatus v);
  void setExecStatus(ExecStatus v, byte[] tag) throws RTIexception;
}
