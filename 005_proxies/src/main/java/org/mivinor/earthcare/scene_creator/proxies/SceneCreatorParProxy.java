/*
 * Mirrors one HLA object instance with five attributes: failureMode and the float attributes
 * xExtent, yExtent, zExtent and horizontalResolution. For each it keeps a local copy, a valid flag
 * and a dirty flag. Each constructor resolves the attribute handles through initializeAttributes
 * before any other method uses them. Outgoing values pass from the setters, which mark an
 * attribute valid and dirty, to getAttributeValuesToUpdate, which encodes them into the map it is
 * given and clears the dirty flags. Incoming values go the other way: setPasselValues decodes
 * received bytes into a passel and into the proxy's own fields, then notifyListeners hands that
 * passel to the registered listeners.
 */
package org.mivinor.earthcare.scene_creator.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.IllegalName;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.DataElement;
import hla.rti1516.jlc.HLAfloat32BE;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class SceneCreatorParProxy extends EarthCAREProxy implements SceneCreatorPar {
    /**
     * Copy-on-write lists, so the loops in notifyListeners iterate over a snapshot: a listener
     * added or removed during a callback neither throws ConcurrentModificationException nor
     * changes the delivery already in progress.
     */
    private final CopyOnWriteArrayList<SceneCreatorParListener> listeners;
    private final CopyOnWriteArrayList<SceneCreatorParPasselListener> passelListeners;

    /**
     * Every attribute has the same four fields: its RTI handle, a valid flag that is set once a
     * value is set locally or received and is never cleared here, a dirty flag that is set by the
     * setters and by notifyProvideAttributeValueUpdate and cleared only when the value is encoded,
     * and the value itself.
     */
    private AttributeHandle failureModeHandle;
    private boolean failureModeIsValid;
    private boolean failureModeIsDirty;
    private FailureMode failureMode;

    /**
     * Same pattern as failureMode; the value is a 32-bit float carried on the wire as
     * HLAfloat32BE.
     */
    private AttributeHandle xExtentHandle;
    private boolean xExtentIsValid;
    private boolean xExtentIsDirty;
    private float xExtent;

    private AttributeHandle yExtentHandle;
    private boolean yExtentIsValid;
    private boolean yExtentIsDirty;
    private float yExtent;

    private AttributeHandle zExtentHandle;
    private boolean zExtentIsValid;
    private boolean zExtentIsDirty;
    private float zExtent;

    private AttributeHandle horizontalResolutionHandle;
    private boolean horizontalResolutionIsValid;
    private boolean horizontalResolutionIsDirty;
    private float horizontalResolution;

    /**
     * Attaches to an instance already known by handle and name. After resolving the handles it
     * calls requestAttributeValueUpdate for all five attributes with an empty tag; until values
     * arrive every valid flag stays false. Any RTIexception is rethrown as RTIinternalError
     * carrying only its text.
     */
    protected SceneCreatorParProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
        super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);

        listeners = new CopyOnWriteArrayList<SceneCreatorParListener>();
        passelListeners = new CopyOnWriteArrayList<SceneCreatorParPasselListener>();

        try {
            initializeAttributes();
            AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
            ahs.add(failureModeHandle);
            ahs.add(xExtentHandle);
            ahs.add(yExtentHandle);
            ahs.add(zExtentHandle);
            ahs.add(horizontalResolutionHandle);
            rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
        } catch (RTIexception rtie) {
            throw new RTIinternalError(rtie.toString());
        }

    }

    /**
     * Creates a new instance of the class rather than attaching to an existing one; only the
     * handles are resolved and no values are requested, so every attribute stays invalid and
     * unencoded until a setter is called.
     */
    protected SceneCreatorParProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        super(pRTIAmbassador, pClassHandle);

        listeners = new CopyOnWriteArrayList<SceneCreatorParListener>();
        passelListeners = new CopyOnWriteArrayList<SceneCreatorParPasselListener>();

        try {
            initializeAttributes();
        } catch (RTIexception rtie) {
            throw new RTIinternalError(rtie.toString());
        }
    }

    /**
     * Same as the previous constructor, except that the new instance is created under pName.
     */
    protected SceneCreatorParProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle, String pName) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        super(pRTIAmbassador, pClassHandle, pName);

        listeners = new CopyOnWriteArrayList<SceneCreatorParListener>();
        passelListeners = new CopyOnWriteArrayList<SceneCreatorParPasselListener>();

        try {
            initializeAttributes();
        } catch (RTIexception rtie) {
            throw new RTIinternalError(rtie.toString());
        }
    }

    /**
     * Looks up each handle by attribute name within this object's class, so a class lacking any of
     * the five names makes construction fail with NameNotFound wrapped in RTIinternalError.
     * failureMode starts as a new FailureMode, so getFailureMode returns that object rather than
     * null before the first set or update; the floats start at 0.0f.
     */
    private void initializeAttributes() throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        failureModeHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "failureMode");
        failureMode = new FailureMode();
        xExtentHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "xExtent");
        yExtentHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "yExtent");
        zExtentHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "zExtent");
        horizontalResolutionHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "horizontalResolution");
    }

    @Override
    public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        // Marks each requested attribute dirty so the next encoding includes it; handles outside
        // these five are ignored here and passed on to the superclass. An attribute that was never
        // set stays invalid, so it is still left out even when requested.
        if (theAttributes.contains(failureModeHandle)) {
            failureModeIsDirty = true;
        }
        if (theAttributes.contains(xExtentHandle)) {
            xExtentIsDirty = true;
        }
        if (theAttributes.contains(yExtentHandle)) {
            yExtentIsDirty = true;
        }
        if (theAttributes.contains(zExtentHandle)) {
            zExtentIsDirty = true;
        }
        if (theAttributes.contains(horizontalResolutionHandle)) {
            horizontalResolutionIsDirty = true;
        }
        super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
    }

    @Override
    protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
        // An attribute is encoded only when it is valid and either updateAll is true or it is
        // dirty. For example, after setXExtent(2.5f) with updateAll false, xExtent goes into the
        // map as a 4-byte big-endian float while unchanged attributes are skipped; because the
        // dirty flag is cleared, an immediate second call adds nothing for it.
        if (failureModeIsValid && (updateAll || failureModeIsDirty)) {
            // failureMode supplies its own encoding; the bytes sent are those of the DataElement
            // it returns.
            DataElement encoded = failureMode.encode();
            ahvm.put(failureModeHandle, encoded.toByteArray());
            failureModeIsDirty = false;
        }
        if (xExtentIsValid && (updateAll || xExtentIsDirty)) {
            HLAfloat32BE encoded = OmtEncoderFactory.getInstance().createHLAfloat32BE(xExtent);
            ahvm.put(xExtentHandle, encoded.toByteArray());
            xExtentIsDirty = false;
        }
        if (yExtentIsValid && (updateAll || yExtentIsDirty)) {
            HLAfloat32BE encoded = OmtEncoderFactory.getInstance().createHLAfloat32BE(yExtent);
            ahvm.put(yExtentHandle, encoded.toByteArray());
            yExtentIsDirty = false;
        }
        if (zExtentIsValid && (updateAll || zExtentIsDirty)) {
            HLAfloat32BE encoded = OmtEncoderFactory.getInstance().createHLAfloat32BE(zExtent);
            ahvm.put(zExtentHandle, encoded.toByteArray());
            zExtentIsDirty = false;
        }
        if (horizontalResolutionIsValid && (updateAll || horizontalResolutionIsDirty)) {
            HLAfloat32BE encoded = OmtEncoderFactory.getInstance().createHLAfloat32BE(horizontalResolution);
            ahvm.put(horizontalResolutionHandle, encoded.toByteArray());
            horizontalResolutionIsDirty = false;
        }
        // Superclass attributes are added to the same map after these five.
        super.getAttributeValuesToUpdate(ahvm, updateAll);
    }

    @Override
    public void addSceneCreatorParListener(SceneCreatorParListener l) {
        resetWaitForListener();
        // CopyOnWriteArrayList accepts duplicates, so adding the same listener twice makes it
        // receive every callback twice.
        listeners.add(l);
    }

    @Override
    public void removeSceneCreatorParListener(SceneCreatorParListener l) {
        // Removes only the first occurrence and does nothing if the listener is absent.
        listeners.remove(l);
    }

    @Override
    public void addSceneCreatorParPasselListener(SceneCreatorParPasselListener l) {
        resetWaitForListener();
        passelListeners.add(l);
    }

    @Override
    public void removeSceneCreatorParPasselListener(SceneCreatorParPasselListener l) {
        passelListeners.remove(l);
    }

    @Override
    protected Object createPassel() {
        // setPasselValues and notifyListeners cast the passel to SceneCreatorParPassel, so this
        // factory must keep returning that type.
        return new SceneCreatorParPassel();
    }

    @Override
    protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
        // Only attributes present in the received map are decoded; for the rest the passel keeps
        // its defaults and the proxy keeps its previous value. Each decoded value is written both
        // to the passel and to the proxy's own field, and both valid flags are set, so the getters
        // report the latest received value.
        SceneCreatorParPassel localPassel = (SceneCreatorParPassel)passel;

        if (attributeHandleValueMap.containsKey(failureModeHandle)) {
            // FailureMode.decode turns the raw bytes into an object, which the passel and the
            // proxy then share.
            byte[] value = (byte[]) attributeHandleValueMap.get(failureModeHandle);
            localPassel.failureMode = FailureMode.decode(value);
            failureMode = localPassel.failureMode;
            localPassel.failureModeIsValid = true;
            failureModeIsValid = true;
        }
        if (attributeHandleValueMap.containsKey(xExtentHandle)) {
            byte[] value = (byte[]) attributeHandleValueMap.get(xExtentHandle);
            // The bytes are wrapped and decoded as a 4-byte big-endian float; the yExtent, zExtent
            // and horizontalResolution blocks below repeat these steps exactly.
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
            dataElement.decode(byteWrapper);
            localPassel.xExtent = dataElement.getValue();
            xExtent = localPassel.xExtent;
            localPassel.xExtentIsValid = true;
            xExtentIsValid = true;
        }
        if (attributeHandleValueMap.containsKey(yExtentHandle)) {
            byte[] value = (byte[]) attributeHandleValueMap.get(yExtentHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
            dataElement.decode(byteWrapper);
            localPassel.yExtent = dataElement.getValue();
            yExtent = localPassel.yExtent;
            localPassel.yExtentIsValid = true;
            yExtentIsValid = true;
        }
        if (attributeHandleValueMap.containsKey(zExtentHandle)) {
            byte[] value = (byte[]) attributeHandleValueMap.get(zExtentHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
            dataElement.decode(byteWrapper);
            localPassel.zExtent = dataElement.getValue();
            zExtent = localPassel.zExtent;
            localPassel.zExtentIsValid = true;
            zExtentIsValid = true;
        }
        if (attributeHandleValueMap.containsKey(horizontalResolutionHandle)) {
            byte[] value = (byte[]) attributeHandleValueMap.get(horizontalResolutionHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAfloat32BE dataElement = OmtEncoderFactory.getInstance().createHLAfloat32BE();
            dataElement.decode(byteWrapper);
            localPassel.horizontalResolution = dataElement.getValue();
            horizontalResolution = localPassel.horizontalResolution;
            localPassel.horizontalResolutionIsValid = true;
            horizontalResolutionIsValid = true;
        }
        // The superclass fills its own attributes into the same passel.
        super.setPasselValues(passel, attributeHandleValueMap);
    }

    @Override
    protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
        SceneCreatorParPassel localPassel = (SceneCreatorParPassel) passel;

        // When no listener of either kind is registered, delivery waits up to 300 seconds on
        // listenerLatch, and a timeout throws an Error that is not caught here. If the thread is
        // interrupted, its interrupt flag is restored and delivery continues with whatever
        // listeners are present, possibly none.
        if (listeners.isEmpty() && passelListeners.isEmpty()) {
            try {
                if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
                    throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Per-attribute callbacks fire only for attributes present in this update, in the fixed
        // order failureMode, xExtent, yExtent, zExtent, horizontalResolution; each receives this
        // proxy, the passel and the value read back from the passel.
        if (attributeHandleValueMap.containsKey(failureModeHandle)) {
            for (SceneCreatorParListener listener : listeners)
            {
                listener.failureModeUpdated(this, localPassel, localPassel.getFailureMode());
            }
        }
        if (attributeHandleValueMap.containsKey(xExtentHandle)) {
            for (SceneCreatorParListener listener : listeners)
            {
                listener.xExtentUpdated(this, localPassel, localPassel.getXExtent());
            }
        }
        if (attributeHandleValueMap.containsKey(yExtentHandle)) {
            for (SceneCreatorParListener listener : listeners)
            {
                listener.yExtentUpdated(this, localPassel, localPassel.getYExtent());
            }
        }
        if (attributeHandleValueMap.containsKey(zExtentHandle)) {
            for (SceneCreatorParListener listener : listeners)
            {
                listener.zExtentUpdated(this, localPassel, localPassel.getZExtent());
            }
        }
        if (attributeHandleValueMap.containsKey(horizontalResolutionHandle)) {
            for (SceneCreatorParListener listener : listeners)
            {
                listener.horizontalResolutionUpdated(this, localPassel, localPassel.getHorizontalResolution());
            }
        }
        // Every passel listener is called once per update, after all per-attribute callbacks and
        // regardless of which attributes the update held.
        for (SceneCreatorParPasselListener listener : passelListeners)
        {
            listener.passelUpdated(this, localPassel);
        }
        super.notifyListeners(passel, attributeHandleValueMap);
    }

    @Override
    public synchronized void setFailureMode(FailureMode pFailureMode) {
        failureMode = pFailureMode;
        failureModeIsValid = true;
        failureModeIsDirty = true;
    }

    @Override
    public synchronized void setFailureMode(FailureMode pFailureMode, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        setFailureMode(pFailureMode);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized FailureMode getFailureMode() {
        return failureMode;
    }

    @Override
    public synchronized void setXExtent(float pXExtent) {
        xExtent = pXExtent;
        xExtentIsValid = true;
        xExtentIsDirty = true;
    }

    @Override
    public synchronized void setXExtent(float pXExtent, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        setXExtent(pXExtent);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized float getXExtent() {
        return xExtent;
    }

    @Override
    public synchronized void setYExtent(float pYExtent) {
        yExtent = pYExtent;
        yExtentIsValid = true;
        yExtentIsDirty = true;
    }

    @Override
    public synchronized void setYExtent(float pYExtent, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        setYExtent(pYExtent);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized float getYExtent() {
        return yExtent;
    }

    @Override
    public synchronized void setZExtent(float pZExtent) {
        zExtent = pZExtent;
        zExtentIsValid = true;
        zExtentIsDirty = true;
    }

    @Override
    public synchronized void setZExtent(float pZExtent, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        setZExtent(pZExtent);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized float getZExtent() {
        return zExtent;
    }

    @Override
    public synchronized void setHorizontalResolution(float pHorizontalResolution) {
        horizontalResolution = pHorizontalResolution;
        horizontalResolutionIsValid = true;
        horizontalResolutionIsDirty = true;
    }

    @Override
    public synchronized void setHorizontalResolution(float pHorizontalResolution, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        setHorizontalResolution(pHorizontalResolution);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized float getHorizontalResolution() {
        return horizontalResolution;
    }
}
