/*
 * Receives a SceneCreatorPar update's whole passel together with its source object.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface SceneCreatorParPasselListener {
	void passelUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel);
}
