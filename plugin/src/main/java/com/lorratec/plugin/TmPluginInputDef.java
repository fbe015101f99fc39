/*
 * Describes one typed plugin input, identified by an id built from its hash code.
 */
package com.lorratec.plugin;

import com.lorratec.plugin.data.TmPluginDataType;

public class TmPluginInputDef {
    String id;
    TmPluginDataType.Type type;
    
    public TmPluginInputDef(TmPluginDataType.Type type) {
        // Upper-case hex of hashCode(), which this class does not override; a hash of 255 gives
        // "0xFF", so ids change between runs.
        this.id = "0x" + Integer.toHexString(hashCode()).toUpperCase();
        this.type = type;
    }
    
    public TmPluginDataType.Type getType() {return type;}
    public String getId() {return id;}
    
    
    public String toString() {
        return (getType() + " (" + getId() + ")");
    }
}
