/*
 * Holds the two endpoint positions of a line and reports its type as TmLine.TYPE. toString prints
 * each endpoint through the endpoint's own toString.
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.TmLine;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPosition;

public class TmLineImpl implements TmLine {
    
    TmPosition firstPoint;
    TmPosition secondPoint;
    
    /**
     * Stores both references as given. A null endpoint is accepted and shows as "null" in
     * toString.
     */
    public TmLineImpl(TmPosition firstPoint, TmPosition secondPoint) {
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
    }

    @Override
    public TmPluginDataType.Type getType() {
        return TmLine.TYPE;
    }
    
    @Override
    public TmPosition getFirstPoint() {
        return firstPoint;
    }

    @Override
    public TmPosition getSecondPoint() {
        return secondPoint;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Line:");
        sb.append(" p1 = ");
        sb.append(firstPoint);
        sb.append(" p2 = ");
        sb.append(secondPoint);
        return sb.toString();
    }
}
