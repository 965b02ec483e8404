/*
 * Copies an input stream into a file with a 4096-byte buffer and closes both streams in finally.
 */
package com.app.lib.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamCopier {
    private static final String TAG = StreamCopier.class.getSimpleName();

    /**
     * A null input does nothing, so no file is created or truncated. Otherwise the file is
     * overwritten, and read or write errors propagate after both streams are closed. Errors while
     * closing are only printed.
     */
    public static void copyToFile(InputStream inputStream, File destFile)
            throws FileNotFoundException, IOException {
        BufferedOutputStream outputStream = null;
        try {
            if (inputStream != null) {
                outputStream = new BufferedOutputStream(
                        new FileOutputStream(destFile));

                byte[] buf = new byte[4096];
                int readSize;

                while ((readSize = inputStream.read(buf)) > -1) {
                    outputStream.write(buf, 0, readSize);
                }
                outputStream.flush();
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
