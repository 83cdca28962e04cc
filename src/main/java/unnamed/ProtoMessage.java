/*
 * Contract for a message that writes itself to a CodedOutputStream and reports its serialized
 * size, with builders that merge input and build messages.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface ProtoMessage extends il5 {
   void writeTo(CodedOutputStream output) throws IOException;

   int getSerializedSize();

   Builder newBuilderForType();

   Builder toBuilder();

   public interface Builder extends Cloneable, il5 {
      Builder mergeFrom(xk5 input, yk5 extensionRegistry) throws IOException;

      ProtoMessage build();
   }
}
