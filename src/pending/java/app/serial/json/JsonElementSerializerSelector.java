package app.serial.json;

import D4.j;

import H4.O_2;

import I4.A_2;
import I4.E_2;
import I4.f_2;
import I4.n_2;

import model.AlternateEntryValue;
import model.AlternateFieldValue;
import model.EntryValue;
import model.FieldValue;
import model.StructuredEntryValue;
import model.StructuredFieldValue;

import g4.q_2;

/**
 * Chooses a concrete serializer from the shape of a JSON element, for either the field or the
 * entry family depending on kind.
 */
public final class JsonElementSerializerSelector extends O_2 {
    public final int kind;

    // kind 1 selects among EntryValue serializers, any other kind among FieldValue serializers
    public JsonElementSerializerSelector(int i) {
        super(i == 1 ? q_2.a(EntryValue.class) : q_2.a(FieldValue.class));
        this.kind = i;
    }

    @Override
    public D4.a_2 g(n_2 jsonValue) {
        // Kind 0 handles FieldValue and every other kind handles EntryValue, matching the base
        // type passed to the constructor.
        switch (this.kind) {
            case 0:
                // An E_2 element always maps to the structured form; only non-E_2 elements fall
                // through to the alternate check.
                if (!(jsonValue instanceof E_2)) {
                    if (!(jsonValue instanceof f_2)) {
                        // Any element that is neither E_2 nor f_2 is rejected here, so a new field
                        // shape needs its own branch.
                        throw new j("Unsupported JSON element: " + jsonValue);
                    }
                    return (D4.a_2) AlternateFieldValue.Companion.serializer();
                }
                return (D4.a_2) StructuredFieldValue.Companion.serializer();
            default:
                if (!(jsonValue instanceof E_2)) {
                    if (!(jsonValue instanceof A_2)) {
                        // The entry branch accepts A_2 rather than f_2 as its alternate shape and
                        // throws a different exception type than the field branch.
                        throw new UnsupportedOperationException("Unsupported JSON element: " + jsonValue);
                    }
                    return (D4.a_2) AlternateEntryValue.Companion.serializer();
                }
                return (D4.a_2) StructuredEntryValue.Companion.serializer();
        }
    }
}
