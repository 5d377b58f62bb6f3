/* Stand-in for the channel SDK (no registry serves it): the parameters of a call, by name. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
