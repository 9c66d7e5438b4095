/*
 * Mirrors one HLA 1516 object instance with four attributes: an opaque byte chunk, two 32-bit
 * big-endian integers (chunkNr and nrOfChunks) and a Unicode filename. Each attribute keeps a
 * handle, a value and two flags. The valid flag means a value is known, and the dirty flag means
 * it still has to be sent. Local setters make an attribute valid and dirty, and
 * getAttributeValuesToUpdate encodes the ones to send and clears their dirty flags. Incoming
 * values are decoded by setPasselValues into a RadarOutPassel and into this proxy's own fields.
 * notifyListeners then hands them to the per-attribute listeners and the passel listeners.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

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
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RadarOutProxy extends EarthCAREProxy implements RadarOut {

	/**
	 * Copy-on-write lists let notifyListeners iterate while other threads add or remove listeners,
	 * without a ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<RadarOutListener> listeners = new CopyOnWriteArrayList<RadarOutListener>();
	/**
	 * These listeners get the whole passel once per notification, whichever attributes it holds.
	 */
	private final CopyOnWriteArrayList<RadarOutPasselListener> passelListeners = new CopyOnWriteArrayList<RadarOutPasselListener>();
	/**
	 * Handle resolved by name in initializeAttributes; used as the key in every attribute map and
	 * handle set below.
	 */
	private hla.rti1516.AttributeHandle chunkHandle;
	/**
	 * Becomes true only once a value is set locally or received; until then the attribute is never
	 * encoded, even on a full update.
	 */
	private boolean chunkIsValid;
	/**
	 * Set by the setters and by a provide-update request; cleared once the value has been put into
	 * an outgoing map.
	 */
	private boolean chunkIsDirty;
	private byte[] chunk;
	private hla.rti1516.AttributeHandle chunkNrHandle;
	private boolean chunkNrIsValid;
	private boolean chunkNrIsDirty;
	private int chunkNr;
	private hla.rti1516.AttributeHandle nrOfChunksHandle;
	private boolean nrOfChunksIsValid;
	private boolean nrOfChunksIsDirty;
	private int nrOfChunks;
	private hla.rti1516.AttributeHandle filenameHandle;
	private boolean filenameIsValid;
	private boolean filenameIsDirty;
	private String filename;

	

	/**
	 * Takes an existing instance handle. After resolving the handles, it asks the RTI for the
	 * current values of all four attributes with an empty tag. Any RTIexception is rethrown as
	 * RTIinternalError carrying its text.
	 */
	protected RadarOutProxy(RTIambassador pRTIAmbassador, hla.rti1516.ObjectInstanceHandle pInstanceHandle, hla.rti1516.ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
		super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
		try {
			initializeAttributes();
			// get all variable values
			AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
			// The handles must already be resolved here, which is why initializeAttributes runs
			// first.
			ahs.add(chunkHandle);
			ahs.add(chunkNrHandle);
			ahs.add(nrOfChunksHandle);
			ahs.add(filenameHandle);
			rtiAmbassador.requestAttributeValueUpdate(this.getObjectInstanceHandle(), ahs, new byte[0]);
		} catch (RTIexception rtie) {
			throw new RTIinternalError(rtie.toString());
		}
	}

	/**
	 * Takes no instance handle; unlike the constructor above, it requests no attribute values. The
	 * handles are resolved after the base constructor returns.
	 */
	protected RadarOutProxy(RTIambassador pRTIAmbassador, hla.rti1516.ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		super(pRTIAmbassador, pClassHandle);
		try {
			initializeAttributes();
		} catch (RTIexception rtie) {
			throw new RTIinternalError(rtie.toString());
		}
	}

	/**
	 * Same as the previous constructor, but the instance gets the given name; the declared
	 * IllegalName and ObjectInstanceNameInUse come from that naming.
	 */
	protected RadarOutProxy(RTIambassador pRTIAmbassador, hla.rti1516.ObjectClassHandle pClassHandle, String pName) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		super(pRTIAmbassador, pClassHandle, pName);
		try {
			initializeAttributes();
		} catch (RTIexception rtie) {
			throw new RTIinternalError(rtie.toString());
		}
	}

	/**
	 * The attribute names must match the object class exactly, or NameNotFound is thrown. chunk
	 * starts as an empty array and filename as an empty string, so the getters never return null
	 * before the first update. The integers stay 0 and every valid flag stays false, so nothing is
	 * sent yet.
	 */
	private void initializeAttributes() throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		chunkHandle = rtiAmbassador.getAttributeHandle(this.getObjectClassHandle(), "chunk");
		chunk = new byte[0];
		chunkNrHandle = rtiAmbassador.getAttributeHandle(this.getObjectClassHandle(), "chunkNr");
		nrOfChunksHandle = rtiAmbassador.getAttributeHandle(this.getObjectClassHandle(), "nrOfChunks");
		filenameHandle = rtiAmbassador.getAttributeHandle(this.getObjectClassHandle(), "filename");
		filename = new String();
	}

	/**
	 * Marks only the requested attributes dirty, so the next non-full update includes them.
	 * Attributes that are not yet valid are still skipped there.
	 */
	public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
		if (theAttributes.contains(chunkHandle)) {
			chunkIsDirty = true;
		}
		if (theAttributes.contains(chunkNrHandle)) {
			chunkNrIsDirty = true;
		}
		if (theAttributes.contains(nrOfChunksHandle)) {
			nrOfChunksIsDirty = true;
		}
		if (theAttributes.contains(filenameHandle)) {
			filenameIsDirty = true;
		}
		super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
	}

	@Override
	protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
		// An attribute is sent only if it is valid and either a full update is asked for or it is
		// dirty. Example: after setChunkNr(3) alone with updateAll false, the map gets only
		// chunkNr, encoded as the four bytes 00 00 00 03.
		if (chunkIsValid && (updateAll || chunkIsDirty)) {
			HLAopaqueData encoded = OmtEncoderFactory.getInstance().createHLAopaqueData(chunk);
			ahvm.put(chunkHandle, encoded.toByteArray());
			chunkIsDirty = false;
		}
		if (chunkNrIsValid && (updateAll || chunkNrIsDirty)) {
			HLAinteger32BE encoded = OmtEncoderFactory.getInstance().createHLAinteger32BE(chunkNr);
			ahvm.put(chunkNrHandle, encoded.toByteArray());
			chunkNrIsDirty = false;
		}
		if (nrOfChunksIsValid && (updateAll || nrOfChunksIsDirty)) {
			HLAinteger32BE encoded = OmtEncoderFactory.getInstance().createHLAinteger32BE(nrOfChunks);
			ahvm.put(nrOfChunksHandle, encoded.toByteArray());
			nrOfChunksIsDirty = false;
		}
		if (filenameIsValid && (updateAll || filenameIsDirty)) {
			HLAunicodeString encoded = OmtEncoderFactory.getInstance().createHLAunicodeString(filename);
			ahvm.put(filenameHandle, encoded.toByteArray());
			filenameIsDirty = false;
		}
		// The base class then adds its own attributes to the same map.
		super.getAttributeValuesToUpdate(ahvm, updateAll);
	}

	public void addRadarOutListener(RadarOutListener l) {
		// Called before the listener is added; notifyListeners waits on listenerLatch while both
		// listener lists are empty.
		resetWaitForListener();
		listeners.add(l);
	}

	public void removeRadarOutListener(RadarOutListener l) {
		listeners.remove(l);
	}

	public void addRadarOutPasselListener(RadarOutPasselListener l) {
		resetWaitForListener();
		passelListeners.add(l);
	}

	public void removeRadarOutPasselListener(RadarOutPasselListener l) {
		passelListeners.remove(l);
	}

	@Override
	protected Object createPassel() {
		return new RadarOutPassel();
	}

	/**
	 * Decodes only the attributes present in the map, storing each in the passel and mirroring it
	 * into this proxy, with both marked valid. Absent attributes leave the passel fields at their
	 * defaults and the proxy fields unchanged. Received values are not marked dirty, so they are
	 * resent only on a full update or a provide request.
	 */
	protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
		RadarOutPassel localPassel = (RadarOutPassel) passel;
		if (attributeHandleValueMap.containsKey(chunkHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(chunkHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAopaqueData dataElement = OmtEncoderFactory.getInstance().createHLAopaqueData();
			dataElement.decode(byteWrapper);
			localPassel.chunk = dataElement.getValue();
			// The proxy and the passel share the same decoded array rather than separate copies.
			chunk = localPassel.chunk;
			localPassel.chunkIsValid = true;
			chunkIsValid = true;
		}
		if (attributeHandleValueMap.containsKey(chunkNrHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(chunkNrHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();
			dataElement.decode(byteWrapper);
			localPassel.chunkNr = dataElement.getValue();
			chunkNr = localPassel.chunkNr;
			localPassel.chunkNrIsValid = true;
			chunkNrIsValid = true;
		}
		if (attributeHandleValueMap.containsKey(nrOfChunksHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(nrOfChunksHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();
			dataElement.decode(byteWrapper);
			localPassel.nrOfChunks = dataElement.getValue();
			nrOfChunks = localPassel.nrOfChunks;
			localPassel.nrOfChunksIsValid = true;
			nrOfChunksIsValid = true;
		}
		if (attributeHandleValueMap.containsKey(filenameHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(filenameHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAunicodeString dataElement = OmtEncoderFactory.getInstance().createHLAunicodeString();
			dataElement.decode(byteWrapper);
			localPassel.filename = dataElement.getValue();
			filename = localPassel.filename;
			localPassel.filenameIsValid = true;
			filenameIsValid = true;
		}
		super.setPasselValues(passel, attributeHandleValueMap);
	}

	@Override
	protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
		RadarOutPassel localPassel = (RadarOutPassel) passel;
		if (listeners.isEmpty() && passelListeners.isEmpty()) {
			try {
				if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
					throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Per-attribute callbacks fire only for attributes carried in this map, in the fixed order
		// chunk, chunkNr, nrOfChunks, filename.
		if (attributeHandleValueMap.containsKey(chunkHandle)) {
			for (RadarOutListener listener : listeners) {
				listener.chunkUpdated(this,localPassel,localPassel.getChunk());
			}
		}
		if (attributeHandleValueMap.containsKey(chunkNrHandle)) {
			for (RadarOutListener listener : listeners) {
				listener.chunkNrUpdated(this,localPassel,localPassel.getChunkNr());
			}
		}
		if (attributeHandleValueMap.containsKey(nrOfChunksHandle)) {
			for (RadarOutListener listener : listeners) {
				listener.nrOfChunksUpdated(this,localPassel,localPassel.getNrOfChunks());
			}
		}
		if (attributeHandleValueMap.containsKey(filenameHandle)) {
			for (RadarOutListener listener : listeners) {
				listener.filenameUpdated(this,localPassel,localPassel.getFilename());
			}
		}
		// Passel listeners run after all per-attribute callbacks, even when the map held none of
		// the four attributes.
		for (RadarOutPasselListener listener : passelListeners) {
			listener.passelUpdated(this, localPassel);
		}
		super.notifyListeners(passel, attributeHandleValueMap);
	}

	/**
	 * Stores the caller's array itself, so changing it later changes what is sent. Nothing goes
	 * out until updateAttributeValues runs.
	 */
	public synchronized void setChunk(byte[] pChunk) {
		chunk = pChunk;
		chunkIsValid = true;
		chunkIsDirty = true;
	}

	/**
	 * Sets the value, then calls updateAttributeValues with the tag while still holding this
	 * proxy's lock.
	 */
	public synchronized void setChunk(byte[] pChunk, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setChunk(pChunk);
		updateAttributeValues(userSuppliedTag);
	}

	/**
	 * Returns the stored array, not a copy, so writes by the caller change the proxy's value.
	 */
	public synchronized byte[] getChunk() {
		return chunk;
	}

	/**
	 * Marks chunkNr valid and dirty without sending it; the overload below also sends it.
	 */
	public synchronized void setChunkNr(int pChunkNr) {
		chunkNr = pChunkNr;
		chunkNrIsValid = true;
		chunkNrIsDirty = true;
	}

	public synchronized void setChunkNr(int pChunkNr, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setChunkNr(pChunkNr);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized int getChunkNr() {
		return chunkNr;
	}

	/**
	 * Works the same way as setChunkNr, for the chunk count.
	 */
	public synchronized void setNrOfChunks(int pNrOfChunks) {
		nrOfChunks = pNrOfChunks;
		nrOfChunksIsValid = true;
		nrOfChunksIsDirty = true;
	}

	public synchronized void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setNrOfChunks(pNrOfChunks);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized int getNrOfChunks() {
		return nrOfChunks;
	}

	/**
	 * A null argument is stored as is and marked valid, so it is encoded on the next update.
	 */
	public synchronized void setFilename(String pFilename) {
		filename = pFilename;
		filenameIsValid = true;
		filenameIsDirty = true;
	}

	public synchronized void setFilename(String pFilename, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		setFilename(pFilename);
		updateAttributeValues(userSuppliedTag);
	}

	public synchronized String getFilename() {
		return filename;
	}

}
