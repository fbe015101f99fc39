/* Stand-in of the host viewer: the volume of an MPR window, a real VTK image with its rescale and orientation. */
package telemisx.om.image.mpr;

import Jama.Matrix;

import lorratec.util.geometry.Point3D;

import telemisx.vtk.implementations.vtkImageDataImpl;

import vtk.vtkImageData;

public class VoxelData {

    /** The spacing of the volume, in millimetres. */
    public static class PixelSize extends Point3D {
        PixelSize(double[] spacing) {
            super(spacing[0], spacing[1], spacing[2]);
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
