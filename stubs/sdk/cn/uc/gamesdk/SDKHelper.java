/* Stand-in for the channel SDK's helper (no registry serves it): tells a background process apart. */
package cn.uc.gamesdk;

import android.app.Application;
import android.content.Context;

public class SDKHelper {

    /** true in a process other than the application's main one (a ":remote" process, say) */
    public static boolean isBackground(Context context) {
        String process = Application.getProcessName();
        return process != null && !process.equals(context.getPackageName());
    }
}
