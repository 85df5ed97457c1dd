package cn.ixtetia.otgame.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File moves and copies. Failures are printed, not thrown.
 */
public class FileKit {

    /**
     * Moves src into destDir under its own name, creating destDir if needed.
     */
    public static void moveFile(File src, File destDir) {
        destDir.mkdirs();
        File dest = new File(destDir, src.getName());
        // renameTo fails across file systems; copy and delete then
        if (!src.renameTo(dest)) {
            copyFile(src, dest);
            src.delete();
        }
    }

    /**
     * Copies src to dest, creating dest's folder if needed.
     */
    public static void copyFile(File src, File dest) {
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
