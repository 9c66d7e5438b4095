package org.mivinor.earthcare.lidar_ret1.proxies;

/**
 * The LidarRet1Out values of one update; a flag tells whether the update held the value.
 */
public class LidarRet1OutPassel extends EarthCAREPassel {
  byte[] chunk;
  boolean chunkIsValid;
  int chunkNr;
  boolean chunkNrIsValid;
  int nrOfChunks;
  boolean nrOfChunksIsValid;
  String filename;
  boolean filenameIsValid;

  public byte[] getChunk() { return chunk; }

  public int getChunkNr() { return chunkNr; }

  public int getNrOfChunks() { return nrOfChunks; }

  public String getFilename() { return filename; }
}
