package org.mivinor.earthcare.lidar_ret1.proxies;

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
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Proxy for one LidarRet1Out object instance. Each of the four attributes keeps its RTI handle,
 * its value and two flags. "Valid" means a value has been set locally or received. "Dirty" means
 * the value must go out with the next update.
 */
public class LidarRet1OutProxy extends EarthCAREProxy implements LidarRet1Out {

	// *******************************************************
	// L I S T E N E R
	// *******************************************************
    private final CopyOnWriteArrayList<LidarRet1OutListener> listeners = new CopyOnWriteArrayList<LidarRet1OutListener>();
    /**
     * Copy-on-write lists let listeners be added or removed while notifyListeners iterates. Each
     * loop sees a snapshot, so a listener added during a callback is first called on the next
     * update.
     */
    private final CopyOnWriteArrayList<LidarRet1OutPasselListener> passelListeners = new CopyOnWriteArrayList<LidarRet1OutPasselListener>();

	// *******************************************************
	// A T T R I B U T E S
	// *******************************************************

	// *******************************************************
	// A T T R I B U T E : chunk
	// *******************************************************
    private AttributeHandle chunkHandle;
    /**
     * Stays false until setChunk or a received update, so an unset chunk is never sent.
     */
    private boolean chunkIsValid;
    /**
     * Set by setChunk or by a provide request, and cleared only once the value is put into an
     * update map.
     */
    private boolean chunkIsDirty;
    private byte[] chunk;

	// *******************************************************
	// A T T R I B U T E : chunkNr
	// *******************************************************
    private AttributeHandle chunkNrHandle;
    /**
     * Without this flag the default 0 could not be told apart from a real chunkNr of 0.
     */
    private boolean chunkNrIsValid;
    private boolean chunkNrIsDirty;
    private int chunkNr;

	// *******************************************************
	// A T T R I B U T E : nrOfChunks
	// *******************************************************
    private AttributeHandle nrOfChunksHandle;
    /**
     * Without this flag the default 0 could not be told apart from a real nrOfChunks of 0.
     */
    private boolean nrOfChunksIsValid;
    private boolean nrOfChunksIsDirty;
    private int nrOfChunks;

	// *******************************************************
	// A T T R I B U T E : filename
	// *******************************************************
    private AttributeHandle filenameHandle;
    private boolean filenameIsValid;
    private boolean filenameIsDirty;
    private String filename;

	/**
	 * Constructor. This is used when an object is discovered.
	 */
    protected LidarRet1OutProxy(final RTIambassador pRTIAmbassador, final ObjectInstanceHandle pInstanceHandle, final ObjectClassHandle pClassHandle, final String pName)
        throws RTIinternalError {

    	// The handles must be read after the base class is set up, because initializeAttributes
    	// uses rtiAmbassador and getObjectClassHandle().
    	super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);

        try {
            initializeAttributes();
            final AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
			
	        ahs.add(this.chunkHandle);
	        ahs.add(this.chunkNrHandle);
	        ahs.add(this.nrOfChunksHandle);
	        ahs.add(this.filenameHandle);
			
	
	        // A discovered object has no values yet, so all four are requested from the owner with
	        // an empty tag. The answers arrive as reflections and go through setPasselValues.
	        rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);

        } catch (RTIexception rtie) {
            // Every RTI exception is folded into RTIinternalError. Only its text survives, not its
            // type.
            throw new RTIinternalError(rtie.toString());
        }

    }

	/**
	 * Constructor. This is used when an object is created.
	 */
    protected LidarRet1OutProxy(final RTIambassador pRTIAmbassador, final ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {

    	// No value request here: this federate registered the object, so the values start out
    	// local and invalid.
    	super(pRTIAmbassador, pClassHandle);

        try {
            initializeAttributes();
        } catch (RTIexception rtie) {
            throw new RTIinternalError(rtie.toString());
        }
    }

	/**
	 * Constructor. This is used when an object with the given name is created.
	 */
    protected LidarRet1OutProxy(final RTIambassador pRTIAmbassador, final ObjectClassHandle pClassHandle, final String pName) throws ObjectClassNotDefined, ObjectClassNotPublished,
            IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {

    	super(pRTIAmbassador, pClassHandle, pName);

        try {
            initializeAttributes();
        } catch (RTIexception rtie) {
            throw new RTIinternalError(rtie.toString());
        }
    }

	/**
	 * Retrieves all attribute handles and initializes the variables used for the attributes.
	 */
    private void initializeAttributes() throws InvalidObjectClassHandle, NameNotFound,
            ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {

        
        // ATTRIBUTE: chunk
        this.chunkHandle = this.rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "chunk");
        // Starts as an empty array, not null, so getChunk returns non-null before any value
        // arrives. The valid flag still keeps it from being sent.
        chunk = new byte[0];


        
        // ATTRIBUTE: chunkNr
        this.chunkNrHandle = this.rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "chunkNr");


        
        // ATTRIBUTE: nrOfChunks
        this.nrOfChunksHandle = this.rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "nrOfChunks");


        
        // ATTRIBUTE: filename
        this.filenameHandle = this.rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "filename");

        // Starts empty, not null. chunkNr and nrOfChunks keep the Java default 0.
        filename = new String();

    }
	
	/**
	 * Only marks the requested attributes dirty; nothing is encoded here. Handles not in this
	 * class are left to the superclass.
	 */
	@Override
	public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
		/** set dirty flags for requested values **/
		/* do not use 'else' here. If there are attributes values to be sent that aren't known, this will at least mark updates for those
               which are known */
		/* under the proxy's lock, so that an update being built sends none of its attributes again alone */
		synchronized (this) {
			if (theAttributes.contains(this.chunkHandle)) {
				this.chunkIsDirty = true;
			}
			if (theAttributes.contains(this.chunkNrHandle)) {
				this.chunkNrIsDirty = true;
			}
			if (theAttributes.contains(this.nrOfChunksHandle)) {
				this.nrOfChunksIsDirty = true;
			}
			if (theAttributes.contains(this.filenameHandle)) {
				this.filenameIsDirty = true;
			}
		}

		/* also call the super class */
		super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
	}

	/**
	 * Update the attribute map that is used for updating attributes.
	 * <tt>updateAll</tt> determines if all values should be updated or just those that have changed since the last update.
	 * @param ahvm The map that is used
	 * @param updateAll If true: all attribute values are updated. This is used in connection with a request attribute update. If false: only those that have
	 * recently changed are updated..
	 */
	@Override
	protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError
	{
		/** chunk */
		/** check, if chunk is valid and old or requested value was dirty **/
		if(this.chunkIsValid && (updateAll || this.chunkIsDirty)) {
			// Only valid attributes go out. A dirty but invalid one stays dirty until a value is
			// set.
			HLAopaqueData encoded = OmtEncoderFactory.getInstance().createHLAopaqueData(chunk);
			ahvm.put(this.chunkHandle, encoded.toByteArray());
			/** set dirty flag to false **/
			this.chunkIsDirty = false;
		}	

		/** chunkNr */
		/** check, if chunkNr is valid and old or requested value was dirty **/
		if(this.chunkNrIsValid && (updateAll || this.chunkNrIsDirty)) {
			// Encoded as a 32-bit big-endian integer, so 5 becomes the bytes 00 00 00 05.
			HLAinteger32BE encoded = OmtEncoderFactory.getInstance().createHLAinteger32BE(chunkNr);
			ahvm.put(this.chunkNrHandle, encoded.toByteArray());
			/** set dirty flag to false **/
			this.chunkNrIsDirty = false;
		}	

		/** nrOfChunks */
		/** check, if nrOfChunks is valid and old or requested value was dirty **/
		if(this.nrOfChunksIsValid && (updateAll || this.nrOfChunksIsDirty)) {
			HLAinteger32BE encoded = OmtEncoderFactory.getInstance().createHLAinteger32BE(nrOfChunks);
			ahvm.put(this.nrOfChunksHandle, encoded.toByteArray());
			/** set dirty flag to false **/
			this.nrOfChunksIsDirty = false;
		}	

		/** filename */
		/** check, if filename is valid and old or requested value was dirty **/
		if(this.filenameIsValid && (updateAll || this.filenameIsDirty)) {
			// The String is encoded as HLAunicodeString. A null filename set through setFilename
			// would reach this encoder.
			HLAunicodeString encoded = OmtEncoderFactory.getInstance().createHLAunicodeString(filename);
			ahvm.put(this.filenameHandle, encoded.toByteArray());
			/** set dirty flag to false **/
			this.filenameIsDirty = false;
		}	


		/** also call the super class */
		super.getAttributeValuesToUpdate(ahvm, updateAll);
	}

    // *******************************************************
    // M E T H O D S   U S E D   B Y   L I S T E N E R S
    // *******************************************************
	/**
	 * Add a listener for attribute value updates
	 * @param l the listener (a class implementing LidarRet1OutListener)
	 */
	@Override
	public void addLidarRet1OutListener(final LidarRet1OutListener l) {
		// Called on every add. notifyListeners waits on listenerLatch while both listener lists
		// are empty.
		resetWaitForListener();
		this.listeners.add(l);
	}
	/**
	 * Remove the listener which was registered as parameter
	 * @param l the listener (a class implementing LidarRet1OutListener)
	 */
	@Override
	public void removeLidarRet1OutListener(final LidarRet1OutListener l) {
		// Removing does not touch the latch state.
		this.listeners.remove(l);
	}
	/**
	 * Add a passel listener for attribute value updates
	 * @param l the listener (a class implementing LidarRet1OutPasselListener)
	 */
	@Override
	public void addLidarRet1OutPasselListener(final LidarRet1OutPasselListener l) {
		resetWaitForListener();
		this.passelListeners.add(l);
	}
	/**
	 * Remove the passel listener which was registered as parameter
	 * @param l the passel listener (a class implementing LidarRet1OutPasselListener)
	 */
	@Override
	public void removeLidarRet1OutPasselListener(final LidarRet1OutPasselListener l) {
		this.passelListeners.remove(l);
	}

    /**
     * A new passel per reflected update, so a listener holding an older passel keeps its values.
     */
    @Override
    protected Object createPassel() {
        return new LidarRet1OutPassel();
    }

	@Override
	protected void setPasselValues(Object passel, final AttributeHandleValueMap attributeHandleValueMap) {
		// The cast holds because the passel comes from createPassel above.
		LidarRet1OutPassel localPassel = (LidarRet1OutPassel)passel;
		/** set attribute values in passel **/
		if(attributeHandleValueMap.containsKey(this.chunkHandle)) {
			// The value is decoded and also copied into the proxy fields, so the getters show the
			// last received value. The dirty flags are left alone, so a received value is not
			// echoed back.
			byte[] value = (byte[]) attributeHandleValueMap.get(this.chunkHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAopaqueData dataElement = OmtEncoderFactory.getInstance().createHLAopaqueData();
			dataElement.decode(byteWrapper);
			localPassel.chunk = dataElement.getValue();
			// The proxy and the passel share the same array; nothing is copied.
			this.chunk = localPassel.chunk;
			localPassel.chunkIsValid = true;
			this.chunkIsValid = true;
		}

		if(attributeHandleValueMap.containsKey(this.chunkNrHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(this.chunkNrHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();
			dataElement.decode(byteWrapper);
			localPassel.chunkNr = dataElement.getValue();
			this.chunkNr = localPassel.chunkNr;
			localPassel.chunkNrIsValid = true;
			this.chunkNrIsValid = true;
		}

		if(attributeHandleValueMap.containsKey(this.nrOfChunksHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(this.nrOfChunksHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();
			dataElement.decode(byteWrapper);
			localPassel.nrOfChunks = dataElement.getValue();
			this.nrOfChunks = localPassel.nrOfChunks;
			localPassel.nrOfChunksIsValid = true;
			this.nrOfChunksIsValid = true;
		}

		if(attributeHandleValueMap.containsKey(this.filenameHandle)) {
			byte[] value = (byte[]) attributeHandleValueMap.get(this.filenameHandle);
			ByteWrapper byteWrapper = new ByteWrapper(value);
			HLAunicodeString dataElement = OmtEncoderFactory.getInstance().createHLAunicodeString();
			dataElement.decode(byteWrapper);
			localPassel.filename = dataElement.getValue();
			this.filename = localPassel.filename;
			localPassel.filenameIsValid = true;
			this.filenameIsValid = true;
		}

		// Inherited attributes are filled by the superclass after this class's own.
		super.setPasselValues(passel, attributeHandleValueMap);
	}

	@Override
	protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
		LidarRet1OutPassel localPassel = (LidarRet1OutPassel)passel;

		// The first update may arrive before anyone has attached a listener. In that case this
		// waits up to 300 seconds so the values are not dropped.
		if (listeners.isEmpty() && passelListeners.isEmpty()) {
			try {
				if (!listenerLatch.await(300, TimeUnit.SECONDS)) {
					// Thrown as an Error, not an RTIexception, so callers that catch only RTI
					// exceptions do not stop it.
					throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag and goes on delivering, possibly to empty lists.
				Thread.currentThread().interrupt();
			}
		}

		/** notify listeners **/
		if(attributeHandleValueMap.containsKey(this.chunkHandle)) {
			// Per-attribute callbacks fire only for attributes present in this update. Passel
			// listeners below fire once per update regardless.
			for (LidarRet1OutListener listener : this.listeners) {
				listener.chunkUpdated(this, localPassel,localPassel.getChunk());
			}
		}
		if(attributeHandleValueMap.containsKey(this.chunkNrHandle)) {
			for (LidarRet1OutListener listener : this.listeners) {
				listener.chunkNrUpdated(this, localPassel,localPassel.getChunkNr());
			}
		}
		if(attributeHandleValueMap.containsKey(this.nrOfChunksHandle)) {
			for (LidarRet1OutListener listener : this.listeners) {
				listener.nrOfChunksUpdated(this, localPassel,localPassel.getNrOfChunks());
			}
		}
		if(attributeHandleValueMap.containsKey(this.filenameHandle)) {
			for (LidarRet1OutListener listener : this.listeners) {
				listener.filenameUpdated(this, localPassel,localPassel.getFilename());
			}
		}

		for (LidarRet1OutPasselListener listener : this.passelListeners) {
			listener.passelUpdated(this, localPassel);
		}

		super.notifyListeners(passel, attributeHandleValueMap);
	}





    // *******************************************************
    // M E T H O D S   F O R   S E T T I N G   A N D   G E T T I N G   A T T R I B U T E S
    // *******************************************************

	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   chunk
	// *******************************************************
	/** Set chunk.
     *
	 * @param pChunk the new chunk.
	 */
	@Override
	public synchronized void setChunk(final byte[] pChunk) {
		// Stores the caller's array reference. Changing that array later changes what the next
		// update sends.
		this.chunk = pChunk;
		this.chunkIsValid = true;
		this.chunkIsDirty = true;
	}

	/** Set chunk. The change is send to the RTI.
     *
	 * @param pChunk the new chunk.
	 * @throws SaveInProgress 
	 * @throws RestoreInProgress 
	 * @throws FederateNotExecutionMember 
	 * @throws AttributeNotOwned 
	 * @throws AttributeNotDefined 
	 * @throws ObjectInstanceNotKnown 
	 * @throws RTIinternalError 
	 */
	@Override
	public synchronized void setChunk(final byte[] pChunk, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError {

		// Both methods are synchronized, so this proxy's lock is held while the value is stored
		// and while updateAttributeValues runs.
		setChunk(pChunk);
		updateAttributeValues(userSuppliedTag);
	}

	/** Get chunk.
     *
	 * @return the chunk.
	 */
	@Override
	public synchronized byte[] getChunk() {
		// Returns the internal array itself, not a copy.
		return this.chunk;
		
	}

	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   chunkNr
	// *******************************************************
	/** Set chunkNr.
     *
	 * @param pChunkNr the new chunkNr.
	 */
	@Override
	public synchronized void setChunkNr(final int pChunkNr) {
		this.chunkNr = pChunkNr;
		this.chunkNrIsValid = true;
		this.chunkNrIsDirty = true;
	}

	/** Set chunkNr. The change is send to the RTI.
     *
	 * @param pChunkNr the new chunkNr.
	 * @throws SaveInProgress 
	 * @throws RestoreInProgress 
	 * @throws FederateNotExecutionMember 
	 * @throws AttributeNotOwned 
	 * @throws AttributeNotDefined 
	 * @throws ObjectInstanceNotKnown 
	 * @throws RTIinternalError 
	 */
	@Override
	public synchronized void setChunkNr(final int pChunkNr, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError {

		setChunkNr(pChunkNr);
		updateAttributeValues(userSuppliedTag);
	}

	/** Get chunkNr.
     *
	 * @return the chunkNr.
	 */
	@Override
	public synchronized int getChunkNr() {
		return this.chunkNr;
		
	}

	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   nrOfChunks
	// *******************************************************
	/** Set nrOfChunks.
     *
	 * @param pNrOfChunks the new nrOfChunks.
	 */
	@Override
	public synchronized void setNrOfChunks(final int pNrOfChunks) {
		this.nrOfChunks = pNrOfChunks;
		this.nrOfChunksIsValid = true;
		this.nrOfChunksIsDirty = true;
	}

	/** Set nrOfChunks. The change is send to the RTI.
     *
	 * @param pNrOfChunks the new nrOfChunks.
	 * @throws SaveInProgress 
	 * @throws RestoreInProgress 
	 * @throws FederateNotExecutionMember 
	 * @throws AttributeNotOwned 
	 * @throws AttributeNotDefined 
	 * @throws ObjectInstanceNotKnown 
	 * @throws RTIinternalError 
	 */
	@Override
	public synchronized void setNrOfChunks(final int pNrOfChunks, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError {

		setNrOfChunks(pNrOfChunks);
		updateAttributeValues(userSuppliedTag);
	}

	/** Get nrOfChunks.
     *
	 * @return the nrOfChunks.
	 */
	@Override
	public synchronized int getNrOfChunks() {
		return this.nrOfChunks;
		
	}

	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   filename
	// *******************************************************
	/** Set filename.
     *
	 * @param pFilename the new filename.
	 */
	@Override
	public synchronized void setFilename(final String pFilename) {
		this.filename = pFilename;
		this.filenameIsValid = true;
		this.filenameIsDirty = true;
	}

	/** Set filename. The change is send to the RTI.
     *
	 * @param pFilename the new filename.
	 * @throws SaveInProgress 
	 * @throws RestoreInProgress 
	 * @throws FederateNotExecutionMember 
	 * @throws AttributeNotOwned 
	 * @throws AttributeNotDefined 
	 * @throws ObjectInstanceNotKnown 
	 * @throws RTIinternalError 
	 */
	@Override
	public synchronized void setFilename(final String pFilename, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError {

		setFilename(pFilename);
		updateAttributeValues(userSuppliedTag);
	}

	/** Get filename.
     *
	 * @return the filename.
	 */
	@Override
	public synchronized String getFilename() {
		return this.filename;
		
	}
}
