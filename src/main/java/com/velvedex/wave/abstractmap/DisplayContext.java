package com.velvedex.wave.abstractmap;

import java.awt.Image;

/**
 * What a map element needs from the view that shows it: its images, and
 * somewhere to report its changes.
 */
public interface DisplayContext {

  /** Fetch the named image and keep it in the cache. */
  void imageRequest(String name);

  /** The named image from the cache, null until it has been fetched. */
  Image getCacheImage(String name);

  /** An element has changed one of its properties. */
  void fireMVChange(MActiveButton source, int changeType, String property);
}
