/* Stand-in for Minecraft 1.12.2: the server-side translator; reads the en_us.lang files on the class path. */
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static Map<String, String> entries;

    private static synchronized Map<String, String> entries() {
        if (entries == null) {
            entries = new HashMap<>();
            try {
                for (String domain : new String[]{"minecraft", "openmodularturrets", "omlib"}) {
                    Enumeration<URL> files = I18n.class.getClassLoader().getResources("assets/" + domain + "/lang/en_us.lang");
                    while (files.hasMoreElements()) {
                        read(files.nextElement());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return entries;
    }

    private static void read(URL url) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    // Values are kept as written; Minecraft's loader also turns numeric specifiers
                    // such as %d into %s.
                    entries.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
    }

    public static String translateToLocal(String key) {
        return entries().getOrDefault(key, key);
    }

    public static String translateToLocalFormatted(String key, Object... args) {
        String pattern = translateToLocal(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            // On a bad pattern this gives the pattern alone; Minecraft prefixes it with "Format
            // error: ".
            return pattern;
        }
    }
}
