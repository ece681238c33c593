/* Stand-in for Forge 1.12.2: which classes carry which annotations, found by scanning the class path. */
package net.minecraftforge.fml.common.discovery;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ASMDataTable {
    /**
     * Keeps only the class name; Forge's entries also carry the member name and annotation values.
     */
    public static final class ASMData {
        private final String className;

        public ASMData(String className) {
            this.className = className;
        }

        public String getClassName() { return className; }
    }

    private final Map<String, Set<ASMData>> byAnnotation = new HashMap<>();

    public void addASMData(String annotationName, String className) {
        byAnnotation.computeIfAbsent(annotationName, k -> new LinkedHashSet<>()).add(new ASMData(className));
    }

    public Set<ASMData> getAll(String annotationName) {
        return Collections.unmodifiableSet(byAnnotation.getOrDefault(annotationName, Collections.emptySet()));
    }
}
