/* Stand-in of the host viewer: maps voxel indices to patient positions, origin + R * (i*sx, j*sy, k*sz), and back. */
package telemisx.om.image.mpr;

import Jama.Matrix;

import lorratec.util.geometry.PatientPosition3D;
import lorratec.util.geometry.VoxelPosition3D;

public class PatientOrientation {

    private final Matrix directionCosines;
    private final double[] origin;
    private final double[] spacing;

    public PatientOrientation(Matrix directionCosines, double[] origin, double[] spacing) {
        this.directionCosines = directionCosines;
        this.origin = origin;
        this.spacing = spacing;
    }

    public Matrix getImageDirectionCosines() {
        return directionCosines;
    }

    public PatientPosition3D computePatientPosition3D(VoxelPosition3D voxel) {
        Matrix scaled = new Matrix(new double[]{voxel.getX() * spacing[0], voxel.getY() * spacing[1], voxel.getZ() * spacing[2]}, 3);
        double[] p = directionCosines.times(scaled).getColumnPackedCopy();
        return new PatientPosition3D(origin[0] + p[0], origin[1] + p[1], origin[2] + p[2]);
    }

    public VoxelPosition3D computeVoxelPosition3D(PatientPosition3D position) {
        Matrix offset = new Matrix(new double[]{position.getX() - origin[0], position.getY() - origin[1], position.getZ() - origin[2]}, 3);
        double[] v = directionCosines.solve(offset).getColumnPackedCopy();
        return new VoxelPosition3D(v[0] / spacing[0], v[1] / spacing[1], v[2] / spacing[2]);
    }
}
