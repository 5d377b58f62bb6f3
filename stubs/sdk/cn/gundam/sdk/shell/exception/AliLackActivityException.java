/* Stand-in for the channel SDK (no registry serves it): thrown when no activity was given. */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity was given");
    }
}
