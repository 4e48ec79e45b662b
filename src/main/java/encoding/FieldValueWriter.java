package encoding;

import java.io.IOException;

public interface FieldValueWriter {

    /**
     * Write boolean value of field in the descriptor
     */
    FieldValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    /**
     * Write int value of field in the descriptor
     */
    FieldValueWriter writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    /**
     * Write long value of field in the descriptor
     */
    FieldValueWriter writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    /**
     * Write Object Specified by the value given of field in the descriptor
     */
    FieldValueWriter writeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
