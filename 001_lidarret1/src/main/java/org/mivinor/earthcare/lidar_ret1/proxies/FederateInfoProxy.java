/*
 * Holds this federate's own FederateInfo attribute values and builds RTI attribute updates from
 * them. Each attribute has a value, a valid flag, and a dirty flag. A setter raises both flags, a
 * provide request raises only the dirty flag, and placing the value in an update map clears the
 * dirty flag. getAttributeValuesToUpdate reads these flags to fill the map. Each tagged setter
 * stores its value and calls updateAttributeValues at once. Setters and getters synchronize on the
 * proxy.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The FederateInfo instance this federate registers and sends; it subscribes none, so it gets no
 * reflections.
 */
public class FederateInfoProxy extends EarthCAREProxy implements FederateInfo {

	private final CopyOnWriteArrayList<FederateInfoListener> listeners = new CopyOnWriteArrayList<FederateInfoListener>();
	private final CopyOnWriteArrayList<FederateInfoPasselListener> passelListeners = new CopyOnWriteArrayList<FederateInfoPasselListener>();
	private AttributeHandle nameHandle;
	private boolean nameIsValid;
	private boolean nameIsDirty;
	/**
	 * Until setName runs, getName returns this empty string, and the false valid flag keeps it out
	 * of every update.
	 */
	private String name = "";
	private AttributeHandle modelVersionHandle;
	private boolean modelVersionIsValid;
	private boolean modelVersionIsDirty;
	private String modelVersion = "";
	private AttributeHandle failureModeHandle;
	private boolean failureModeIsValid;
	private boolean failureModeIsDirty;
	/**
	 * Holds the default code 0 until setFailureMode runs; like the other attributes, it is not
	 * sent while its valid flag is false.
	 */
	private FailureMode failureMode = new FailureMode();
	private AttributeHandle execStatusHandle;
	private boolean execStatusIsValid;
	private boolean execStatusIsDirty;
	/**
	 * Null until setExecStatus runs, and only encoded once its valid flag is raised.
	 */
	private ExecStatus execStatus;

	/**
	 * Used for an instance this federate creates: the superclass receives only the class handle,
	 * then the four attribute handles are looked up by name. Any RTIexception from the lookups is
	 * rethrown as RTIinternalError carrying its text.
	 */
	protected FederateInfoProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		super(pRTIAmbassador, pClassHandle);
		try {
			nameHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "name");
			modelVersionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "modelVersion");
			failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
			execStatusHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "execStatus");
		} catch (RTIexception rtie) {
			throw new RTIinternalError(rtie.toString());
		}
	}

	/**
	 * Raises the dirty flag of each requested attribute. The |= leaves flags already raised by
	 * setters unchanged. A requested attribute still reaches the next map only if its valid flag
	 * is true.
	 */
	public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
		nameIsDirty |= theAttributes.contains(nameHandle);
		modelVersionIsDirty |= theAttributes.contains(modelVersionHandle);
		failureModeIsDirty |= theAttributes.contains(failureModeHandle);
		execStatusIsDirty |= theAttributes.contains(execStatusHandle);
		super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
	}

	/**
	 * Adds each attribute that is valid and either dirty or covered by updateAll, then clears its
	 * dirty flag so it is not sent again until it is changed or requested. Example: after only
	 * setName("a"), an updateAll call yields just the name entry; failureMode holds its default
	 * code 0 but, never set, stays out.
	 */
	@Override
	protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
		if (nameIsValid && (updateAll || nameIsDirty)) {
			ahvm.put(nameHandle, OmtEncoderFactory.getInstance().createHLAunicodeString(name).toByteArray());
			nameIsDirty = false;
		}
		if (modelVersionIsValid && (updateAll || modelVersionIsDirty)) {
			ahvm.put(modelVersionHandle, OmtEncoderFactory.getInstance().createHLAunicodeString(modelVersion).toByteArray());
			modelVersionIsDirty = false;
		}
		if (failureModeIsValid && (updateAll || failureModeIsDirty)) {
			ahvm.put(failureModeHandle, failureMode.encode().toByteArray());
			failureModeIsDirty = false;
		}
		if (execStatusIsValid && (updateAll || execStatusIsDirty)) {
			ahvm.put(execStatusHandle, execStatus.encode().toByteArray());
			execStatusIsDirty = false;
		}
		super.getAttributeValuesToUpdate(ahvm, updateAll);
	}

	/**
	 * resetWaitForListener runs before the listener is added, here and in
	 * addFederateInfoPasselListener.
	 */
	public void addFederateInfoListener(FederateInfoListener l) {
		resetWaitForListener();
		listeners.add(l);
	}

	public void removeFederateInfoListener(FederateInfoListener l) {
		listeners.remove(l);
	}

	public void addFederateInfoPasselListener(FederateInfoPasselListener l) {
		resetWaitForListener();
		passelListeners.add(l);
	}

	public void removeFederateInfoPasselListener(FederateInfoPasselListener l) {
		passelListeners.remove(l);
	}

	@Override
	protected Object createPassel() {
		return new FederateInfoPassel();
	}

	/**
	 * Only stores the value and raises both flags; nothing is sent until an update map is built.
	 */
	public synchronized void setName(String pName) {
		name = pName;
		nameIsValid = true;
		nameIsDirty = true;
	}

	/**
	 * Setting and sending happen under this proxy's lock, so no other setter can change a value
	 * between the two steps; the update carries the given tag.
	 */
	public synchronized void setName(String pName, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setName(pName);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized void setModelVersion(String pModelVersion) {
		modelVersion = pModelVersion;
		modelVersionIsValid = true;
		modelVersionIsDirty = true;
	}

	public synchronized void setModelVersion(String pModelVersion, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setModelVersion(pModelVersion);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized String getModelVersion() {
		return modelVersion;
	}

	public synchronized void setFailureMode(FailureMode pFailureMode) {
		failureMode = pFailureMode;
		failureModeIsValid = true;
		failureModeIsDirty = true;
	}

	public synchronized void setFailureMode(FailureMode pFailureMode, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setFailureMode(pFailureMode);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized FailureMode getFailureMode() {
		return failureMode;
	}

	/**
	 * Any ExecStatus stored here is later written as its ordinal by ExecStatus.encode.
	 */
	public synchronized void setExecStatus(ExecStatus pExecStatus) {
		execStatus = pExecStatus;
		execStatusIsValid = true;
		execStatusIsDirty = true;
	}

	public synchronized void setExecStatus(ExecStatus pExecStatus, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setExecStatus(pExecStatus);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized ExecStatus getExecStatus() {
		return execStatus;
	}
}
