/*
 * Mirrors a LidarRet1Par instance that another federate owns and passes its updates to listeners.
 * On discovery the constructor asks the owner for all three attributes. setPasselValues decodes
 * each reflected value into both the passel and this proxy's fields, and notifyListeners reports
 * the passel it is given. The proxy also has setters and dirty flags, from which
 * getAttributeValuesToUpdate builds maps the same way as the locally owned proxies. Setters and
 * getters synchronize on the proxy.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAfloat32BE;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A discovered LidarRet1Par instance: the lidar_ret1 parameters that another federate sets.
 */
public class LidarRet1ParProxy extends EarthCAREProxy implements LidarRet1Par {

	private final CopyOnWriteArrayList<LidarRet1ParListener> listeners = new CopyOnWriteArrayList<LidarRet1ParListener>();
	private final CopyOnWriteArrayList<LidarRet1ParPasselListener> passelListeners = new CopyOnWriteArrayList<LidarRet1ParPasselListener>();
	private AttributeHandle failureModeHandle;
	private boolean failureModeIsValid;
	private boolean failureModeIsDirty;
	/**
	 * Holds code 0 until the owner sends a failure mode; the two float fields read 0 until their
	 * first update.
	 */
	private FailureMode failureMode = new FailureMode();
	private AttributeHandle verticalResolutionHandle;
	private boolean verticalResolutionIsValid;
	private boolean verticalResolutionIsDirty;
	private float verticalResolution;
	private AttributeHandle horizontalResolutionHandle;
	private boolean horizontalResolutionIsValid;
	private boolean horizontalResolutionIsDirty;
	private float horizontalResolution;

	/**
	 * Asks the owner for the current values of the three attributes.
	 */
	protected LidarRet1ParProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
		super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
		try {
			failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
			verticalResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "verticalResolution");
			horizontalResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "horizontalResolution");
			// A single request covers all three attributes and carries an empty tag.
			AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
			ahs.add(failureModeHandle);
			ahs.add(verticalResolutionHandle);
			ahs.add(horizontalResolutionHandle);
			rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
		} catch (RTIexception rtie) {
			// Any RTIexception from the lookups or the request becomes RTIinternalError carrying
			// its text, the one checked exception this constructor declares.
			throw new RTIinternalError(rtie.toString());
		}
	}

	/**
	 * Received values are marked valid but not dirty, so they enter the map only when updateAll is
	 * true. Values from the local setters are dirty and enter once.
	 */
	@Override
	protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
		if (failureModeIsValid && (updateAll || failureModeIsDirty)) {
			ahvm.put(failureModeHandle, failureMode.encode().toByteArray());
			failureModeIsDirty = false;
		}
		if (verticalResolutionIsValid && (updateAll || verticalResolutionIsDirty)) {
			ahvm.put(verticalResolutionHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(verticalResolution).toByteArray());
			verticalResolutionIsDirty = false;
		}
		if (horizontalResolutionIsValid && (updateAll || horizontalResolutionIsDirty)) {
			ahvm.put(horizontalResolutionHandle, OmtEncoderFactory.getInstance().createHLAfloat32BE(horizontalResolution).toByteArray());
			horizontalResolutionIsDirty = false;
		}
		super.getAttributeValuesToUpdate(ahvm, updateAll);
	}

	public void addLidarRet1ParListener(LidarRet1ParListener l) {
		resetWaitForListener();
		listeners.add(l);
	}

	public void removeLidarRet1ParListener(LidarRet1ParListener l) {
		listeners.remove(l);
	}

	public void addLidarRet1ParPasselListener(LidarRet1ParPasselListener l) {
		resetWaitForListener();
		passelListeners.add(l);
	}

	public void removeLidarRet1ParPasselListener(LidarRet1ParPasselListener l) {
		passelListeners.remove(l);
	}

	@Override
	protected Object createPassel() {
		return new LidarRet1ParPassel();
	}

	/**
	 * Each attribute in the map is decoded into the passel and this proxy, marked valid, not dirty.
	 */
	protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
		LidarRet1ParPassel localPassel = (LidarRet1ParPassel) passel;
		// An attribute missing from the map leaves its passel flag unset and the proxy's previous
		// value in place. Example: a map holding only verticalResolution 2.5 sets both the
		// passel's and the proxy's verticalResolution to 2.5, while failureMode keeps its last
		// value, code 0 before any update.
		if (attributeHandleValueMap.containsKey(failureModeHandle)) {
			localPassel.failureMode = FailureMode.decode((byte[]) attributeHandleValueMap.get(failureModeHandle));
			// The proxy and the passel share one FailureMode object, whose only field is final.
			failureMode = localPassel.failureMode;
			localPassel.failureModeIsValid = true;
			failureModeIsValid = true;
		}
		if (attributeHandleValueMap.containsKey(verticalResolutionHandle)) {
			localPassel.verticalResolution = decodeFloat((byte[]) attributeHandleValueMap.get(verticalResolutionHandle));
			verticalResolution = localPassel.verticalResolution;
			localPassel.verticalResolutionIsValid = true;
			verticalResolutionIsValid = true;
		}
		if (attributeHandleValueMap.containsKey(horizontalResolutionHandle)) {
			localPassel.horizontalResolution = decodeFloat((byte[]) attributeHandleValueMap.get(horizontalResolutionHandle));
			horizontalResolution = localPassel.horizontalResolution;
			localPassel.horizontalResolutionIsValid = true;
			horizontalResolutionIsValid = true;
		}
		// The superclass gets the same passel and map after the three attributes here are decoded.
		super.setPasselValues(passel, attributeHandleValueMap);
	}

	/**
	 * Reads the bytes as a 32-bit big-endian IEEE float through an HLAfloat32BE element.
	 */
	private static float decodeFloat(byte[] value) {
		HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
		dataElement.decode(new ByteWrapper(value));
		return dataElement.getValue();
	}

	@Override
	protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
		LidarRet1ParPassel localPassel = (LidarRet1ParPassel) passel;
		// With no listener of either kind, this waits up to 300 seconds on listenerLatch, and a
		// false return throws the Error below. An interrupt ends the wait early, restores the
		// interrupt flag and lets dispatch go on, possibly to no listeners.
		if (listeners.isEmpty() && passelListeners.isEmpty()) {
			try {
				if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
					throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Per-attribute callbacks run in a fixed order (failureMode, verticalResolution,
		// horizontalResolution) and only for attributes present in the map. In the 2.5 example
		// only verticalResolutionUpdated is called.
		if (attributeHandleValueMap.containsKey(failureModeHandle)) {
			for (LidarRet1ParListener listener : listeners) {
				listener.failureModeUpdated(this, localPassel, localPassel.getFailureMode());
			}
		}
		if (attributeHandleValueMap.containsKey(verticalResolutionHandle)) {
			for (LidarRet1ParListener listener : listeners) {
				listener.verticalResolutionUpdated(this, localPassel, localPassel.getVerticalResolution());
			}
		}
		if (attributeHandleValueMap.containsKey(horizontalResolutionHandle)) {
			for (LidarRet1ParListener listener : listeners) {
				listener.horizontalResolutionUpdated(this, localPassel, localPassel.getHorizontalResolution());
			}
		}
		// Each passel listener is called once per update, after all per-attribute callbacks, and
		// the superclass is notified last.
		for (LidarRet1ParPasselListener listener : passelListeners) {
			listener.passelUpdated(this, localPassel);
		}
		super.notifyListeners(passel, attributeHandleValueMap);
	}

	/**
	 * A local set marks the value dirty, so the next update map includes it even if the owner had
	 * already sent a value.
	 */
	public synchronized void setFailureMode(FailureMode pFailureMode) {
		failureMode = pFailureMode;
		failureModeIsValid = true;
		failureModeIsDirty = true;
	}

	/**
	 * The set and the send run under this proxy's lock with the given tag; AttributeNotOwned is
	 * among the declared exceptions.
	 */
	public synchronized void setFailureMode(FailureMode pFailureMode, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setFailureMode(pFailureMode);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized FailureMode getFailureMode() {
		return failureMode;
	}

	public synchronized void setVerticalResolution(float pVerticalResolution) {
		verticalResolution = pVerticalResolution;
		verticalResolutionIsValid = true;
		verticalResolutionIsDirty = true;
	}

	public synchronized void setVerticalResolution(float pVerticalResolution, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setVerticalResolution(pVerticalResolution);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized float getVerticalResolution() {
		return verticalResolution;
	}

	public synchronized void setHorizontalResolution(float pHorizontalResolution) {
		horizontalResolution = pHorizontalResolution;
		horizontalResolutionIsValid = true;
		horizontalResolutionIsDirty = true;
	}

	public synchronized void setHorizontalResolution(float pHorizontalResolution, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setHorizontalResolution(pHorizontalResolution);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized float getHorizontalResolution() {
		return horizontalResolution;
	}
}
