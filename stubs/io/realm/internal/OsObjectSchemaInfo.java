// Stand-in for Realm's OsObjectSchemaInfo: a class's name and its properties, a column each.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {
    /** One property; its column key is its position. */
    public static final class Property {
        public final String name;
        public final RealmFieldType type;
        public final boolean primaryKey;
        public final boolean required;
        public final long key;

        Property(String name, RealmFieldType type, boolean primaryKey, boolean required, long key) {
            this.name = name;
            this.type = type;
            this.primaryKey = primaryKey;
            this.required = required;
            this.key = key;
        }
    }

    private final String className;
    final List<Property> properties;

    private OsObjectSchemaInfo(String className, List<Property> properties) {
        this.className = className;
        this.properties = properties;
    }

    public String getClassName() {
        return className;
    }

    public Property getProperty(String name) {
        for (Property property : properties) {
            if (property.name.equals(name)) {
                return property;
            }
        }
        throw new IllegalArgumentException("Property '" + name + "' is not in class '" + className + "'.");
    }

    public static final class Builder {
        private final String className;
        private final List<Property> properties;

        /**
         * Drops the embedded flag, which Realm keeps for the class.
         */
        public Builder(String javaClassName, String className, boolean embedded, int persistedProperties, int computedProperties) {
            this.className = className;
            this.properties = new ArrayList<>(persistedProperties);
        }

        /** Adds a persisted property. */
        public Builder c(String javaName, String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
            // The key is the property's position in the list, and indexed is ignored; Realm takes
            // column keys from its native store and indexes indexed properties.
            properties.add(new Property(name, type, primaryKey, required, properties.size()));
            return this;
        }

        /** Builds the schema. */
        public OsObjectSchemaInfo d() {
            return new OsObjectSchemaInfo(className, properties);
        }
    }
}
