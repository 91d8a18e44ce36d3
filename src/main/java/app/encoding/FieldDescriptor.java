/*
 * Pairs a field name with a property map and compares by value: two descriptors are equal when
 * both the name and the map are equal, and hashCode combines them as name hash times 31 plus map
 * hash.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

  public final String name;
  public final Map properties;

  /**
   * Passes the fixed value 18 and the name to M1.c_2; unlike of, it does not build a
   * FieldDescriptor.
   */
  public static M1.c_2 ofProto(String name) {
    return new M1.c_2(18, name);
  }

  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    } else {
      return this.name.equals(((FieldDescriptor)obj).name) && this.properties.equals(((FieldDescriptor)obj).properties);
    }
  }

  public int hashCode() {
    return this.name.hashCode() * 31 + this.properties.hashCode();
  }

  public String toString() {
    // Prints the map's values but not its keys, so two unequal descriptors can print the same
    // text.
    return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
  }
}
