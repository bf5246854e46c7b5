package app.model;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of MessageRecord, started from its default instance. */
public final class RecordBuilder extends GeneratedMessageLite.Builder<MessageRecord, RecordBuilder> implements RecordOrBuilder {
    RecordBuilder() {
        super(MessageRecord.getDefaultInstance());
    }
}
