/*
 * Mirrors a RadFilterOut object owned by another federate. The constructor resolves the four
 * attribute handles and asks the owner for their current values. setPasselValues decodes each
 * reflection into both a passel and the proxy's cached fields. notifyListeners then hands that
 * passel to every registered listener before the base class's own notification. The getters read
 * the cached fields, so each shows the latest value of its attribute even when later updates omit
 * it.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.jlc.ByteWrapper;
import hla.rti1516.jlc.HLAinteger32BE;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;
import hla.rti1516.jlc.omt.OmtEncoderFactory;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RadFilterOutProxy extends EarthCAREProxy implements RadFilterOut {

  /**
   * Copy-on-write, so a listener added or removed while notifyListeners iterates takes effect from
   * the next update, not in the current loop.
   */
  private final CopyOnWriteArrayList<RadFilterOutPasselListener> passelListeners = new CopyOnWriteArrayList<RadFilterOutPasselListener>();
  private AttributeHandle chunkHandle;
  /**
   * These initial values are what the getters return until a reflection carries the attribute: an
   * empty array, zero for both counts and an empty filename.
   */
  private byte[] chunk = new byte[0];
  private AttributeHandle chunkNrHandle;
  private int chunkNr;
  private AttributeHandle nrOfChunksHandle;
  private int nrOfChunks;
  private AttributeHandle filenameHandle;
  private String filename = "";

  /** A discovered instance; asks the owner for the current values. */
  protected RadFilterOutProxy(RTIambassador pRTIAmbassador, ObjectInstanceHandle pInstanceHandle, ObjectClassHandle pClassHandle, String pName) throws RTIinternalError {
    super(pRTIAmbassador, pInstanceHandle, pClassHandle, pName);
    try {
      chunkHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "chunk");
      chunkNrHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "chunkNr");
      nrOfChunksHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "nrOfChunks");
      filenameHandle = rtiAmbassador.getAttributeHandle(pClassHandle, "filename");
      AttributeHandleSet ahs = rtiAmbassador.getAttributeHandleSetFactory().create();
      ahs.add(chunkHandle);
      ahs.add(chunkNrHandle);
      ahs.add(nrOfChunksHandle);
      ahs.add(filenameHandle);
      rtiAmbassador.requestAttributeValueUpdate(getObjectInstanceHandle(), ahs, new byte[0]);
    } catch (RTIexception rtie) {
      // Any failure in the lookups or in the request surfaces as RTIinternalError carrying the
      // original exception's text, which matches the constructor's throws clause.
      throw new RTIinternalError(rtie.toString());
    }
  }

  public void addRadFilterOutPasselListener(RadFilterOutPasselListener l) {
    resetWaitForListener();
    passelListeners.add(l);
  }

  public void removeRadFilterOutPasselListener(RadFilterOutPasselListener l) {
    passelListeners.remove(l);
  }

  @Override
  protected Object createPassel() {
    return new RadFilterOutPassel();
  }

  /**
   * Decodes a 32-bit big-endian HLA integer; chunkNr and nrOfChunks both use it.
   */
  private static int decodeInt(byte[] value) {
    HLAinteger32BE dataElement = OmtEncoderFactory.getInstance().createHLAinteger32BE();
    dataElement.decode(new ByteWrapper(value));
    return dataElement.getValue();
  }

  @Override
  protected void setPasselValues(Object passel, AttributeHandleValueMap ahvm) {
    RadFilterOutPassel localPassel = (RadFilterOutPassel) passel;
    // Each attribute is handled only if this reflection carries it. A filename-only update
    // therefore leaves the chunk, chunkNr and nrOfChunks IsValid flags untouched in the passel,
    // and the cached fields keep their earlier values.
    if (ahvm.containsKey(chunkHandle)) {
      HLAopaqueData dataElement = OmtEncoderFactory.getInstance().createHLAopaqueData();
      dataElement.decode(new ByteWrapper(ahvm.get(chunkHandle)));
      // The chained assignment stores the same decoded array in both the cache and the passel.
      chunk = localPassel.chunk = dataElement.getValue();
      localPassel.chunkIsValid = true;
    }
    if (ahvm.containsKey(chunkNrHandle)) {
      chunkNr = localPassel.chunkNr = decodeInt(ahvm.get(chunkNrHandle));
      localPassel.chunkNrIsValid = true;
    }
    if (ahvm.containsKey(nrOfChunksHandle)) {
      nrOfChunks = localPassel.nrOfChunks = decodeInt(ahvm.get(nrOfChunksHandle));
      localPassel.nrOfChunksIsValid = true;
    }
    if (ahvm.containsKey(filenameHandle)) {
      HLAunicodeString dataElement = OmtEncoderFactory.getInstance().createHLAunicodeString();
      dataElement.decode(new ByteWrapper(ahvm.get(filenameHandle)));
      filename = localPassel.filename = dataElement.getValue();
      localPassel.filenameIsValid = true;
    }
    super.setPasselValues(passel, ahvm);
  }

  @Override
  protected void notifyListeners(Object passel, AttributeHandleValueMap ahvm) {
    // With no listener yet, waits up to 300 seconds on listenerLatch, and a timeout throws an
    // Error rather than dropping the update. An interrupt restores the thread's flag and falls
    // through to the loop, which notifies nobody if the list is still empty.
    if (passelListeners.isEmpty()) {
      try {
        if (!listenerLatch.await(300L, TimeUnit.SECONDS)) {
          throw new Error("Nobody attached a listener during objectInstanceDiscovered.");
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    for (RadFilterOutPasselListener listener : passelListeners) {
      listener.passelUpdated(this, (RadFilterOutPassel) passel);
    }
    super.notifyListeners(passel, ahvm);
  }

  public synchronized byte[] getChunk() {
    return chunk;
  }

  public synchronized int getChunkNr() {
    return chunkNr;
  }

  public synchronized int getNrOfChunks() {
    return nrOfChunks;
  }

  public synchronized String getFilename() {
    return filename;
  }
}
