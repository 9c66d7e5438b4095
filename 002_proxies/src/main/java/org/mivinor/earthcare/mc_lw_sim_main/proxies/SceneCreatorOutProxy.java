/*
 * Receives a remote federate's scene-stream object as four attributes (a chunk of bytes, its
 * number, the total chunk count and a filename) and passes each reflected update on to listeners.
 * The constructor resolves the attribute handles and asks the owner for their current values.
 * setPasselValues then decodes whichever attributes an update carries into both the passel and
 * this proxy's fields. notifyListeners then runs on that filled passel, so getters called from a
 * callback already return that update's values.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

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
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The subscriber's side of SceneCreatorOut (the scene creator's SceneStream): values set here stay local. */
public class SceneCreatorOutProxy extends EarthCAREProxy implements SceneCreatorOut {

  /**
   * Copy-on-write lists, so listeners may be added or removed while an update is being delivered;
   * each delivery loop iterates over a snapshot.
   */
  private final CopyOnWriteArrayList<SceneCreatorOutListener> listeners = new CopyOnWriteArrayList<SceneCreatorOutListener>();
  private final CopyOnWriteArrayList<SceneCreatorOutPasselListener> passelListeners = new CopyOnWriteArrayList<SceneCreatorOutPasselListener>();
  private AttributeHandle chunkHandle;
  /**
   * Until an update arrives, the fields read as an empty array and, for the ints, 0.
   */
  private byte[] chunk = new byte[0];
  private AttributeHandle chunkNrHandle;
  private int chunkNr;
  private AttributeHandle nrOfChunksHandle;
  private int nrOfChunks;
  private AttributeHandle filenameHandle;
  private String filename = "";

  /**
   * Serves an instance discovered through the RTI. It looks up the four attribute handles by name
   * on the instance's class, then requests their current values from the owning federate, so
   * values published before this federate joined are reflected too. Any RTIexception is rethrown
   * as RTIinternalError carrying its toString text.
   */
  protected SceneCreatorOutProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
    super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
    try {
      chunkHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "chunk");
      chunkNrHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "chunkNr");
      nrOfChunksHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "nrOfChunks");
      filenameHandle = rtiAmbassador.getAttributeHandle(getObjectClassHandle(), "filename");
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      ahs.add(chunkHandle);
      ahs.add(chunkNrHandle);
      ahs.add(nrOfChunksHandle);
      ahs.add(filenameHandle);
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    } catch (RTIexception rtie) {
      throw new RTIinternalError(rtie.toString());
    }
  }

  /**
   * resetWaitForListener is called before the listener joins the list; notifyListeners waits on
   * listenerLatch only while both lists are empty.
   */
  public void addSceneCreatorOutListener(SceneCreatorOutListener l) {
    resetWaitForListener();
    listeners.add(l);
  }

  public void removeSceneCreatorOutListener(SceneCreatorOutListener l) {
    listeners.remove(l);
  }

  public void addSceneCreatorOutPasselListener(SceneCreatorOutPasselListener l) {
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeSceneCreatorOutPasselListener(SceneCreatorOutPasselListener l) {
    passelListeners.remove(l);
  }

  @Override
  protected Object createPassel() {
    return new SceneCreatorOutPassel();
  }

  /**
   * Decodes a big-endian 32-bit integer; for example, the bytes 00 00 00 07 yield 7.
   */
  private static int decodeInt(byte[] value) {
    HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();
    dataElement.decode(new ByteWrapper(value));
    return dataElement.getValue();
  }

  /**
   * For each handle present in the map, it decodes the bytes with that attribute's OMT type,
   * writes the value to both the proxy field and the passel, and marks it valid in the passel.
   * Absent handles leave the proxy field unchanged. Example: an update carrying only chunkNr = 3
   * sets chunkNr to 3 in both places, keeps chunk from an earlier update and leaves chunkIsValid
   * unset.
   */
  @Override
  protected void setPasselValues(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
    SceneCreatorOutPassel localPassel = (SceneCreatorOutPassel) passel;
    if (attributeHandleValueMap.containsKey(chunkHandle)) {
      HLAopaqueData dataElement = OmtEncoderFactory.getInstance().createHLAopaqueData();
      dataElement.decode(new ByteWrapper((byte[]) attributeHandleValueMap.get(chunkHandle)));
      chunk = localPassel.chunk = dataElement.getValue();
      localPassel.chunkIsValid = true;
    }
    if (attributeHandleValueMap.containsKey(chunkNrHandle)) {
      chunkNr = localPassel.chunkNr = decodeInt((byte[]) attributeHandleValueMap.get(chunkNrHandle));
      localPassel.chunkNrIsValid = true;
    }
    if (attributeHandleValueMap.containsKey(nrOfChunksHandle)) {
      nrOfChunks = localPassel.nrOfChunks = decodeInt((byte[]) attributeHandleValueMap.get(nrOfChunksHandle));
      localPassel.nrOfChunksIsValid = true;
    }
    if (attributeHandleValueMap.containsKey(filenameHandle)) {
      HLAunicodeString dataElement = OmtEncoderFactory.getInstance().createHLAunicodeString();
      dataElement.decode(new ByteWrapper((byte[]) attributeHandleValueMap.get(filenameHandle)));
      filename = localPassel.filename = dataElement.getValue();
      localPassel.filenameIsValid = true;
    }
    super.setPasselValues(passel, attributeHandleValueMap);
  }

  /**
   * Per-attribute callbacks fire only for attributes valid in this passel, in the fixed order
   * chunk, chunkNr, nrOfChunks, filename. Every passel listener is called next, and the
   * superclass's listeners last.
   */
  @Override
  protected void notifyListeners(Object passel, AttributeHandleValueMap attributeHandleValueMap) {
    SceneCreatorOutPassel localPassel = (SceneCreatorOutPassel) passel;
    // With no listener of either kind, the calling thread blocks on listenerLatch for up to 300
    // seconds. A timeout throws Error; an interrupt restores the interrupt flag, and delivery goes
    // on to whatever the lists hold.
    if (listeners.isEmpty() && passelListeners.isEmpty()) {
      try {
        if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
          throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    // Callbacks get the passel's value; other attributes read through the proxy's getters may come
    // from earlier updates.
    if (localPassel.chunkIsValid) {
      for (SceneCreatorOutListener listener : listeners) listener.chunkUpdated(this, localPassel, localPassel.getChunk());
    }
    if (localPassel.chunkNrIsValid) {
      for (SceneCreatorOutListener listener : listeners) listener.chunkNrUpdated(this, localPassel, localPassel.getChunkNr());
    }
    if (localPassel.nrOfChunksIsValid) {
      for (SceneCreatorOutListener listener : listeners) listener.nrOfChunksUpdated(this, localPassel, localPassel.getNrOfChunks());
    }
    if (localPassel.filenameIsValid) {
      for (SceneCreatorOutListener listener : listeners) listener.filenameUpdated(this, localPassel, localPassel.getFilename());
    }
    for (SceneCreatorOutPasselListener listener : passelListeners) {
      listener.passelUpdated(this, localPassel);
    }
    super.notifyListeners(passel, attributeHandleValueMap);
  }

  public synchronized void setChunk(byte[] pChunk) {
    chunk = pChunk;
  }

  /**
   * Stores the value and calls updateAttributeValues with the tag while holding the lock. This
   * class contributes no attribute values of its own, since it does not override
   * getAttributeValuesToUpdate.
   */
  public synchronized void setChunk(byte[] pChunk, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setChunk(pChunk);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized byte[] getChunk() {
    return chunk;
  }

  public synchronized void setChunkNr(int pChunkNr) {
    chunkNr = pChunkNr;
  }

  public synchronized void setChunkNr(int pChunkNr, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setChunkNr(pChunkNr);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized int getChunkNr() {
    return chunkNr;
  }

  public synchronized void setNrOfChunks(int pNrOfChunks) {
    nrOfChunks = pNrOfChunks;
  }

  public synchronized void setNrOfChunks(int pNrOfChunks, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setNrOfChunks(pNrOfChunks);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized int getNrOfChunks() {
    return nrOfChunks;
  }

  public synchronized void setFilename(String pFilename) {
    filename = pFilename;
  }

  public synchronized void setFilename(String pFilename, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    setFilename(pFilename);
    updateAttributeValues(userSuppliedTag);
  }

  public synchronized String getFilename() {
    return filename;
  }
}
