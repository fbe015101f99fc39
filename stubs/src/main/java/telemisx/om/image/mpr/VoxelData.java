/* Stand-in of the host viewer: the volume of an MPR window, a real VTK image with its rescale and orientation. */
package telemisx.om.image.mpr;

import Jama.Matrix;

import telemisx.vtk.implementations.vtkImageDataImpl;

import vtk.vtkImageData;

public class VoxelData {

    /** The spacing of the volume, in millimetres. */
    public static class PixelSize {
        private final double[] spacing;

        PixelSize(double[] spacing) {
            this.spacing = spacing;
        }

        public double getX() {
            return spacing[0];
        }

        public double getY() {
            return spacing[1];
        }

        public double getZ() {
            return spacing[2];
        }
    }

    private final vtkImageDataImpl output;
    private final Double rescaleSlope;
    private final Double rescaleIntercept;
    private final PatientOrientation patientOrientation;

    public VoxelData(vtkImageData image, Double rescaleSlope, Double rescaleIntercept, Matrix directionCosines) {
        this.output = new vtkImageDataImpl(image);
        this.rescaleSlope = rescaleSlope;
        this.rescaleIntercept = rescaleIntercept;
        this.patientOrientation = new PatientOrientation(directionCosines, image.GetOrigin(), image.GetSpacing());
    }

    public Object getOutput() {
        return output;
    }

    public PixelSize getPixelSize() {
        return new PixelSize(output.getObject().GetSpacing());
    }

    public Double getRescaleSlope() {
        return rescaleSlope;
    }

    public Double getRescaleIntercept() {
        return rescaleIntercept;
    }

    public PatientOrientation getPatientOrientation() {
        return patientOrientation;
    }
}
