package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * Proxy for a RadFilterPar object instance, adding these members to the EarthCARE ones. Each
 * attribute comes as a triple: an untagged setter, a tagged setter and a getter. Only the tagged
 * setter declares the RTI exceptions for a missing ownership, an unknown instance, a save or
 * restore in progress, or not being joined. A caller that must react to those cases should use
 * that overload, because the untagged one declares no checked exceptions. The tag bytes can be
 * seen by all subscribed objects, so they should hold nothing meant for this federate alone. This
 * interface enforces no ordering between StartingAltitude and EndingAltitude, and the two can be
 * set separately. Two listener kinds exist. RadFilterParListener is called per attribute and suits
 * callers that care about which value changed. RadFilterParPasselListener receives the whole
 * passel and may modify it, and those edits are sent back out.
 */
public interface RadFilterPar extends EarthCARE {
	/**
	 * Adds a listener for general changes of the object.
	 * 
	 * This is useful, if you don't want to check for the overhead of checking
	 * which of the attribute values changed.
	 * 
	 * @param theListener
	 *            the listener to add
	 */
	void addRadFilterParListener(RadFilterParListener theListener);

	/**
	 * Removes the given listener.
	 * <p>
	 * It is not a problem to call this method with a listener not in the list
	 * of listeners for this object.
	 * 
	 * @param theListener
	 *            the listener to remove
	 */
	void removeRadFilterParListener(RadFilterParListener theListener);

	/**
	 * Adds a listener for changes of the passel.
	 * <p>
	 * If every listener wants only certain attributes, consider adding an
	 * attribute listener instead. Passel listeners can modify a passel.
	 * 
	 * @param theListener
	 *            the listener to add
	 */
	void addRadFilterParPasselListener(RadFilterParPasselListener theListener);

	/**
	 * Removes the given listener.
	 * <p>
	 * It is not a problem to call this method with a listener not in the list
	 * of listeners for this object.
	 * 
	 * @param theListener
	 *            the listener to remove
	 */
	void removeRadFilterParPasselListener(RadFilterParPasselListener theListener);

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
	 * Sets a new value for the attribute "StartingAltitude"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setStartingAltitude(float theNewValue);

	/**
	 * Sets a new value for the attribute "StartingAltitude".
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
	void setStartingAltitude(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "StartingAltitude".
	 * 
	 * @return the value
	 */
	float getStartingAltitude();

	/**
	 * Sets a new value for the attribute "EndingAltitude"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setEndingAltitude(float theNewValue);

	/**
	 * Sets a new value for the attribute "EndingAltitude".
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
	void setEndingAltitude(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "EndingAltitude".
	 * 
	 * @return the value
	 */
	float getEndingAltitude();
}
