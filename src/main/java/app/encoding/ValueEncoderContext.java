/*
 * Declares a sink that takes one named value per call, keyed by a FieldDescriptor, with one add
 * method per value kind; each returns a context so calls can be chained, and each may throw
 * IOException.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoderContext {

  ValueEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

  ValueEncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

  ValueEncoderContext addDouble(FieldDescriptor fieldDescriptor, double value) throws IOException;

  ValueEncoderContext addObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;

  ValueEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;
}
