package app.model;

/** Named by MessageRecord's message info only. */
public final class FieldInfo {
}
