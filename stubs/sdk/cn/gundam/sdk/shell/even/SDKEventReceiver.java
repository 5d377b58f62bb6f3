/* Stand-in for the channel SDK (no registry serves it): base of an event receiver, whose
 * @Subscribe(event = N) methods UCGameSdk calls. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
