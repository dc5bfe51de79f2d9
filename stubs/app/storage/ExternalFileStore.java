// Stand-in for the tracker's file store (app.storage): reads and writes small files in a directory.
package app.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ExternalFileStore {
    private File directory;

    public void setDirectory(String path) {
        this.directory = new File(path);
    }

    /** The file's text, or "" when there is none. */
    public String readFile(String name) throws IOException {
        File file = new File(directory, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    public void writeFile(String name, byte[] content) throws IOException {
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            out.write(content);
        }
    }
}
