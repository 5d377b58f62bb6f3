/* Stand-in for the channel SDK (no registry serves it): log levels. */
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG
}
