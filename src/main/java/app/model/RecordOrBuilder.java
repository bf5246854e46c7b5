/*
 * Read interface for records, which RecordBuilder implements.
 */
package app.model;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder extends MessageLiteOrBuilder {
}
