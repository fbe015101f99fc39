/* Stand-in of the host viewer: the host's wrapper of a VTK image. */
package telemisx.vtk.implementations;

import vtk.vtkImageData;

public class vtkImageDataImpl {

    private final vtkImageData image;

    public vtkImageDataImpl(vtkImageData image) {
        this.image = image;
    }

    public vtkImageData getObject() {
        return image;
    }
}
