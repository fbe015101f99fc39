/* Stand-in of the host viewer: a series with its images, modality, patient and series UID. */
package lorratec.om.image;

import java.util.List;

public class dicomStudy {

    public static class Patient {
        private final String name;

        public Patient(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final String modality;
    private final Patient patient;
    private final String seriesInstanceUID;
    private final List<dicomImage> images;

    public dicomStudy(String modality, String patientName, String seriesInstanceUID, List<dicomImage> images) {
        this.modality = modality;
        this.patient = new Patient(patientName);
        this.seriesInstanceUID = seriesInstanceUID;
        this.images = images;
    }

    public int getNbSlices() {
        return images.size();
    }

    public dicomImage getDicomImage(int index) {
        return images.get(index);
    }

    public List<dicomImage> getDicomImages() {
        return images;
    }

    public String getModality() {
        return modality;
    }

    public Patient getPatient() {
        return patient;
    }

    public String getSeriesInstanceUID() {
        return seriesInstanceUID;
    }
}
