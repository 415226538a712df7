/*
 * Checks how EntityState.setState reads a comma-separated status. "5,1,7,1,2,3,4" gives max 5, min
 * 1, metric 7, flash 1 and the counts 2, 3 and 4. A status with no counts sets max and metric to
 * -1. A value that is not a number clears max to 0.
 */
package com.velvedex.wave.abstractmap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EntityStateTest {

  @Test
  public void shortStatusHasNoSeverity() {
    EntityState state = new EntityState();
    // The four-field status replaces the earlier full one completely, leaving no counts behind.
    state.setState("5,1,7,1,2,3,4");
    state.setState("4,1,3,1");
    assertEquals(-1, state.getMaxSeverity());
    assertEquals(-1, state.getMetric());
    assertEquals(0, state.getTotal());
    assertEquals(0, state.severityCount());
  }

  @Test
  public void badStatusIsCleared() {
    EntityState state = new EntityState();
    // The "x" in the metric place makes the whole status clear to 0, not -1.
    state.setState("4,1,x,0,2");
    assertEquals(0, state.getMaxSeverity());
    assertEquals(0, state.getTotal());
    assertEquals(0, state.severityCount());
  }

  @Test
  public void goodStatus() {
    EntityState state = new EntityState();
    state.setState("5,1,7,1,2,3,4");
    assertEquals(5, state.getMaxSeverity());
    assertEquals(1, state.getMinSeverity());
    assertEquals(7, state.getMetric());
    assertEquals(1, state.getFlash());
    // Three counts, 2, 3 and 4; index 1 is the second one, and the total is 2+3+4=9.
    assertEquals(3, state.severityCount());
    assertEquals(3, state.getSeverity(1));
    assertEquals(9, state.getTotal());
  }
}
