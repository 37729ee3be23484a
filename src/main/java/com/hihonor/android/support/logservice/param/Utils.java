package com.hihonor.android.support.logservice.param;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a log archive into slices for upload.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * Cuts the file into pieces of at most size bytes, written as NAME.0, NAME.1 ... under outDir,
     * and returns their paths in order; a file that fits in one piece is returned as it is.
     */
    public static List<String> splitFileBySize(File file, long size, String outDir) {
        List<String> parts = new ArrayList<>();
        if (file.length() <= size) {
            parts.add(file.getPath());
            return parts;
        }
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return parts;
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int index = 0;
            long remaining = file.length();
            while (remaining > 0) {
                File part = new File(dir, file.getName() + "." + index++);
                long left = Math.min(size, remaining);
                try (OutputStream out = new FileOutputStream(part)) {
                    while (left > 0) {
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        left -= read;
                        remaining -= read;
                    }
                }
                parts.add(part.getPath());
            }
        } catch (IOException e) {
            parts.clear();
        }
        return parts;
    }
}
