// Rewrites a jar's classes from one package prefix to another into a class folder (java Relocate.java IN OUT FROM TO).
// Used for Glide 3.7.0, whose published jar names android.support.v4.app.* where this app has androidx.fragment.app.*.
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Relocate {
    public static void main(String[] a) throws IOException {
        // Both prefixes become internal names with a trailing slash, so "a.b" gives "a/b/", which
        // matches "a/b/C" but not "a/bc/D".
        String from = a[2].replace('.', '/') + "/", to = a[3].replace('.', '/') + "/";
        Remapper r = new Remapper() {
            // Names outside the prefix come back unchanged.
            @Override public String map(String name) { return name.startsWith(from) ? to + name.substring(from.length()) : name; }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Resources and directory entries are skipped and not copied to the output.
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                // With flags 0, no frames or max sizes are recomputed, so the values read in are
                // written back as they were.
                ClassWriter w = new ClassWriter(0);
                // readAllBytes reads only the current entry's data.
                new ClassReader(in.readAllBytes()).accept(new ClassRemapper(w, r), 0);
                Path out = Paths.get(a[1], e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, w.toByteArray());
            }
        }
    }
}
