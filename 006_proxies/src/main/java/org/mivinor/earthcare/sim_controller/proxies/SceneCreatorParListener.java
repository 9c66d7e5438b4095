package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Per-attribute callbacks for SceneCreatorPar. The five attributes are reported in separate calls,
 * so a listener that needs a consistent scene size should not act on a single extent change. It
 * can either gather the values it needs or use a SceneCreatorParPasselListener instead. A null
 * theSender leaves the new value argument as the only data of the call.
 */
public interface SceneCreatorParListener {
	/**
	 * Called whenever a new value for "FailureMode" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void failureModeUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, FailureMode theNewValue);

	/**
	 * Called whenever a new value for "XExtent" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void xExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);

	/**
	 * Called whenever a new value for "YExtent" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void yExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);

	/**
	 * Called whenever a new value for "ZExtent" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void zExtentUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);

	/**
	 * Called whenever a new value for "HorizontalResolution" is received.
	 * 
	 * @param theObject
	 *            the proxy instance
	 * @param theSender
	 *            the sending object instance or null if it is not known
	 * @param theNewValue
	 *            the new value
	 */
	void horizontalResolutionUpdated(SceneCreatorPar theObject,
			SceneCreatorParPassel theSender, float theNewValue);
}
