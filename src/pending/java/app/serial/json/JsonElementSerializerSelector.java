package app.serial.json;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import model.AlternateEntryValue;
import model.AlternateFieldValue;
import model.EntryValue;
import model.FieldValue;
import model.StructuredEntryValue;
import model.StructuredFieldValue;

import kotlin.jvm.internal.Reflection;

/**
 * Chooses a concrete serializer from the shape of a JSON element, for either the field or the
 * entry family depending on kind.
 */
public final class JsonElementSerializerSelector extends JsonContentPolymorphicSerializer {
    public final int kind;

    // kind 1 selects among EntryValue serializers, any other kind among FieldValue serializers
    public JsonElementSerializerSelector(int i) {
        super(i == 1 ? Reflection.getOrCreateKotlinClass(EntryValue.class) : Reflection.getOrCreateKotlinClass(FieldValue.class));
        this.kind = i;
    }

    @Override
    public DeserializationStrategy selectDeserializer(JsonElement jsonValue) {
        // Kind 0 handles FieldValue and every other kind handles EntryValue, matching the base
        // type passed to the constructor.
        switch (this.kind) {
            case 0:
                // A JsonObject element always maps to the structured form; only non-JsonObject elements fall
                // through to the alternate check.
                if (!(jsonValue instanceof JsonObject)) {
                    if (!(jsonValue instanceof JsonPrimitive)) {
                        // Any element that is neither JsonObject nor JsonPrimitive is rejected here, so a new field
                        // shape needs its own branch.
                        throw new SerializationException("Unsupported JSON element: " + jsonValue);
                    }
                    return (DeserializationStrategy) AlternateFieldValue.Companion.serializer();
                }
                return (DeserializationStrategy) StructuredFieldValue.Companion.serializer();
            default:
                if (!(jsonValue instanceof JsonObject)) {
                    if (!(jsonValue instanceof JsonArray)) {
                        // The entry branch accepts JsonArray rather than JsonPrimitive as its alternate shape and
                        // throws a different exception type than the field branch.
                        throw new UnsupportedOperationException("Unsupported JSON element: " + jsonValue);
                    }
                    return (DeserializationStrategy) AlternateEntryValue.Companion.serializer();
                }
                return (DeserializationStrategy) StructuredEntryValue.Companion.serializer();
        }
    }
}
