/*
 * Callbacks for a LidarRet1Out update, one per attribute, each given the object, its passel and
 * that attribute's decoded value.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface LidarRet1OutListener {
  void chunkUpdated(LidarRet1Out pObject, LidarRet1OutPassel pPassel, byte[] value);
  void chunkNrUpdated(LidarRet1Out pObject, LidarRet1OutPassel pPassel, int value);
  void nrOfChunksUpdated(LidarRet1Out pObject, LidarRet1OutPassel pPassel, int value);
  void filenameUpdated(LidarRet1Out pObject, LidarRet1OutPassel pPassel, String value);
}
