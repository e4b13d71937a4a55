/*
 * Suspendable job that names a vehicle model from a VIN, falling back to the model year. invoke
 * builds a fresh copy through create, carrying year, vin and resolver, and runs it at once. A
 * non-empty VIN is trimmed and upper-cased. If it has at least 11 characters and its first three
 * start with one of two accepted prefixes, the next six characters pick a model name or a generic
 * brand name. In every other case the year thresholds decide, and each outcome is logged through
 * DataLogger before it is returned.
 */
package app.obd3;

import java.util.ArrayList;
import java.util.Locale;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import app.coordinator.ProfileCoordinatorBuilder;

public final class GeelyDetector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int year;
    public final String vin;
    public final ProfileCoordinatorBuilder resolver;

    public GeelyDetector(int year, String vin, ProfileCoordinatorBuilder resolver, Continuation completion) {
        super(2, completion);
        this.year = year;
        this.vin = vin;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // The scope argument is not passed on, since create ignores its first parameter; only the
        // continuation reaches the new copy.
        return ((GeelyDetector) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new GeelyDetector(this.year, this.vin, this.resolver, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        ArrayList entries = DataLogger.logEntries;
        // take(11) keeps at most eleven characters, so a shorter VIN is logged whole.
        DataLogger.log("GeelyDetector: Starting for year=" + this.year + ", VIN=" + (this.vin != null ? StringsKt.take(this.vin, 11) : null) + "...");
        String name = "Geely Coolray";
        if (this.vin != null && this.vin.length() != 0) {
            ProfileCoordinatorBuilder vinResolver = this.resolver;
            String vinText = this.vin;
            // getClass() dereferences the resolver, so a null resolver throws NullPointerException
            // here.
            vinResolver.getClass();
            // Locale.ROOT keeps upper-casing independent of the device locale, so the
            // case-sensitive prefix tests below match either input case.
            String normalized = StringsKt.trim((CharSequence) vinText).toString().toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(normalized, "toUpperCase(...)");
            String detected = null;
            // Manufacturer prefix first, then the model code that follows it
            if (normalized.length() >= 11) {
                // Requiring at least 11 characters keeps both substrings in range: wmi is
                // characters 0 to 2 and vds characters 3 to 8.
                String wmi = normalized.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(wmi, "substring(...)");
                String vds = normalized.substring(3, 9);
                Intrinsics.checkNotNullExpressionValue(vds, "substring(...)");
                // Any other prefix leaves detected null, so even a long VIN falls through to the
                // year rule.
                if (StringsKt.startsWith(wmi, "LS", false) || StringsKt.startsWith(wmi, "LB", false)) {
                    if (StringsKt.startsWith(vds, "3CR", false) || StringsKt.startsWith(vds, "3CS", false)) {
                        name = "Geely Coolray";
                    } else if (StringsKt.startsWith(vds, "3AT", false) || StringsKt.startsWith(vds, "3AU", false)) {
                        name = "Geely Atlas";
                    } else if (StringsKt.startsWith(vds, "3AP", false)) {
                        name = "Geely Atlas Pro";
                    } else if (StringsKt.startsWith(vds, "3TG", false) || StringsKt.startsWith(vds, "3TU", false)) {
                        name = "Geely Tugella";
                    } else if (StringsKt.startsWith(vds, "3MJ", false) || StringsKt.startsWith(vds, "3MO", false)) {
                        name = "Geely Monjaro";
                    } else if (StringsKt.startsWith(vds, "3EM", false) || StringsKt.startsWith(vds, "3EG", false)) {
                        name = "Geely Emgrand";
                    } else if (StringsKt.startsWith(vds, "3MK", false)) {
                        name = "Geely MK";
                    } else if (StringsKt.startsWith(vds, "3GC", false)) {
                        name = "Geely GC6";
                    } else {
                        // An unknown model code under an accepted prefix still counts as detected
                        // and returns the bare brand name without consulting the year.
                        name = "Geely";
                    }
                    detected = name;
                }
            }
            if (detected != null) {
                DataLogger.log("GeelyDetector: Detected by VIN: ".concat(detected));
                return detected;
            }
        }
        ProfileCoordinatorBuilder yearResolver = this.resolver;
        int modelYear = this.year;
        yearResolver.getClass();
        // For example, 2020 fails the 2022 test and passes 2019, giving the second name; 2015 to
        // 2018 give the third, and anything lower, including 0, gives the bare brand.
        String name2 = modelYear >= 2022 ? "Geely Coolray" : modelYear >= 2019 ? "Geely Atlas" : modelYear >= 2015 ? "Geely Emgrand" : "Geely";
        DataLogger.log("GeelyDetector: Detected by year: ".concat(name2));
        return name2;
    }
}
