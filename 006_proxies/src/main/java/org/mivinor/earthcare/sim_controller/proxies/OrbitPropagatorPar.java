/*
 * Proxy of an OrbitPropagatorPar instance, an EarthCARE object with two double attributes, each
 * with a setter pair and a getter. Its own listener pairs sit beside those inherited from
 * EarthCARE and HLAobjectRoot.
 */
package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * Published by the controller, which sets solarPos1 and solarPos2. Only the
 * overload taking a tag declares the RTI exceptions.
 */
public interface OrbitPropagatorPar extends EarthCARE
{
  /**
   * Listeners added here are kept apart from the inherited EarthCARE and HLAobjectRoot listener
   * pairs.
   */
  public void addOrbitPropagatorParListener(OrbitPropagatorParListener listener);
  public void removeOrbitPropagatorParListener(OrbitPropagatorParListener listener);
  public void addOrbitPropagatorParPasselListener(OrbitPropagatorParPasselListener listener);
  public void removeOrbitPropagatorParPasselListener(OrbitPropagatorParPasselListener listener);

  public void setSolarPos1(double solarPos1);
  /**
   * Declares exactly the seven exceptions of ObjectClassInstance.updateAttributeValues, which also
   * takes a user-supplied tag.
   */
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
  /**
   * Same pattern as setSolarPos1, with the same seven exceptions in the same order.
   */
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
