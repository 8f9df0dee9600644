/*
 * Picks light or dark status-bar icons from a background color by toggling the light-status-bar
 * flag on an Activity's decor view.
 */
package map.android.com.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;

public class SBarUtil {


    /**
     * For example, black has luminance 0.0 and returns true, white has 1.0 and returns false.
     */
    public static boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5f;// 亮度低于一半时返回 true
    }

    public static void updateStatusBarForColor(Context context, int color) {
        // A white background gives false from isLightColor, so true is passed and the light status
        // bar flag is set.
        setStatusBarLight(context, !SBarUtil.isLightColor(color));
    }

    public static void setStatusBarLight(Context context, boolean isLight) {
        if (context instanceof Activity) {
            setDecorLightStatus(((Activity) context).getWindow(), isLight);
        }
    }

    private static void setDecorLightStatus(Window window, boolean light) {
        // Below API 23 nothing changes; the OR and AND-NOT keep the other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = window.getDecorView();
            int flag = view.getSystemUiVisibility();
            if (light) {
                view.setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                view.setSystemUiVisibility(flag & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }

    }

}
