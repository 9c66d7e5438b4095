/*
 * One callback per SceneCreatorPar attribute, each given the source object, the update's passel
 * and that attribute's new value, so other values can be read from the passel.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface SceneCreatorParListener {
	void failureModeUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, FailureMode theNewValue);

	void xExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);

	void yExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);

	void zExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);

	void horizontalResolutionUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);
}
