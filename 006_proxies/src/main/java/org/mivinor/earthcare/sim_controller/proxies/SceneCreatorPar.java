package org.mivinor.earthcare.sim_controller.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

public interface SceneCreatorPar extends EarthCARE {
	/**
	 * Adds a listener for general changes of the object.
	 * 
	 * This is useful, if you don't want to check for the overhead of checking
	 * which of the attribute values changed.
	 * 
	 * @param theListener
	 *            the listener to add
	 */
	void addSceneCreatorParListener(SceneCreatorParListener theListener);

	/**
	 * Removes the given listener.
	 * <p>
	 * It is not a problem to call this method with a listener not in the list
	 * of listeners for this object.
	 * 
	 * @param theListener
	 *            the listener to remove
	 */
	void removeSceneCreatorParListener(SceneCreatorParListener theListener);

	/**
	 * Adds a listener for changes of the passel.
	 * <p>
	 * If every listener wants only certain attributes, consider adding an
	 * attribute listener instead. Passel listeners can modify a passel.
	 * 
	 * @param theListener
	 *            the listener to add
	 */
	void addSceneCreatorParPasselListener(
			SceneCreatorParPasselListener theListener);

	/**
	 * Removes the given listener.
	 * <p>
	 * It is not a problem to call this method with a listener not in the list
	 * of listeners for this object.
	 * 
	 * @param theListener
	 *            the listener to remove
	 */
	void removeSceneCreatorParPasselListener(
			SceneCreatorParPasselListener theListener);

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
	 * Sets a new value for the attribute "XExtent"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setXExtent(float theNewValue);

	/**
	 * Sets a new value for the attribute "XExtent".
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
	void setXExtent(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "XExtent".
	 * 
	 * @return the value
	 */
	float getXExtent();

	/**
	 * Sets a new value for the attribute "YExtent"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setYExtent(float theNewValue);

	/**
	 * Sets a new value for the attribute "YExtent".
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
	void setYExtent(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "YExtent".
	 * 
	 * @return the value
	 */
	float getYExtent();

	/**
	 * Sets a new value for the attribute "ZExtent"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setZExtent(float theNewValue);

	/**
	 * Sets a new value for the attribute "ZExtent".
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
	void setZExtent(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "ZExtent".
	 * 
	 * @return the value
	 */
	float getZExtent();

	/**
	 * Sets a new value for the attribute "HorizontalResolution"
	 * 
	 * @param theNewValue
	 *            the new value
	 */
	void setHorizontalResolution(float theNewValue);

	/**
	 * Sets a new value for the attribute "HorizontalResolution".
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
	void setHorizontalResolution(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	/**
	 * Returns the value of the attribute "HorizontalResolution".
	 * 
	 * @return the value
	 */
	float getHorizontalResolution();
}
