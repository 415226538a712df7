/*
 * A typed tree node with a type fixed at construction, a table of named properties and an ordered
 * list of child nodes. getProperty throws NoSuchItemException for a name never set, because the
 * Hashtable holds no null values.
 */
package com.velvedex.ncoweb.nova;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A typed node of named properties and child novas.
 */
public class Nova {

    private String _type;
    private Hashtable _properties = new Hashtable();
    private Vector _novas = new Vector();

    public Nova(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

    public Object getProperty(String name) throws NoSuchItemException {
        Object value = _properties.get(name);
        if (value == null) {
            throw new NoSuchItemException(name);
        }
        return value;
    }

    public void setProperty(String name, Object value) {
        _properties.put(name, value);
    }

    /**
     * Children come back in the order addNova added them.
     */
    public Enumeration getNova() {
        return _novas.elements();
    }

    public void addNova(Nova child) {
        _novas.add(child);
    }
}
