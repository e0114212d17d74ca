// Build step (run by Maven in generate-sources): turns the AAR dependencies into class-path jars and
// links the Android resources with Debian's aapt, writing R and the resource package Robolectric reads.
//
//   java tools/AndroidRes.java key=value ...
//     aars      folder of AARs copied by dependency:copy-dependencies (groupId.artifactId-version.aar)
//     jars      where each AAR's classes.jar (+ libs/*.jar) is written as groupId.artifactId-version.jar
//     work      scratch folder
//     manifest  the module's AndroidManifest.xml
//     res       the module's res folders, ';'-separated, first wins (its own, then its libraries')
//     assets    asset folders, ';'-separated, first wins
//     androidAll  the android-all jar (for the framework ids that framework-res.apk lacks)
//     framework   framework-res.apk
//     rjava     output folder for R.java
//     testConfig  the test_config.properties for Robolectric
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
    /**
     * Holds the key=value arguments parsed at the start of main; every other method reads its
     * settings from here, so main must fill it first.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Splits at the first '=', so "res=a;b=c" gives key res and value "a;b=c"; a repeated key
        // keeps its last value.
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path work = Paths.get(arg.get("work"));
        // Clearing the scratch folder first keeps unpacked AARs and res copies from an earlier run
        // out of this link.
        deleteTree(work);
        Files.createDirectories(work);
        Path jars = Paths.get(arg.get("jars"));
        Files.createDirectories(jars);

        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        int n = 0;
        // Each existing res folder gets a numbered copy under work/res/n. The module's own folders
        // come first, so the -S order below keeps the first-wins rule. Blank or missing entries
        // are skipped and use no number.
        for (String r : arg.get("res").split(";")) if (!r.isBlank() && Files.isDirectory(Paths.get(r))) resDirs.add(fixRes(Paths.get(r), work.resolve("res/" + n++)));
        Path aarDir = Paths.get(arg.get("aars"));
        List<Path> aars;
        try (Stream<Path> s = Files.exists(aarDir) ? Files.list(aarDir) : Stream.empty()) {
            // Sorting keeps the jar and res numbering the same from run to run; a missing aars
            // folder gives an empty list.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve("aar/" + name);
            unzip(aar, out);
            writeJar(out, jars.resolve(name + ".jar"));
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) resDirs.add(fixRes(res, work.resolve("res/" + n++)));
            Path rtxt = out.resolve("R.txt");
            // Only AARs whose R.txt has content count as resource libraries; writeR later gives
            // each of their packages an R.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) libPackages.add(manifestPackage(out.resolve("AndroidManifest.xml")));
        }

        Path assets = work.resolve("assets");
        Files.createDirectories(assets);
        // copyTree without overwrite keeps a file already copied from an earlier folder, which is
        // the first-wins rule for assets.
        for (String a : arg.getOrDefault("assets", "").split(";")) if (!a.isBlank()) copyTree(Paths.get(a), assets, false);

        // The shim must exist before linking because it is passed to aapt as a second -I include
        // next to framework-res.apk.
        Path shim = buildShim(work.resolve("shim"));
        String pkg = manifestPackage(Paths.get(arg.get("manifest")));
        Path rjava = Paths.get(arg.get("rjava"));
        deleteTree(rjava);
        Files.createDirectories(rjava);
        Path apk = work.resolve("resources.ap_");
        // -m writes R.java under package folders inside -J, which writeR relies on.
        // --auto-add-overlay lets later -S folders add resources that the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", arg.get("manifest"), "-I", arg.get("framework"), "-I", shim.toString(),
                "-J", rjava.toString(), "-F", apk.toString(), "-A", assets.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        run(cmd);
        // Runs after aapt because it rewrites the R.java that aapt just produced.
        writeR(rjava, pkg, libPackages);

        Path cfg = Paths.get(arg.get("testConfig"));
        Files.createDirectories(cfg.getParent());
        // The paths are written absolute, so they don't depend on the directory the tests run
        // from.
        Files.writeString(cfg, "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    // ---- AARs ----
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path ends up outside `to`, such as ../x, is skipped.
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // ZipInputStream stops at the end of the current entry, so only that entry's bytes
                // are copied.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void writeJar(Path aar, Path jar) throws IOException {
        List<Path> parts = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) parts.add(aar.resolve("classes.jar"));
        Path libs = aar.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(parts::add); }
        Set<String> seen = new HashSet<>();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(jar))) {
            for (Path part : parts) try (ZipInputStream in = new ZipInputStream(Files.newInputStream(part))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !seen.add(e.getName())) continue;
                    // A fresh entry with only the name is used, so sizes and compression recorded
                    // in the source are not carried over to the re-deflated data.
                    out.putNextEntry(new ZipEntry(e.getName()));
                    in.transferTo(out);
                    out.closeEntry();
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // A regex over the raw text, not an XML parse: the first package="…" found wins, and null
        // comes back if there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- resources that Debian's aapt (Android 10) can't read as they are ----
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static Path fixRes(Path from, Path to) throws IOException {
        // Works on a copy, so the rewrites never touch the source folders. Macros are gathered in
        // a first pass over every XML file, then applied in a second pass, so a macro can be used
        // in a file read before the one that defines it. Macros are shared only within one res
        // folder.
        copyTree(from, to, true);
        Map<String, String> macros = new HashMap<>();
        List<Path> xml;
        // The file list is collected up front so the walk's stream is closed before files are
        // rewritten.
        try (Stream<Path> s = Files.walk(to)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path p : xml) {
            Matcher m = MACRO.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xml) {
            String s = Files.readString(p), o = s;
            // Any folder whose name starts with values counts, such as values, values-night or
            // values-v21.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = MACRO.matcher(s).replaceAll("");
                // Both the self-closing and the empty-body forms of <id> become <item type="id">.
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Both attribute orders are handled: format is dropped from android: attr
                // declarations whether it follows name or comes before it.
                s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "$1$2");
                // <dimen name="w">50%</dimen> becomes <item type="dimen" name="w"
                // format="fraction">50%</item>.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            } else {
                // In layouts and other non-values files, every @id reference becomes @+id, so an
                // id used before any declaration is created instead of failing.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Macro uses are inlined both as element text (@macro/m<) and as a whole attribute
            // value ("@macro/m"). For example, with m = @string/a, "@macro/m" becomes "@string/a".
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            // Only files whose text changed are written back.
            if (!s.equals(o)) Files.writeString(p, s);
        }
        return to;
    }

    // ---- the framework resources that framework-res.apk (API 29) lacks, with android-all's ids ----
    static Path buildShim(Path dir) throws Exception {
        // have holds type/name for every resource framework-res already has, with dots turned into
        // underscores to match R field names. typeByte maps each type to its type byte there.
        Set<String> have = new HashSet<>();
        Map<String, Integer> typeByte = new HashMap<>();
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:(\\w+)/(\\S+):");
        for (String line : capture(List.of("aapt", "dump", "resources", arg.get("framework"))).split("\n")) {
            Matcher m = spec.matcher(line);
            if (!m.find()) continue;
            have.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
            // The type byte is bits 16–23 of the id; for example, 0x01040012 gives 0x04.
            typeByte.put(m.group(2), (int) (Long.parseLong(m.group(1), 16) >> 16 & 0xff));
        }
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // A null parent means android.R is looked up only in the android-all jar.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "style", "string", "integer", "bool", "drawable", "id")) {
                Class<?> c = cl.loadClass("android.R$" + type);
                for (Field f : c.getFields()) {
                    // Non-int fields and resources that framework-res already has are skipped.
                    if (f.getType() != int.class || have.contains(type + "/" + f.getName())) continue;
                    int id = f.getInt(null);
                    // An id is kept only if its package byte is 0x01 and its type byte equals
                    // framework-res's for that type. Types that framework-res lacks are skipped
                    // entirely.
                    if (typeByte.get(type) == null || (id >> 16 & 0xff) != typeByte.get(type) || (id >>> 24) != 1) continue;
                    // Style fields use underscores, but style resources are dotted, so Theme_X
                    // becomes Theme.X.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    // Each missing resource gets a placeholder value. attr gets a broad format
                    // list so any use of it parses.
                    values.append(switch (type) {
                        case "attr" -> "<attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";
                        case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
                        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                        case "style" -> "<style name=\"" + name + "\"/>";
                        case "string" -> "<string name=\"" + name + "\">" + name + "</string>";
                        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                        case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
                        default -> "<item type=\"id\" name=\"" + name + "\"/>";
                    }).append('\n');
                    // public.xml pins each placeholder to android-all's own id, so R references
                    // resolve to the same numbers.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                }
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        // The package is android, so the shim's resources are referenced as android:….
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-shim.apk");
        // -x asks aapt for extending (non-application) ids, which the 0x01-package ids in
        // public.xml need.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // ---- R: the module's own, with javadoc dropped and nested classes open; each library package extends it ----
    static void writeR(Path rjava, String pkg, Set<String> libPackages) throws IOException {
        Path r = rjava.resolve(pkg.replace('.', '/') + "/R.java");
        // Removes javadoc and blank lines and drops final from the nested classes, so the library
        // R classes below can extend them.
        String s = Files.readString(r).replaceAll("(?s)/\\*\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n")
                .replace("public static final class", "public static class");
        Files.writeString(r, s);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(s);
        while (m.find()) types.add(m.group(1));
        // Each library package gets an R whose nested classes extend the module's. Code that uses
        // lib.R.id.x then reaches the module's inherited static field with the merged id. The
        // module's own package and null are skipped.
        for (String lib : libPackages) {
            if (lib == null || lib.equals(pkg)) continue;
            StringBuilder b = new StringBuilder("package " + lib + ";\npublic final class R {\n");
            for (String t : types) b.append("  public static final class ").append(t).append(" extends ").append(pkg).append(".R.").append(t).append(" {}\n");
            Path out = rjava.resolve(lib.replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b + "}\n");
        }
    }

    // ---- files and processes ----
    static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // The relative part is resolved as a string, so the target path is built on to's
                // file system.
                Path t = to.resolve(from.relativize(p).toString());
                // Files.walk lists a directory before its contents, so the target folder always
                // exists before its files are copied.
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else if (overwrite || !Files.exists(t)) Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // Merging stderr into stdout and reading it all before waitFor keeps the child from
        // blocking on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Blank lines and lines containing "entry count inconsistent" are left out of what is
        // shown.
        String shown = Arrays.stream(out.split("\n")).filter(l -> !l.contains("entry count inconsistent") && !l.isBlank()).collect(Collectors.joining("\n"));
        // A nonzero exit throws, carrying the full command and the filtered output.
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd) + "\n" + shown);
        // At most 4000 characters are printed, with "..." marking a cut.
        if (!shown.isBlank()) System.out.println(shown.length() > 4000 ? shown.substring(0, 4000) + "..." : shown);
    }

    static String capture(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The exit code is ignored; the output is returned whatever the outcome.
        p.waitFor();
        return out;
    }
}
