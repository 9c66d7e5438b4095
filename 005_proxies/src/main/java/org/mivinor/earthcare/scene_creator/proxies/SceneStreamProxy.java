/*
 * Keeps a value, a valid flag and a dirty flag for each of four attributes. A setter stores its
 * value, marks it valid and dirty, and calls updateAttributeValues. getAttributeValuesToUpdate
 * puts each valid attribute that is dirty into the map, or every valid one when updateAll is set,
 * and clears the dirty flags of those it puts. A provide request from the RTI only marks the named
 * attributes dirty before passing on. Attributes that are never set stay invalid and are never
 * sent.
 */
package org.mivinor.earthcare.scene_creator.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The owner's side of SceneStream, an instance of the FOM class SceneCreatorOut whose attribute
 * filename carries the url. Each setter sends its value at once; RTI failures come as RuntimeException.
 * A sender holds this proxy's lock around a chunk's number and bytes, so that a provide request
 * does not send the number with the bytes of the chunk before.
 */
public class SceneStreamProxy extends EarthCAREProxy implements SceneStream {

  private final CopyOnWriteArrayList<SceneStreamListener> listeners = new CopyOnWriteArrayList<SceneStreamListener>();
  private AttributeHandle chunkHandle;
  /**
   * Valid means the attribute has been set at least once, so a value exists to send; dirty means
   * it still owes a send.
   */
  private boolean chunkIsValid;
  private boolean chunkIsDirty;
  /**
   * Starts empty rather than null; no chunk is sent until setChunk marks it valid.
   */
  private byte[] chunk = new byte[0];
  private AttributeHandle chunkNrHandle;
  private boolean chunkNrIsValid;
  private boolean chunkNrIsDirty;
  private int chunkNr;
  private AttributeHandle nrOfChunksHandle;
  private boolean nrOfChunksIsValid;
  private boolean nrOfChunksIsDirty;
  private int nrOfChunks;
  private AttributeHandle urlHandle;
  private boolean urlIsValid;
  private boolean urlIsDirty;
  private String url = "";

  protected SceneStreamProxy(RTIambassador pRTIAmbassador, ObjectClassHandle pClassHandle) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    super(pRTIAmbassador, pClassHandle);
    try {
      chunkHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "chunk");
      chunkNrHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "chunkNr");
      nrOfChunksHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "nrOfChunks");
      // The url lives in the FOM attribute filename. A missing name ends construction with
      // RTIinternalError carrying the lookup error's text.
      urlHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "filename");
    } catch (RTIexception rtie) {
      throw new RTIinternalError(rtie.toString());
    }
  }

  @Override
  public synchronized void notifyProvideAttributeValueUpdate(AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
    // The |= only adds flags: a flag already dirty from a setter stays dirty even if this request
    // does not name that attribute.
    chunkIsDirty |= theAttributes.contains(chunkHandle);
    chunkNrIsDirty |= theAttributes.contains(chunkNrHandle);
    nrOfChunksIsDirty |= theAttributes.contains(nrOfChunksHandle);
    urlIsDirty |= theAttributes.contains(urlHandle);
    // Passes on while still holding the lock, so no setter can change a value or flag until the
    // superclass returns.
    super.notifyProvideAttributeValueUpdate(theAttributes, userSuppliedTag);
  }

  @Override
  protected void getAttributeValuesToUpdate(AttributeHandleValueMap ahvm, boolean updateAll) throws RTIinternalError {
    OmtEncoderFactory factory = OmtEncoderFactory.getInstance();
    // Example: after setChunkNr(3, tag) only chunkNr is dirty, so with updateAll false the map
    // gets chunkNr alone, as a four-byte big-endian 3. With updateAll true it also gets chunk,
    // nrOfChunks and filename, each only if it was ever set.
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
    if (urlIsValid && (updateAll || urlIsDirty)) {
      ahvm.put(urlHandle, factory.createHLAunicodeString(url).toByteArray());
      urlIsDirty = false;
    }
    super.getAttributeValuesToUpdate(ahvm, updateAll);
  }

  /**
   * Rethrows any RTIexception unchecked, with the exception as the cause, so the setters declare
   * nothing.
   */
  private void update(byte[] userSuppliedTag) {
    try {
      updateAttributeValues(userSuppliedTag);
    } catch (RTIexception rtie) {
      throw new RuntimeException(rtie);
    }
  }

  public void addSceneStreamListener(SceneStreamListener l) {
    resetWaitForListener();
    listeners.add(l);
  }

  public void removeSceneStreamListener(SceneStreamListener l) {
    listeners.remove(l);
  }

  /**
   * Keeps the caller's array itself, not a copy, so changing the array afterwards changes what a
   * later send encodes.
   */
  public synchronized void setChunk(byte[] pChunk, byte[] userSuppliedTag) {
    chunk = pChunk;
    chunkIsValid = chunkIsDirty = true;
    update(userSuppliedTag);
  }

  /**
   * Returns the stored array itself, so a caller that writes into it changes what is sent.
   */
  public synchronized byte[] getChunk() {
    return chunk;
  }

  public synchronized void setChunkNr(int pChunkNr, byte[] userSuppliedTag) {
    chunkNr = pChunkNr;
    chunkNrIsValid = chunkNrIsDirty = true;
    update(userSuppliedTag);
  }

  public synchronized int getChunkNr() {
    return chunkNr;
  }

  public synchronized void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag) {
    nrOfChunks = pNrOfChunks;
    nrOfChunksIsValid = nrOfChunksIsDirty = true;
    update(userSuppliedTag);
  }

  public synchronized int getNrOfChunks() {
    return nrOfChunks;
  }

  public synchronized void setUrl(String pUrl, byte[] userSuppliedTag) {
    url = pUrl;
    urlIsValid = urlIsDirty = true;
    update(userSuppliedTag);
  }

  public synchronized String getUrl() {
    return url;
  }
}
