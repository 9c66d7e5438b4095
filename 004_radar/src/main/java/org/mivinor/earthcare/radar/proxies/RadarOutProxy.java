/*
 * Owns a RadarOut object and sends its four attributes. Each setter stores a value and raises that
 * attribute's Valid and Dirty flags. getAttributeValuesToUpdate encodes each attribute that is
 * valid and either dirty or covered by updateAll, then clears its Dirty flag. A provide-update
 * request from another federate marks the requested attributes dirty again, so a value already
 * sent goes out once more.
 */
package org.mivinor.earthcare.radar.proxies;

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

public class RadarOutProxy extends EarthCAREProxy implements RadarOut {

  private AttributeHandle chunkHandle;
  /**
   * Valid means the attribute has been set at least once. Dirty means it has not been sent since
   * it last changed or was requested. Each of the four attributes has the same pair.
   */
  private boolean chunkIsValid;
  private boolean chunkIsDirty;
  private byte[] chunk;
  private AttributeHandle chunkNrHandle;
  private boolean chunkNrIsValid;
  private boolean chunkNrIsDirty;
  private int chunkNr;
  private AttributeHandle nrOfChunksHandle;
  private boolean nrOfChunksIsValid;
  private boolean nrOfChunksIsDirty;
  private int nrOfChunks;
  private AttributeHandle filenameHandle;
  private boolean filenameIsValid;
  private boolean filenameIsDirty;
  private String filename;

  protected RadarOutProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(pRTIAmbassador, pClassHandle);
    try {
      chunkHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "chunk");
      chunkNrHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "chunkNr");
      nrOfChunksHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "nrOfChunks");
      filenameHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "filename");
    } catch (RTIexception rtie) {
      throw new RTIinternalError(rtie.toString());
    }
  }

  /** Marks each requested attribute dirty so that it is sent again. */
  @Override
  public void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    // The OR keeps an attribute dirty if it already was, and attributes absent from the request
    // keep their flags. The flags change under this object's lock, the same monitor the setters
    // hold, and the base call runs after the lock is released.
    synchronized (this) {
      chunkIsDirty |= theAttributes.contains(chunkHandle);
      chunkNrIsDirty |= theAttributes.contains(chunkNrHandle);
      nrOfChunksIsDirty |= theAttributes.contains(nrOfChunksHandle);
      filenameIsDirty |= theAttributes.contains(filenameHandle);
    }
    super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
  }

  @Override
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    OmtEncoderFactory factory = OmtEncoderFactory.getInstance();
    // An attribute never set is not sent, even with updateAll. Example: after setChunkNr(5) alone,
    // only chunkNr goes into the map, and a second call without updateAll and without a new set
    // adds nothing.
    if (chunkIsValid && (updateAll || chunkIsDirty)) {
      ahvm.put(chunkHandle, factory.createHLAopaqueData(chunk).toByteArray());
      chunkIsDirty = false;
    }
    if (chunkNrIsValid && (updateAll || chunkNrIsDirty)) {
      ahvm.put(chunkNrHandle, factory.createHLAinteger32BE(chunkNr).toByteArray());
      chunkNrIsDirty = false;
    }
    if (nrOfChunksIsValid && (updateAll || nrOfChunksIsDirty)) {
      ahvm.put(nrOfChunksHandle, factory.createHLAinteger32BE(nrOfChunks).toByteArray());
      nrOfChunksIsDirty = false;
    }
    if (filenameIsValid && (updateAll || filenameIsDirty)) {
      ahvm.put(filenameHandle, factory.createHLAunicodeString(filename).toByteArray());
      filenameIsDirty = false;
    }
    // Base-class attributes go into the same map after these four.
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  public synchronized void setChunk(byte[] pChunk) {
    // Keeps the caller's array itself, and it is encoded only when the next update is built, so
    // any change made to it before then is what gets sent.
    chunk = pChunk;
    chunkIsValid = chunkIsDirty = true;
  }

  public synchronized void setChunk(byte[] pChunk, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // Runs under this object's lock, which the inner synchronized setter re-enters. The value is
    // stored and the update requested without another setter slipping in between.
    setChunk(pChunk);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized void setChunkNr(int pChunkNr) {
    chunkNr = pChunkNr;
    chunkNrIsValid = chunkNrIsDirty = true;
  }

  public synchronized void setChunkNr(int pChunkNr, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setChunkNr(pChunkNr);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized void setNrOfChunks(int pNrOfChunks) {
    nrOfChunks = pNrOfChunks;
    nrOfChunksIsValid = nrOfChunksIsDirty = true;
  }

  public synchronized void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setNrOfChunks(pNrOfChunks);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized void setFilename(String pFilename) {
    filename = pFilename;
    filenameIsValid = filenameIsDirty = true;
  }

  public synchronized void setFilename(String pFilename, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setFilename(pFilename);
    updateAttributeValues(userSuppliedTag);
  }
}
