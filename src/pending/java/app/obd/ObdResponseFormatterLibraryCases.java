/*
 * Library copy, not compiled: the variants of the R8-merged lambda class behind ObdResponseFormatter that are
 * Ktor's CaseInsensitiveMap entry lambdas (4, 5) and kotlinx.serialization lambdas (1; 8: the JsonElement
 * descriptor). They need those libraries' private classes; the libraries run their own copies and nothing in
 * the app creates these variants. Kept as decompiled; ObdResponseFormatter keeps the rest.
 */
package app.obd;

import app.checks.NullChecks;
import app.fn.Transform;
import app.lang.UnitValue;
import app.messages.TextResponse;
import app.obd.codec.HexCodec;
import app.serial.descriptors.SerialDescriptorBuilder;
import app.serial.json.DescriptorBuilderLambda;
import app.serial.json.FunctionAdapter;
import app.util.EntryPair;
import app.util.TypedKey;
import java.util.Map;

public final class ObdResponseFormatterLibraryCases implements Transform {
    public final int variant;

    public ObdResponseFormatterLibraryCases(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 1:
                TextResponse it2 = (TextResponse) arg;
                NullChecks.checkParameter(it2, "it");
                return Integer.valueOf(it2.text.length());
            case 4:
                Map.Entry entry4 = (Map.Entry) arg;
                NullChecks.checkParameter(entry4, "$this$DelegatingMutableSet");
                return new EntryPair(((TypedKey) entry4.getKey()).value, entry4.getValue());
            case 5:
                Map.Entry entry5 = (Map.Entry) arg;
                NullChecks.checkParameter(entry5, "$this$DelegatingMutableSet");
                return new EntryPair(HexCodec.normalize((String) entry5.getKey()), entry5.getValue());
            case 8:
                SerialDescriptorBuilder builder8 = (SerialDescriptorBuilder) arg;
                NullChecks.checkParameter(builder8, "$this$buildSerialDescriptor");
                SerialDescriptorBuilder.addElement(builder8, "JsonPrimitive", new FunctionAdapter(new DescriptorBuilderLambda(0)));
                SerialDescriptorBuilder.addElement(builder8, "JsonNull", new FunctionAdapter(new DescriptorBuilderLambda(1)));
                SerialDescriptorBuilder.addElement(builder8, "JsonLiteral", new FunctionAdapter(new DescriptorBuilderLambda(2)));
                SerialDescriptorBuilder.addElement(builder8, "JsonObject", new FunctionAdapter(new DescriptorBuilderLambda(3)));
                SerialDescriptorBuilder.addElement(builder8, "JsonArray", new FunctionAdapter(new DescriptorBuilderLambda(4)));
                return UnitValue.INSTANCE;
            default:
                throw new IllegalArgumentException("variant " + this.variant);
        }
    }
}
