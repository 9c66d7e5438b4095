/*
 * Mirrors one HLA object instance with the attributes chunk, chunkNr, nrOfChunks and filename, in
 * both directions between the RTI and local code. Local setters store a value and flag it valid
 * and dirty. getAttributeValuesToUpdate then encodes the flagged values into an attribute map and
 * clears their dirty flags. Incoming values take the reverse path: setPasselValues decodes each
 * attribute present into a new passel and into the proxy's own fields. notifyListeners then hands
 * that passel to per-attribute and whole-passel listeners, after first waiting until at least one
 * listener exists. Every constructor resolves the attribute handles by name before any of this can
 * run.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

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
 * This class is a proxy implementation for the McLwSimMainOut interface.
 */
public class McLwSimMainOutProxy extends EarthCAREProxy implements McLwSimMainOut
{
    /**
     * Both lists are copy-on-write, so each loop in notifyListeners walks a snapshot. A listener
     * added or removed inside a callback takes effect from the next update, and no
     * ConcurrentModificationException arises. notifyListeners waits on listenerLatch only while
     * both lists are empty.
     */
    private final CopyOnWriteArrayList<McLwSimMainOutListener> listeners = new CopyOnWriteArrayList<McLwSimMainOutListener>();
    private final CopyOnWriteArrayList<McLwSimMainOutPasselListener> passelListeners = new CopyOnWriteArrayList<McLwSimMainOutPasselListener>();

    // Attributes

    // chunk
    private AttributeHandle chunkHandle;
    /**
     * True once the value has been set locally or received in a reflection. An attribute that is
     * not valid is never encoded, even when updateAll is requested.
     */
    private boolean chunkIsValid;
    /**
     * Set by the setters and by provide-update requests, and cleared after encoding. A value
     * received through setPasselValues never sets it, so that value is sent again only by a full
     * update.
     */
    private boolean chunkIsDirty;
    /**
     * The setter stores the caller's array itself, not a copy, so later changes the caller makes
     * to that array show up in the next encoding.
     */
    private byte[] chunk;

    // chunkNr
    private AttributeHandle chunkNrHandle;
    private boolean chunkNrIsValid;
    private boolean chunkNrIsDirty;
    /**
     * Stays 0 until it is set or received, while chunkNrIsValid remains false, so a reader cannot
     * tell a real 0 from no value by this field alone.
     */
    private int chunkNr;

    // nrOfChunks
    private AttributeHandle nrOfChunksHandle;
    private boolean nrOfChunksIsValid;
    private boolean nrOfChunksIsDirty;
    private int nrOfChunks;

    // filename
    private AttributeHandle filenameHandle;


    private boolean filenameIsValid;

    private boolean filenameIsDirty;

    /**
     * initializeAttributes starts it as an empty string, so getFilename returns a non-null value
     * before any value is set or arrives.
     */
    private String filename;

    /**
     * @see EarthCAREProxy#EarthCAREProxy(RTIambassador, ObjectInstanceHandle, ObjectClassHandle, String)
     */
    protected McLwSimMainOutProxy(RTIambassador pRTIAmbassador,
                                    ObjectInstanceHandle pInstanceHandle,
                                    ObjectClassHandle pClassHandle,
                                    String pName) throws RTIinternalError
    {
        // This constructor is for an instance that already exists in the federation. The handles
        // must be resolved before the request below can name them.
        super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);

        // Any RTI exception from the handle lookups or the request is rethrown as RTIinternalError
        // carrying only its toString text, so callers see a single exception type.
        try
        {
            initializeAttributes();

            // update all attributes for discovered objects
            AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
            ahs.add(chunkHandle);
            ahs.add(chunkNrHandle);
            ahs.add(nrOfChunksHandle);
            ahs.add(filenameHandle);

            // Asks the RTI for the current values of all four attributes, with an empty tag. The
            // answers arrive later as reflections and go through setPasselValues and
            // notifyListeners, not through this constructor.
            rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
        }
        catch (RTIexception rtie)
        {
            // RTI is busted
            throw new RTIinternalError(rtie.toString());
        }
    }

    /**
     * @see EarthCAREProxy#EarthCAREProxy(RTIambassador, ObjectClassHandle)
     */
    protected McLwSimMainOutProxy(RTIambassador pRTIAmbassador,
                                    ObjectClassHandle pClassHandle)
                                           throws ObjectClassNotDefined,
                                                  ObjectClassNotPublished,
                                                  FederateNotExecutionMember,
                                                  SaveInProgress,
                                                  RestoreInProgress,
                                                  RTIinternalError
    {
        // This constructor is for a locally created instance. It resolves handles only and
        // requests no values.
        super(pRTIAmbassador, pClassHandle);

        try
        {
            initializeAttributes();
        }
        catch (RTIexception rtie)
        {
            // RTI is busted
            throw new RTIinternalError(rtie.toString());
        }
    }

    /**
     * @see EarthCAREProxy#EarthCAREProxy(RTIambassador, ObjectClassHandle, String)
     */
    protected McLwSimMainOutProxy(RTIambassador pRTIAmbassador,
                                    ObjectClassHandle pClassHandle,
                                    String pName)
                                        throws ObjectClassNotDefined,
                                               ObjectClassNotPublished,
                                               IllegalName,
                                               ObjectInstanceNameInUse,
                                               FederateNotExecutionMember,
                                               SaveInProgress,
                                               RestoreInProgress,
                                               RTIinternalError
    {
        // Same as the constructor above, but with a chosen instance name. Any name failure is
        // thrown by super, before any handle lookup runs.
        super(pRTIAmbassador, pClassHandle, pName);

        try
        {
            initializeAttributes();
        }
        catch (RTIexception rtie)
        {
            // RTI is busted
            throw new RTIinternalError(rtie.toString());
        }
    }

    /**
     * Looks up each handle by its attribute name on this object's class. Until this method has
     * run, the handles are null and no contains or put call here can match them. A failed lookup
     * throws one of the declared RTI exceptions, which every constructor wraps.
     */
    private void initializeAttributes()
        throws
            InvalidObjectClassHandle,
            NameNotFound,
            ObjectClassNotDefined,
            AttributeNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError
    {
        chunkHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(),
                                                       "chunk");
        // This placeholder keeps getChunk from returning null, but chunkIsValid stays false, so
        // the placeholder is never sent.
        chunk = new byte[0];
        chunkNrHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(),
                                                       "chunkNr");
        nrOfChunksHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(),
                                                       "nrOfChunks");
        filenameHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(),
                                                       "filename");
        filename = new String();
    }

    // (not javadoc) - as in super class
    @Override
    public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes,
                                      byte[] userSuppliedTag)
                                       throws
                                           AttributeNotRecognized,
                                           AttributeNotOwned,
                                           FederateInternalError
    {
        // An attribute marked dirty here goes into the next incremental update, but only if it is
        // also valid. The marks wait for an update that is being built, so that none of its
        // attributes goes out again alone.
        synchronized(this) {
            // The four checks are independent, so a request naming several attributes marks all of
            // them. Handles other than these four are left to the superclass call below.
            if(theAttributes.contains(chunkHandle))
                chunkIsDirty = true;

            if(theAttributes.contains(chunkNrHandle))
                chunkNrIsDirty = true;

            if(theAttributes.contains(nrOfChunksHandle))
                nrOfChunksIsDirty = true;

            if(theAttributes.contains(filenameHandle))
                filenameIsDirty = true;
        }

        // The superclass is called after the lock is released and receives the full handle set,
        // including handles this class does not know.
        super.notifyProvideAttributeValueUpdate(theAttributes,
                                                userSuppliedTag);
    }

    // (not javadoc) - as in super class
    @Override
    protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm,
                                              boolean updateAll)
                                                    throws
                                                        RTIinternalError
    {
        // With updateAll true, every valid attribute is sent whether dirty or not. Example:
        // setChunkNr(3) leaves chunkNr valid and dirty, so it is encoded and its dirty flag is
        // cleared; a following call with updateAll false then skips chunkNr.
        if (chunkIsValid && (updateAll || chunkIsDirty))
        {
            HLAopaqueData encoded = OmtEncoderFactory.getInstance().createHLAopaqueData(chunk);

            ahvm.put(chunkHandle, encoded.toByteArray());
            chunkIsDirty = false;
        }

        if (chunkNrIsValid && (updateAll || chunkNrIsDirty))
        {
            // Encoded as a 32-bit big-endian integer, so 3 becomes the four bytes 00 00 00 03.
            HLAinteger32BE encoded = OmtEncoderFactory.getInstance().createHLAinteger32BE(chunkNr);

            ahvm.put(chunkNrHandle, encoded.toByteArray());
            chunkNrIsDirty = false;
        }

        if (nrOfChunksIsValid && (updateAll || nrOfChunksIsDirty))
        {
            HLAinteger32BE encoded = OmtEncoderFactory.getInstance().createHLAinteger32BE(nrOfChunks);

            ahvm.put(nrOfChunksHandle, encoded.toByteArray());
            nrOfChunksIsDirty = false;
        }

        if (filenameIsValid && (updateAll || filenameIsDirty))
        {
            HLAunicodeString encoded = OmtEncoderFactory.getInstance().createHLAunicodeString(filename);

            ahvm.put(filenameHandle, encoded.toByteArray());
            filenameIsDirty = false;
        }
        // Superclass attributes go into the same map after these four, so a single update carries
        // both.
        super.getAttributeValuesToUpdate(ahvm, updateAll);
    }

    @Override
    public void addMcLwSimMainOutListener(McLwSimMainOutListener l) {
        // resetWaitForListener is called before the listener joins the list, and the listener then
        // makes the lists non-empty, which is the condition notifyListeners tests.
        resetWaitForListener();
        listeners.add(l);
    }

    @Override
    public void removeMcLwSimMainOutListener(McLwSimMainOutListener l) {
        // If this empties both lists, the next notifyListeners waits on listenerLatch again.
        listeners.remove(l);
    }

    @Override
    public void addMcLwSimMainOutPasselListener(McLwSimMainOutPasselListener l) {
        resetWaitForListener();
        passelListeners.add(l);
    }

    @Override
    public void removeMcLwSimMainOutPasselListener(McLwSimMainOutPasselListener l) {
        passelListeners.remove(l);
    }

    @Override
    protected Object createPassel() {
        // Returns a new passel with all valid flags false and the value fields at their Java
        // defaults.
        return new McLwSimMainOutPassel();
    }

    @Override
    protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
        // An argument that is not a McLwSimMainOutPassel throws ClassCastException here.
        McLwSimMainOutPassel localPassel = (McLwSimMainOutPassel) passel;

        // chunk
        if(attributeHandleValueMap.containsKey(chunkHandle))
        {
            // Each attribute present in the map is unwrapped in the same way: wrap the raw bytes,
            // decode them with the matching HLA type, then copy the value out. An attribute absent
            // from the map leaves the passel flag false and the proxy's earlier value unchanged.
            byte[] value = (byte[]) attributeHandleValueMap.get(chunkHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAopaqueData dataElement = OmtEncoderFactory.getInstance().createHLAopaqueData();

            dataElement.decode(byteWrapper);
            localPassel.chunk = dataElement.getValue();
            // The proxy field and the passel now point to the same array. The proxy marks the
            // value valid but not dirty, so it is not sent back in an incremental update.
            chunk = localPassel.chunk;
            localPassel.chunkIsValid = true;
            chunkIsValid = true;
        }

        // chunkNr
        if(attributeHandleValueMap.containsKey(chunkNrHandle))
        {
            byte[] value = (byte[]) attributeHandleValueMap.get(chunkNrHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();

            dataElement.decode(byteWrapper);
            localPassel.chunkNr = dataElement.getValue();
            chunkNr = localPassel.chunkNr;
            localPassel.chunkNrIsValid = true;
            chunkNrIsValid = true;
        }

        // nrOfChunks
        if(attributeHandleValueMap.containsKey(nrOfChunksHandle))
        {
            byte[] value = (byte[]) attributeHandleValueMap.get(nrOfChunksHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();

            dataElement.decode(byteWrapper);
            localPassel.nrOfChunks = dataElement.getValue();
            nrOfChunks = localPassel.nrOfChunks;
            localPassel.nrOfChunksIsValid = true;
            nrOfChunksIsValid = true;
        }

        // filename
        if(attributeHandleValueMap.containsKey(filenameHandle))
        {
            byte[] value = (byte[]) attributeHandleValueMap.get(filenameHandle);
            ByteWrapper byteWrapper = new ByteWrapper(value);
            HLAunicodeString dataElement = OmtEncoderFactory.getInstance().createHLAunicodeString();

            dataElement.decode(byteWrapper);
            localPassel.filename = dataElement.getValue();
            filename = localPassel.filename;
            localPassel.filenameIsValid = true;
            filenameIsValid = true;
        }


        // Superclass attributes are decoded after these four, into the same passel.
        super.setPasselValues(passel, attributeHandleValueMap);
    }

    @Override
    protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
        McLwSimMainOutPassel localPassel = (McLwSimMainOutPassel) passel;

        // wait for at least one listener
        if (listeners.isEmpty() && passelListeners.isEmpty()) {
            try {
                // Waits at most 300 seconds. On timeout it throws an Error, which is not an
                // RTIexception and so escapes any handler written for RTI exceptions.
                if (!listenerLatch.await(300, TimeUnit.SECONDS)) {
                    throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored and delivery goes on with whatever listeners
                // exist, which may still be none.
                Thread.currentThread().interrupt();
            }
        }

        // chunk
        if(attributeHandleValueMap.containsKey(chunkHandle))
        {
            // Callbacks go out only for attributes present in this update, always in the order
            // chunk, chunkNr, nrOfChunks, filename. Example: an update holding chunkNr and
            // filename calls chunkNrUpdated and then filenameUpdated on each listener.
            for (McLwSimMainOutListener listener : listeners) {
                listener.chunkUpdated(this, localPassel, localPassel.getChunk());
            }

        }

        // chunkNr
        if(attributeHandleValueMap.containsKey(chunkNrHandle))
        {
            for (McLwSimMainOutListener listener : listeners) {
                listener.chunkNrUpdated(this, localPassel, localPassel.getChunkNr());
            }

        }

        // nrOfChunks
        if(attributeHandleValueMap.containsKey(nrOfChunksHandle))
        {
            for (McLwSimMainOutListener listener : listeners) {
                listener.nrOfChunksUpdated(this, localPassel, localPassel.getNrOfChunks());
            }

        }

        // filename
        if(attributeHandleValueMap.containsKey(filenameHandle))
        {
            for (McLwSimMainOutListener listener : listeners) {
                listener.filenameUpdated(this, localPassel, localPassel.getFilename());
            }

        }

        // Each passel listener is called once per update, even when the map contains none of these
        // four handles.
        for (McLwSimMainOutPasselListener listener : passelListeners) {
            listener.passelUpdated(this, localPassel);
        }


        super.notifyListeners(passel, attributeHandleValueMap);
    }

    // chunk
    // bytearray
    @Override
    public synchronized void setChunk(byte[] pChunk)
     {
        // Sending is left to the next update. The overload that takes a tag sends at once.
        chunk = pChunk;
        chunkIsValid = true;
        chunkIsDirty = true;
    }

    @Override
    public synchronized void setChunk(byte[] pChunk, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError
    {
        // The proxy's lock is held across both steps, so no other synchronized setter can run
        // between storing the value and updateAttributeValues.
        setChunk(pChunk);
        updateAttributeValues(userSuppliedTag);
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it reach the next encoding.
     */
    @Override
    public synchronized byte[] getChunk() { return chunk; }

    // chunkNr
    @Override
    public synchronized void setChunkNr(int pChunkNr)
     {
        // Same pattern as setChunk: store the value, mark it valid and dirty, and send nothing
        // yet.
        chunkNr = pChunkNr;
        chunkNrIsValid = true;
        chunkNrIsDirty = true;
    }

    @Override
    public synchronized void setChunkNr(int pChunkNr, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError
    {
        setChunkNr(pChunkNr);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized int getChunkNr() { return chunkNr; }

    // nrOfChunks
    @Override
    public synchronized void setNrOfChunks(int pNrOfChunks)
     {
        nrOfChunks = pNrOfChunks;
        nrOfChunksIsValid = true;
        nrOfChunksIsDirty = true;
    }

    @Override
    public synchronized void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError
    {
        setNrOfChunks(pNrOfChunks);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized int getNrOfChunks() { return nrOfChunks; }

    // filename
    // String
    @Override
    public synchronized void setFilename(String pFilename)
     {
        // Stores the reference as given. A later updateAttributeValues call encodes it as an
        // HLAunicodeString.
        filename = pFilename;
        filenameIsValid = true;
        filenameIsDirty = true;
    }

    @Override
    public synchronized void setFilename(String pFilename, byte[] userSuppliedTag)
                                throws
                                    ObjectInstanceNotKnown,
                                    AttributeNotDefined,
                                    AttributeNotOwned,
                                    FederateNotExecutionMember,
                                    SaveInProgress,
                                    RestoreInProgress,
                                    RTIinternalError
    {
        setFilename(pFilename);
        updateAttributeValues(userSuppliedTag);
    }

    @Override
    public synchronized String getFilename() { return filename; }
}
