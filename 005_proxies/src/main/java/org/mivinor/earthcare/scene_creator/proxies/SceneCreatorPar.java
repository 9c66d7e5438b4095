/*
 * Interface of the SceneCreatorPar object class. It has five attributes (a failure mode, three
 * extents and a horizontal resolution), each with a getter and two setters, plus registration of
 * per-attribute and passel listeners. The one-argument setters declare no checked exceptions,
 * while the tagged forms declare the RTI exceptions of an attribute update.
 */
package org.mivinor.earthcare.scene_creator.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

public interface SceneCreatorPar extends EarthCARE {
	void addSceneCreatorParListener(SceneCreatorParListener theListener);

	void removeSceneCreatorParListener(SceneCreatorParListener theListener);

	void addSceneCreatorParPasselListener(
			SceneCreatorParPasselListener theListener);

	void removeSceneCreatorParPasselListener(
			SceneCreatorParPasselListener theListener);

	void setFailureMode(FailureMode theNewValue);

	/**
	 * AttributeNotOwned is the RTI's answer when this federate does not own the attribute it tries
	 * to update.
	 */
	void setFailureMode(FailureMode theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	FailureMode getFailureMode();

	/**
	 * Extents and resolution are plain floats; the interface sets no range or unit on them.
	 */
	void setXExtent(float theNewValue);

	void setXExtent(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	float getXExtent();

	void setYExtent(float theNewValue);

	void setYExtent(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	float getYExtent();

	void setZExtent(float theNewValue);

	void setZExtent(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	float getZExtent();

	void setHorizontalResolution(float theNewValue);

	void setHorizontalResolution(float theNewValue, byte[] theTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError;

	float getHorizontalResolution();
}
