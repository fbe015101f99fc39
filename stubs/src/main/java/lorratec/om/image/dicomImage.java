/* Stand-in of the host viewer: one DICOM image, its header and whether its pixel spacing is known. */
package lorratec.om.image;

public class dicomImage {

    public boolean isInMillimeters;

    private final dicomHeader header;

    public dicomImage(dicomHeader header, boolean isInMillimeters) {
        this.header = header;
        this.isInMillimeters = isInMillimeters;
    }

    public dicomHeader getDicomHeader() {
        return header;
    }
}
