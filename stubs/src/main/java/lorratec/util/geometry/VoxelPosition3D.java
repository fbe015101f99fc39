/* Stand-in of the host viewer: a plain 3D position. */
package lorratec.util.geometry;

public class VoxelPosition3D extends Point3D {

    public VoxelPosition3D(double x, double y, double z) {
        super(x, y, z);
    }
}
