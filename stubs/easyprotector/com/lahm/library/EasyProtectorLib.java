// Stand-in for EasyProtector's com.lahm.library.EasyProtectorLib: the virtual-app check, answered from
// this process as it is: the app runs inside a virtual (dual-app) container when code mapped into it
// comes from the app's package inside another app's private data folder.
package com.lahm.library;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EasyProtectorLib {
    private static final Pattern DATA_DIR = Pattern.compile("^/data/(?:data|user/\\d+)/([^/]+)/");

    /**
     * @param uniqueMsg names the check (the library's own socket test; not needed for this one)
     * @param callback told when the app looks virtualised; may be null
     */
    public static boolean checkIsRunningInVirtualApk(String uniqueMsg, VirtualApkCheckCallback callback) {
        boolean suspect = false;
        try (BufferedReader cmdline = new BufferedReader(new FileReader("/proc/self/cmdline"));
             BufferedReader maps = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String process = cmdline.readLine();
            String pkg = process == null ? "" : process.split("[\u0000:]")[0];
            for (String line; !suspect && !pkg.isEmpty() && (line = maps.readLine()) != null; ) {
                int slash = line.indexOf('/');
                if (slash < 0) continue;
                String path = line.substring(slash);
                Matcher m = DATA_DIR.matcher(path);
                suspect = m.find() && !m.group(1).equals(pkg) && path.contains("/" + pkg);
            }
        } catch (IOException e) {
            return false;
        }
        if (suspect && callback != null) callback.findSuspect();
        return suspect;
    }
}
