/*
 * A screen pixel position stored as doubles, with z fixed at 0.0. getXint and getYint round to the
 * nearest int using Math.round, so 2.5 becomes 3 and -2.5 becomes -2.
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.TmScreenPosition;

public class TmScreenPositionImpl extends Tm3dCoordinatesImpl  implements TmScreenPosition {
    
    public TmScreenPositionImpl(int x, int y) {
        super(x, y, 0.0);
    }

    @Override
    public int getXint() {
        return (int) Math.round(x);
    }
    
    @Override
    public int getYint() {
        return (int) Math.round(y);
    }
    
}
