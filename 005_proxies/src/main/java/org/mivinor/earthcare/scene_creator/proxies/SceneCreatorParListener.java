package org.mivinor.earthcare.scene_creator.proxies;

public interface SceneCreatorParListener {
	void failureModeUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, FailureMode theNewValue);

	void xExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);

	void yExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);

	void zExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);

	void horizontalResolutionUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);
}
