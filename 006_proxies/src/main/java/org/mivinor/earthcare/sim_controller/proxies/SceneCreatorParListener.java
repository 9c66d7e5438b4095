package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Per-attribute callbacks for SceneCreatorPar. The five attributes are reported in separate calls,
 * so a listener that needs a consistent scene size should not act on a single extent change. It
 * can either gather the values it needs or use a SceneCreatorParPasselListener instead.
 */
public interface SceneCreatorParListener {
	/**
	 * Called whenever a new value for "FailureMode" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void failureModeUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, FailureMode theNewValue);

	/**
	 * Called whenever a new value for "XExtent" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void xExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);

	/**
	 * Called whenever a new value for "YExtent" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void yExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);

	/**
	 * Called whenever a new value for "ZExtent" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void zExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);

	/**
	 * Called whenever a new value for "HorizontalResolution" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param thePassel
	 *            the passel
	 * @param theNewValue
	 *            the new value
	 */
	void horizontalResolutionUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel thePassel, float theNewValue);
}
