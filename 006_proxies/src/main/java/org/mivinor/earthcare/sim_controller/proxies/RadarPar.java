package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * Proxy for a RadarPar object instance, adding FailureMode and PulseRepetitionFrequency to the
 * EarthCARE members. Each attribute has an untagged setter, a tagged setter and a getter. Only the
 * tagged setter declares the RTI exceptions for ownership, unknown instance, membership and save
 * or restore in progress. Code that has to handle those cases must call that overload; the
 * untagged one declares no checked exceptions. The tag is visible to every subscribed object.
 * Attribute listeners get one call per changed value. Passel listeners get the whole update and
 * may edit it, and each edited attribute then notifies the other listeners of this object.
 */
public interface RadarPar extends EarthCARE {
	/**
	 * Adds a listener for general changes of the object.
	 * 
	 * This is useful, if you don't want to check for the overhead of checking
	 * which of the attribute values changed.
	 * 
	 * @param theListener
	 *            the listener to add
	 */
	void addRadarParListener(RadarParListener theListener);

	/**
	 * Removes the given listener.
	 * <p>
	 * It is not a problem to call this method with a listener not in the list
	 * of listeners for this object.
	 * 
	 * @param theListener
	 *            the listener to remove
	 */
	void removeRadarParListener(RadarParListener theListener);

	/**
	 * Adds a listener for changes of the passel.
	 * <p>
	 * If every listener wants only certain attributes, consider adding an
	 * attribute listener instead. Passel listeners can modify a passel.
	 * 
	 * @param theListener
	 *            the listener to add
	 */
	void addRadarParPasselListener(RadarParPasselListener theListener);

	/**
	 * Removes the given listener.
	 * <p>
	 * It is not a problem to call this method with a listener not in the list
	 * of listeners for this object.
	 * 
	 * @param theListener
	 *            the listener to remove
	 */
	void removeRadarParPasselListener(RadarParPasselListener theListener);

	/**
	 * Sets a new value for the attribute "FailureMode"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setFailureMode(FailureMode theNewValue);

	/**
	 * Sets a new value for the attribute "FailureMode".
	 * 
	 * @param theNewValue
	 *            the new value
	 * @param theTag
	 *            the user specified value tag, can be seen by all subscribed
	 *            objects
	 * @throws ObjectInstanceNotKnown
	 *             if the local object instance can not be found
	 * @throws AttributeNotDefined
	 *             if the attribute is not defined
	 * @throws AttributeNotOwned
	 *             you do not own the attribute
	 * @throws FederateNotExecutionMember
	 *             please join the federation execution
	 * @throws SaveInProgress
	 *             please try later
	 * @throws RestoreInProgress
	 *             please try later
	 * @throws RTIinternalError
	 *             there is a problem
	 */
	void setFailureMode(FailureMode theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "FailureMode".
	 * 
	 * @return the value
	 */
	FailureMode getFailureMode();

	/**
	 * Sets a new value for the attribute "PulseRepetitionFrequency"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setPulseRepetitionFrequency(float theNewValue);

	/**
	 * Sets a new value for the attribute "PulseRepetitionFrequency".
	 * 
	 * @param theNewValue
	 *            the new value
	 * @param theTag
	 *            the user specified value tag, can be seen by all subscribed
	 *            objects
	 * @throws ObjectInstanceNotKnown
	 *             if the local object instance can not be found
	 * @throws AttributeNotDefined
	 *             if the attribute is not defined
	 * @throws AttributeNotOwned
	 *             you do not own the attribute
	 * @throws FederateNotExecutionMember
	 *             please join the federation execution
	 * @throws SaveInProgress
	 *             please try later
	 * @throws RestoreInProgress
	 *             please try later
	 * @throws RTIinternalError
	 *             there is a problem
	 */
	void setPulseRepetitionFrequency(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "PulseRepetitionFrequency".
	 * 
	 * @return the value
	 */
	float getPulseRepetitionFrequency();
}
