/*
 * Protocol buffer lite message with a string label, an int flags field, a repeated list, a map, a
 * byte payload and two more ints. The static block builds the one default instance and registers
 * it with the protobuf runtime. dynamicMethod answers the runtime's requests for message info,
 * fresh instances, builders and that default.
 */
package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapFieldLite;

public final class MessageRecord extends GeneratedMessageLite<MessageRecord, RecordBuilder> implements RecordOrBuilder {
    private static final MessageRecord DEFAULT_INSTANCE;

    static {
        MessageRecord messageRecord = new MessageRecord();
        DEFAULT_INSTANCE = messageRecord;
        // Registering maps the class to its default instance, so the runtime can find it when it
        // parses or builds this type.
        GeneratedMessageLite.registerDefaultInstance(MessageRecord.class, messageRecord);
    }

    private String label_ = "";
    private int flags_;
    private Internal.ProtobufList<?> items_ = emptyProtobufList();
    private MapFieldLite<?, ?> entries_ = MapFieldLite.emptyMapField();
    private ByteString payload_ = ByteString.EMPTY;
    private int size_;
    private int bits_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {

        // Dispatches on the MethodToInvoke ordinal; any ordinal without a case, such as 1, reaches
        // the final return and yields null.
        switch (method.ordinal()) {
            case 0:
                // Ordinal 0 asks for the memoized initialization state; returning 1 reports the
                // message as initialized.
                return (byte) 1;
            case 2:
                Object[] info = new Object[]{
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    FieldInfo.class,
                    ""
                };
                // Pairs the field-description array with the default instance so the runtime can
                // build this message's schema.
                return newMessageInfo(DEFAULT_INSTANCE,
                    "",
                    info);
            case 3:
                return new MessageRecord();
            case 4:
                return new RecordBuilder();
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public static MessageRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
