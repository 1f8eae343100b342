package com.cyrivex.cooler.master.pro.android.cooler.ProcessManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes from /proc. Reads files, so it is called off the main thread.
 */
public class ProcessManager {

    /**
     * The processes whose uid is an app's (android.os.Process.FIRST_APPLICATION_UID or above),
     * leaving out this app's own. Processes that end while being read are skipped.
     */
    public static List<Process> getRunningApps() {
        List<Process> processes = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return processes;
        }
        for (File file : files) {
            if (!file.getName().matches("\\d+")) {
                continue;
            }
            try {
                int uid = readUid(new File(file, "status"));
                if (uid < android.os.Process.FIRST_APPLICATION_UID || uid == android.os.Process.myUid()) {
                    continue;
                }
                String name = readCmdline(new File(file, "cmdline"));
                if (!name.isEmpty()) {
                    processes.add(new Process(name));
                }
            } catch (IOException e) {
                // The process ended meanwhile.
            }
        }
        return processes;
    }

    /**
     * The real uid, the first number on the "Uid:" line.
     */
    private static int readUid(File status) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(status))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        }
        return -1;
    }

    /**
     * The first NUL-ended argument, which for an app process is its package and process name.
     */
    private static String readCmdline(File cmdline) throws IOException {
        StringBuilder name = new StringBuilder();
        try (InputStream in = new FileInputStream(cmdline)) {
            int c;
            while ((c = in.read()) > 0) {
                name.append((char) c);
            }
        }
        return name.toString().trim();
    }

    public static class Process {

        private final String name;

        public Process(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return name;
        }
    }
}
