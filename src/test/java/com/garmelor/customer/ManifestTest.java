/*
 * Parses src/main/AndroidManifest.xml with a namespace-aware DOM parser and tests it two ways. The
 * first finds the activities whose intent filters name both the MAIN action and the LAUNCHER
 * category, and expects exactly LauncherActivity. The second scans every Java source under
 * src/main/java for class literals, resolves each simple name to a class through the file's
 * imports and package, and collects the Activity and Service subclasses whose names the manifest
 * does not declare.
 */
package com.garmelor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An activity or service the code starts but the manifest lacks fails only at run time, so this
 * reads the manifest and checks every Activity/Service class literal in src/main/java against it
 * (classes not on the class path are skipped: nothing can start them).
 */
public class ManifestTest {

    /**
     * The namespace URI of the android: prefix; getAttributeNS needs it to read android:name.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * MULTILINE makes the caret match at the start of every line, so each import line is found
     * wherever it stands in the file.
     */
    private static final Pattern IMPORT = Pattern.compile("^import\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    private static final Pattern PACKAGE = Pattern.compile("^package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    /**
     * Only a capitalised simple name right before .class is captured, so a qualified literal
     * yields only its last segment, which resolve then looks up.
     */
    private static final Pattern CLASS_LITERAL = Pattern.compile("\\b([A-Z]\\w*)\\.class\\b");

    private static Document manifest() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getAttributeNS would find no android:name attributes, and
        // both tests would see only empty names.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"));
    }

    private static Set<String> declared(Document doc, String tag) {
        Set<String> names = new TreeSet<>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            // The names are kept exactly as the attribute gives them, and the TreeSet sorts them
            // and drops duplicates.
            names.add(((Element) nodes.item(i)).getAttributeNS(ANDROID, "name"));
        }
        return names;
    }

    @Test
    public void launcherIsLauncherActivity() throws Exception {
        List<String> launchers = new ArrayList<>();
        NodeList activities = manifest().getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            String filters = "";
            // The wildcard lists every descendant element of the activity, its actions and
            // categories included.
            NodeList children = activity.getElementsByTagName("*");
            for (int k = 0; k < children.getLength(); k++) {
                // Each name is followed by a space, so the contains checks below that end in a
                // space match whole names and not a longer name that starts the same way.
                filters += ((Element) children.item(k)).getAttributeNS(ANDROID, "name") + " ";
            }
            if (filters.contains("android.intent.action.MAIN ")
                    && filters.contains("android.intent.category.LAUNCHER ")) {
                launchers.add(activity.getAttributeNS(ANDROID, "name"));
            }
        }
        List<String> expected = new ArrayList<>();
        expected.add("com.garmelor.customer.main.mvp.view.LauncherActivity");
        // A list is compared, not a set, so a second launcher activity, or none at all, fails this
        // check.
        assertEquals(expected, launchers);
    }

    @Test
    public void everyActivityAndServiceTheCodeNamesIsDeclared() throws Exception {
        Document doc = manifest();
        Set<String> activities = declared(doc, "activity");
        Set<String> services = declared(doc, "service");
        Set<String> missing = new TreeSet<>();
        List<Path> sources;
        // The walk is closed by try-with-resources once the paths have been collected into a list.
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            sources = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        // Run from the wrong directory, the walk would find nothing and the check would pass with
        // nothing checked; this assertion prevents that.
        assertTrue(sources.size() > 0);
        for (Path source : sources) {
            String text = new String(Files.readAllBytes(source), StandardCharsets.UTF_8);
            Matcher literal = CLASS_LITERAL.matcher(text);
            while (literal.find()) {
                Class<?> type = resolve(text, literal.group(1));
                if (type == null) {
                    continue;
                }
                // isAssignableFrom accepts subclasses too, and Activity is tested first, so a
                // class is held against the activity list or the service list, never both.
                if (android.app.Activity.class.isAssignableFrom(type)) {
                    if (!activities.contains(type.getName())) {
                        missing.add(type.getName());
                    }
                } else if (android.app.Service.class.isAssignableFrom(type)) {
                    if (!services.contains(type.getName())) {
                        missing.add(type.getName());
                    }
                }
            }
        }
        // The sets are compared by their elements, and the sorted set of missing classes lists
        // them all at once in the failure message.
        assertEquals("not declared in AndroidManifest.xml", new TreeSet<String>(), missing);
    }

    /**
     * The class a simple name stands for in a source file: its import, its package, or a
     * wildcard import; null when it isn't on the class path.
     */
    private static Class<?> resolve(String text, String simpleName) {
        // Explicit imports come first, then the file's own package, then wildcard imports, which
        // is the precedence Java's own name lookup gives them.
        List<String> candidates = new ArrayList<>();
        List<String> wildcards = new ArrayList<>();
        Matcher imports = IMPORT.matcher(text);
        while (imports.find()) {
            String name = imports.group(1);
            if (name.endsWith("." + simpleName)) {
                candidates.add(name);
            } else if (name.endsWith(".*")) {
                // An import of a.b.* gives the candidate a.b. followed by the simple name; the
                // star is cut off and the name put in its place.
                wildcards.add(name.substring(0, name.length() - 1) + simpleName);
            }
        }
        Matcher pkg = PACKAGE.matcher(text);
        if (pkg.find()) {
            candidates.add(pkg.group(1) + "." + simpleName);
        }
        candidates.addAll(wildcards);
        for (String candidate : candidates) {
            try {
                // Loading without initialising keeps static initialisers from running; a class
                // that cannot be linked counts as absent, like one that cannot be found.
                return Class.forName(candidate, false, ManifestTest.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                // not this one
            }
        }
        return null;
    }
}
