/*
 * Pairs a label with its value text; a null value is stored as empty text, so getSecond never
 * returns null.
 */
package deviceinfo.nmd.apps.deviceinfo.model;

public class StringPair {
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second == null ? "" : second;
    }

    public String getFirst() { return first; }

    public String getSecond() { return second; }
}
