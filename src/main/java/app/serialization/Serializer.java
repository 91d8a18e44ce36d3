/*
 * Converts objects to strings and back, with one method for each direction.
 */
package app.serialization;

public interface Serializer {
    Object deserialize(String data);

    String serialize(Object obj);
}
