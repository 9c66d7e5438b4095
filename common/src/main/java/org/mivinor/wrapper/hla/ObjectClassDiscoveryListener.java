package org.mivinor.wrapper.hla;

/**
 * Told of each discovered instance that got a proxy, before its first reflection.
 */
public interface ObjectClassDiscoveryListener {
  void objectInstanceDiscovered(ObjectClassInstance objectClassInstance);
}
