package app.model;

public final class MessageRecord extends GeneratedMessageBase implements RecordOrBuilder {
    private static final MessageRecord DEFAULT_INSTANCE;

    static {
        MessageRecord messageRecord = new MessageRecord();
        DEFAULT_INSTANCE = messageRecord;
        GeneratedMessageBase.registerDefaultInstance(MessageRecord.class, messageRecord);
    }

    private String label_ = "";
    private int flags_;
    private ProtoList items_ = ProtoLists.EMPTY;
    private MapType entries_ = MapFactory.EMPTY;
    private ByteString payload_ = ByteString.EMPTY;
    private int size_;
    private int bits_;

    @Override
    public final Object invoke(int method, Object arg0, Object arg1) {

        switch (method - 1) {
            case 0:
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
                return new RawMessageInfo(DEFAULT_INSTANCE,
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
