/* Stand-in of the host viewer: the volume units that measures are shown in. */
package lorratec.om.image.volume.enums;

public enum VolumeUnit {
    CUBIC_CENTIMETER("cm\u00b3");

    private final String label;

    VolumeUnit(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
