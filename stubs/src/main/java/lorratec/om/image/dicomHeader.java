/* Stand-in of the host viewer: a DICOM header, tag -> value. */
package lorratec.om.image;

import java.util.HashMap;
import java.util.Map;

public class dicomHeader {

    private final Map<Integer, Object> values = new HashMap<>();

    public void put(int tag, Object value) {
        values.put(tag, value);
    }

    public static Object getTlvValue(int tag, dicomHeader header) {
        return header.values.get(tag);
    }
}
