/*
 * Interface of the MC LW output object, which carries a file in pieces: the chunk bytes, its
 * number, the total number of chunks and the file name. Each attribute has a plain setter and a
 * setter taking a user-supplied tag. Only the tagged setters declare the RTI update exceptions,
 * such as AttributeNotOwned and ObjectInstanceNotKnown, so they are the form that talks to the
 * RTI.
 */
package org.mivinor.earthcare.mc_lw_sim_main.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

public interface McLwSimMainOut extends EarthCARE {
  void addMcLwSimMainOutListener(McLwSimMainOutListener l);
  void removeMcLwSimMainOutListener(McLwSimMainOutListener l);
  void addMcLwSimMainOutPasselListener(McLwSimMainOutPasselListener l);
  void removeMcLwSimMainOutPasselListener(McLwSimMainOutPasselListener l);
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
  void setFilename(String v);
  void setFilename(String v, byte[] tag)
  throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
  String getFilename();
}
