/* Stand-in for Forge 1.12.2: one typed value or list of a config file, kept as text. */
package net.minecraftforge.common.config;

public class Property {
    /** The type letters written before a property's name in the file. */
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        private final char id;

        Type(char id) {
            this.id = id;
        }

        public char getID() {
            return id;
        }

        /** Unknown letters read as strings, as Forge does. */
        public static Type tryParse(char id) {
            for (Type type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return STRING;
        }
    }

    private final String name;
    final Type type;
    private final boolean isList;
    private String value;
    private String[] values;
    /** Written above the property; Forge never reads comments back from the file. */
    String comment;
    boolean changed;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.isList = false;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.values = values.clone();
        this.type = type;
        this.isList = true;
    }

    public String getName() { return name; }
    public boolean isList() { return isList; }

    public String getString() {
        return value;
    }

    public String[] getStringList() {
        return values.clone();
    }

    public boolean isIntValue() {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int getInt() {
        return Integer.parseInt(value);
    }

    /** The stored number, or {@code defaultValue} when the text is none. */
    public int getInt(int defaultValue) {
        return isIntValue() ? getInt() : defaultValue;
    }

    public boolean isDoubleValue() {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public double getDouble(double defaultValue) {
        return isDoubleValue() ? Double.parseDouble(value) : defaultValue;
    }

    /** Only "true" and "false" (any case) count; other text gives {@code defaultValue}. */
    public boolean getBoolean(boolean defaultValue) {
        return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void set(String value) {
        this.value = value;
        changed = true;
    }

    public void set(int value) {
        set(Integer.toString(value));
    }

    public void set(double value) {
        set(Double.toString(value));
    }

    public void set(String[] values) {
        this.values = values.clone();
        changed = true;
    }
}
