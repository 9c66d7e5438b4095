/*
 * Defines the output object that lidar_ret1 publishes, split into numbered chunks of bytes with a
 * count and a file name.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * The lidar_ret1 output, sent in chunks. The setters with a tag also send the update.
 */
public interface LidarRet1Out extends EarthCARE  {
  /**
   * Per-attribute listeners get one callback per changed attribute, while passel listeners get the
   * whole update once; each kind has its own add and remove.
   */
  void addLidarRet1OutListener(LidarRet1OutListener l);
  void removeLidarRet1OutListener(LidarRet1OutListener l);
  void addLidarRet1OutPasselListener(LidarRet1OutPasselListener l);
  void removeLidarRet1OutPasselListener(LidarRet1OutPasselListener l);
  /**
   * Every attribute has the same trio: a setter that only stores, a tagged setter whose declared
   * exceptions are those of an RTI attribute update, and a getter.
   */
  void setChunk(byte[] v);
  void setChunk(byte[] v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  byte[] getChunk();
  void setChunkNr(int v);
  void setChunkNr(int v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  int getChunkNr();
  void setNrOfChunks(int v);
  void setNrOfChunks(int v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  int getNrOfChunks();
  /**
   * The file name is a String, unlike the numeric chunkNr and nrOfChunks and the byte array chunk.
   */
  void setFilename(String v);
  void setFilename(String v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  String getFilename();
}
