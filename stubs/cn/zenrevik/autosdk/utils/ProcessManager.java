// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): lists running processes from /proc.
package cn.zenrevik.autosdk.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ProcessManager {

    public static class ProcessInfo {
        public final int pid;
        public final String processName;

        public ProcessInfo(int pid, String processName) {
            this.pid = pid;
            this.processName = processName;
        }
    }

    public static List<ProcessInfo> getRunningProcesses() {
        List<ProcessInfo> processes = new ArrayList<>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return processes;
        }
        for (File dir : dirs) {
            int pid;
            try {
                pid = Integer.parseInt(dir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                byte[] cmdline = Files.readAllBytes(new File(dir, "cmdline").toPath());
                int end = 0;
                while (end < cmdline.length && cmdline[end] != 0) {
                    end++;
                }
                if (end > 0) {
                    processes.add(new ProcessInfo(pid, new String(cmdline, 0, end, StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                // the process ended or is not readable
            }
        }
        return processes;
    }
}
