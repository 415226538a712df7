/*
 * Parses a comma separated status string into named Integer entries held in one Hashtable, which
 * the getters then read. setState fills max and min severity, metric, flash, total and a severity
 * distribution array. Each getter catches a missing or mistyped entry and returns a fixed fallback
 * instead of throwing. put and get reach the same table, so values stored there are what the
 * getters see.
 */
package com.velvedex.wave.abstractmap;

import com.velvedex.wave.utility.LogFile;
import com.velvedex.wave.utility.Utility;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Stores the alarm state of an entity, parsed from a comma separated
 * status string.
 */
public class EntityState {

  /**
   * Starts with an empty table, so every getter returns its fallback until setState or put stores
   * values.
   */
  public EntityState() {
      _dataValues = new Hashtable();
  }

  /**
   * Declared void, so this is an ordinary method rather than a constructor and runs only when
   * called by name.
   */
  public void EntityState() {
      _dataValues = new Hashtable();
      _dataValues.put("max severity", new Integer(-1));
      _dataValues.put("min severity", new Integer(-1));
      _dataValues.put("metric",       new Integer(-1));
      _dataValues.put("total",        new Integer(  0));
      _dataValues.put("severity distribution", null);
  }

  /**
   * Also an ordinary method, which only delegates to setState.
   */
  public void EntityState(String state) {
      setState(state);
  }

  /**
   * A Hashtable rejects null keys and values with a NullPointerException.
   */
  public void put(String property, Object value) {
    _dataValues.put(property,value);
  }
  public Object get(String property) {
     return( _dataValues.get(property));
  }
  /**
   * Tokens are max severity, min severity, metric, flash, then distribution counts; for example
   * "3,1,7,0,2,5" gives max 3, min 1, metric 7, flash 0, distribution [2,5] and total 7.
   */
  public void setState(String state) {
    StringTokenizer tokenizer = new StringTokenizer(state, ",");
    int             tokenCount;
    int             i;
    int             totalValue = 0;

    if(_dataValues == null ) {
      _dataValues = new Hashtable();
    }
    tokenCount = tokenizer.countTokens();
    // With fewer than five tokens every scalar resets to its default and the distribution is
    // dropped, so severityCount returns 0.
    if(tokenCount < MIN_TOKEN_COUNT) {
      _dataValues.put("max severity", new Integer(-1));
      _dataValues.put("min severity", new Integer(-1));
      _dataValues.put("metric",       new Integer(-1));
      _dataValues.put("flash",        new Integer(0));
      _dataValues.put("total",        new Integer(  0));
      _dataValues.remove("severity distribution");
    } else {
      // One slot per token past the four fixed entries, for example two slots for six tokens.
      _dataValues.put("severity distribution",new Integer[tokenCount - NUMBER_OF_FIXED_ENTRIES]);
      _dataValues.put("flash", new Integer(0));
      int    severity;
      try {
          severity = Integer.parseInt((String)tokenizer.nextElement());
          _dataValues.put("max severity", new Integer(severity));
          severity = Integer.parseInt((String)tokenizer.nextElement());
          _dataValues.put("min severity", new Integer(severity));
          severity = Integer.parseInt((String)tokenizer.nextElement());
          _dataValues.put("metric", new Integer(severity));
          int flash = Integer.parseInt((String)tokenizer.nextElement());
          _dataValues.put("flash", new Integer(flash));

          Integer[]  severities = (Integer[])_dataValues.get("severity distribution");
          for(i=0;tokenizer.hasMoreElements(); i++ ) {
            severity = Integer.parseInt( (String)tokenizer.nextElement());
            severities[i] = new Integer( severity );
          }
          // Sums the slots through getSeverity, which yields 0 for any slot it cannot read.
          for ( i = severities.length; i > 0; i -- ) {
            totalValue += getSeverity(i-1);
          }
          _dataValues.put("total", new Integer(totalValue));
      } catch (Exception e) {
          _dataValues.put("total", new Integer(  0));
          _dataValues.put("max severity", new Integer(0));
          _dataValues.put("min severity", new Integer(0));
          _dataValues.put("metric",       new Integer(0));
          _dataValues.remove("severity distribution");
          LogFile.println("Invalid update status received");
          Utility.printStackTrace(e);
      }
    }
  }

  /**
   * Returns -1 when the entry is missing or not an Integer.
   */
  public int getMaxSeverity() {
    int max = -1;
    try {
      Integer value = (Integer)_dataValues.get("max severity");
      max = value.intValue();
    } catch (Exception e) {
          max = -1;
    }
    return(max);
  }

  public int getMinSeverity() {
    int min = -1;
    try {
      Integer value = (Integer)_dataValues.get("min severity");
      min = value.intValue();
    } catch (Exception e) {
          min = -1;
    }
    return(min);
  }

  /**
   * Falls back to 0, unlike the severity and metric getters, which fall back to -1.
   */
  public int getFlash() {
    int flash;

    try {
      Integer value = (Integer)_dataValues.get("flash");
      flash = value.intValue();
    } catch (Exception e) {
      flash = 0;
    }
    return(flash);
  }

  public int getMetric() {
    int metric;

    try {
      Integer value = (Integer)_dataValues.get("metric");
      metric = value.intValue();
    } catch (Exception e) {
      metric = -1;
    }
    return(metric);
  }

  public int getTotal() {
    int total;

    try {
        Integer value = (Integer)_dataValues.get("total");
        total = value.intValue();
    } catch (Exception e) {
        total = -1;
    }
    return(total);
  }

  public  int      severityCount()
    {
    int  lth = 0;
    try {
        Integer[] values = (Integer[])_dataValues.get("severity distribution");
        lth = values.length;
    } catch (Exception e) {
        lth = 0;
    }
    return(lth);
  }

  /**
   * Returns 0 when there is no distribution or the index is out of range.
   */
  public  int      getSeverity(int index)
  {
    int severity = 0;
    try {
        Integer[] values = (Integer[])_dataValues.get("severity distribution");
        severity = values[index];
    } catch (Exception e) {
        severity = 0;
    }

    return(severity);
  }

  // Hashtable used to store the state data
  protected Hashtable _dataValues = null;

  /**
   * A state message is represented by a series of comma separated integer
   * values.  The first set of values MUST be as follows:  Max Severity,
   * Min Severity, Metric, Flash.  The remaining integers are considered
   * to be severity distribution counts.
   */
  static final protected int NUMBER_OF_FIXED_ENTRIES = 4;
  /**
   * Four fixed entries plus at least one distribution count.
   */
  static final protected int MIN_TOKEN_COUNT         = 5;
}
