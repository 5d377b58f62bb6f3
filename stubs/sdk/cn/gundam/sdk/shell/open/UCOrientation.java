/* Stand-in for the channel SDK (no registry serves it): screen orientations. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
