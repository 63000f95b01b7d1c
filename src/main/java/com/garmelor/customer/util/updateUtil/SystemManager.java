/*
 * Static helpers that run shell commands. RootCommand pipes one command into an su process and
 * returns its exit code, and setPermission runs chmod with mode 777 on a path without waiting for
 * it to finish.
 */
package com.garmelor.customer.util.updateUtil;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;

public class SystemManager {
    public static int RootCommand(String command){
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // The trailing exit line ends the su shell, so waitFor below can return once the
            // command is done.
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            int i = process.waitFor();
            Log.d("SystemManager","i:"+i);
            return i;
        }catch (Exception e){
            Log.d("SystemManager",e.getMessage());
            // Any failure returns -1, including the case where exec cannot start su at all.
            return -1;
        }finally {
            try {
                if(os != null) {
                    os.close();
                }
                process.destroy();
            }catch (Exception e){
            }
        }
    }


    public static void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            // The Process is not awaited and its exit code is not read, so the mode change may
            // still be in progress when this method returns.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
