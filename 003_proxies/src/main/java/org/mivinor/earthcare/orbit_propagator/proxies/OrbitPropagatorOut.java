/*
 * Declares the OrbitPropagatorOut object as a subtype of EarthCARE, with two double attributes,
 * solarPos1 and solarPos2. Each attribute has a getter and two setters, and the object can
 * register listeners per attribute and per passel. newOrbitPropagatorOut returns it, backed by
 * OrbitPropagatorOutProxy.
 */
package org.mivinor.earthcare.orbit_propagator.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

public interface OrbitPropagatorOut extends EarthCARE
{
  public void addOrbitPropagatorOutListener(OrbitPropagatorOutListener listener);
  public void removeOrbitPropagatorOutListener(OrbitPropagatorOutListener listener);
  public void addOrbitPropagatorOutPasselListener(OrbitPropagatorOutPasselListener listener);
  public void removeOrbitPropagatorOutPasselListener(OrbitPropagatorOutPasselListener listener);

  /**
   * The one-argument setter declares no checked RTI exceptions, while the tagged form declares
   * update failures such as AttributeNotOwned.
   */
  public void setSolarPos1(double solarPos1);
  public void setSolarPos1(double solarPos1, byte[] userSuppliedTag)
    throws ObjectInstanceNotKnown,
	   AttributeNotDefined,
	   AttributeNotOwned,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError;
  public double getSolarPos1();

  public void setSolarPos2(double solarPos2);
  public void setSolarPos2(double solarPos2, byte[] userSuppliedTag)
    throws ObjectInstanceNotKnown,
	   AttributeNotDefined,
	   AttributeNotOwned,
	   FederateNotExecutionMember,
	   SaveInProgress,
	   RestoreInProgress,
	   RTIinternalError;
  public double getSolarPos2();
}
