/*
 * Holds five fixed integer attribute identifiers in one public static array.
 */
package deviceinfo.nmd.apps.deviceinfo;

public final class AttrIds {
  public static final int[] attrIds = new int[]{ 2130968653, 2130968656, 2130968974, 2130968975, 2130969541 };
}
