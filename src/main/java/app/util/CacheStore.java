package app.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files kept in two folders under the temporary folder, which Android sets to the app's
 * cache folder.
 */
public class CacheStore {
    /**
     * Both paths are fixed when the class loads, from java.io.tmpdir at that moment.
     */
    public static final String CACHE_DIR = System.getProperty("java.io.tmpdir") + File.separator + "ad_cache";
    public static final String STORE_PATH = System.getProperty("java.io.tmpdir") + File.separator + "ad_store";

    /**
     * The file's text, or null when there is no such file.
     */
    public static Object read(String dir, String file) {
        File f = new File(dir, file);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            // A file shorter than its recorded length makes readFully fail, which returns null
            // like any other read error.
            byte[] data = new byte[(int) f.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(String dir, String file, Object value) throws IOException {
        // The folder is made on first write. An existing file is overwritten, and a null value is
        // stored as the text "null".
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, file))) {
            out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        }
    }
}
