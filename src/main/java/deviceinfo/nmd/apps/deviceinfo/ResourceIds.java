/*
 * Exposes a single integer resource identifier as a public compile-time constant.
 */
package deviceinfo.nmd.apps.deviceinfo;

public final class ResourceIds {
  public static final int titleResId = 2131362084;
}
