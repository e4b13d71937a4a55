/*
 * Collects static helpers used across the app: hex parsing of adapter replies, Android text and
 * view compatibility shims, kotlinx serializer lookup, deep comparison of Bundles, chunked text
 * writing, TLS handshake capture and Kotlin range arithmetic. The largest piece, toPidDecoder,
 * maps a SupportedPid's mode and PID code to an AtCommandRequest decoder. For some codes it also
 * reads the vehicle make from VehicleSettings, and it falls back to generic decoders when nothing
 * specific matches. The only shared mutable state is the static fallbackEnabled flag, which
 * setSuppressLayout clears after its first failure. Instances carry a kind code that switches
 * hashCode and toString, and subclasses supply the abstract drag and activity-result callbacks.
 */
package app.obd2;

import kotlin.text.StringsKt;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.math.MathUtils;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Preconditions;
import androidx.core.widget.TextViewCompat;
import io.ktor.client.plugins.api.ClientPlugin;
import io.ktor.client.plugins.api.CreatePluginUtilsKt;
import io.ktor.util.StringValuesBuilder;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlinx.io.Source;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PlatformKt;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.modules.SerializersModule;
import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;


import app.obd3.AtCommand;
import app.obd3.BlockPid;
import app.obd3.BmwCommand;
import app.obd3.EnumOrdinalMap;
import app.obd3.ObdParameter;
import app.obd3.ObdParameterSpec;
import app.obd3.ObdPid;
import app.obd3.ObdSensorSpec;
import app.obd3.ObdSensorType;
import app.obd3.OpelPeugeotPidTable;
import app.obd3.ParameterSpec;
import app.obd3.Peugeot407InitPid;
import app.obd3.PidDefinition;
import app.obd3.PidDefinition2;
import app.obd3.PidSpec;
import app.obd3.SensorSpec;
import app.obd3.SupportedPid;
import app.obd3.UniversalMode22Parameter;
import app.obd3.VehicleMake;
import app.obd3.VehicleSettings;
import app.obd3.ZazPidTable;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import obd.AtCommandRequest;

/**
 * Abstract base that mixes unrelated static utilities with instance callbacks for view dragging
 * and activity-result contracts. A concrete subclass must implement every abstract method below
 * and pass a kind code to the constructor; hashCode and toString read that code.
 */
public abstract class ObdSupport {
    /**
     * Process-wide switch read by setSuppressLayout below API 29. It starts true, and once a call
     * on such a runtime hits NoSuchMethodError it is set to false, so later calls return without
     * trying again. Nothing in this class sets it back to true.
     */
    public static boolean fallbackEnabled = true;
    /**
     * Chosen by the subclass at construction and fixed afterwards. The value 4 makes toString
     * return the Kotlin simple class name and makes hashCode hash that name. Any other value keeps
     * Object's identity behavior for both methods.
     */
    public final int kind;

    public ObdSupport(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the first four characters as two hex bytes, high pair then low pair, and joins them
     * into one 16-bit value; characters after the fourth are ignored. For "1A2B99" the high pair
     * 0x1A shifted left by 8 gives 6656, and OR with 0x2B (43) gives 6699. Input shorter than four
     * characters returns null. A pair that is not hex is not caught: Integer.parseInt throws
     * NumberFormatException, unlike parseHexWordAt, which returns null.
     */
    public static final Integer parseHexWord(String text) {
        if (text.length() < 4) {
            return null;
        }
        String high = text.substring(0, 2);
        // checkRadix only validates the radix against Character.MIN_RADIX..MAX_RADIX; with the
        // constant 16 it cannot throw and has no other effect on the parse.
        CharsKt.checkRadix(16);
        // The high byte is moved into bits 8 to 15 before the low byte is read, so the OR that
        // follows places the two bytes side by side rather than adding them.
        int highBits = Integer.parseInt(high, 16) << 8;
        String low = text.substring(2, 4);
        CharsKt.checkRadix(16);
        return Integer.parseInt(low, 16) | highBits;
    }

    /**
     * Wraps one element in an immutable, fixed-size list from Collections.singletonList. A null
     * element is kept as a single null entry, and add, remove or set on the result throw
     * UnsupportedOperationException.
     */
    public static List listOf(Object element) {
        List list = Collections.singletonList(element);
        return list;
    }

    /**
     * Returns a new Typeface whose weight is the original plus the system font weight adjustment,
     * keeping the italic flag, or null when no adjustment applies; callers keep their own typeface
     * on null. Null comes back below API 31, when the adjustment is Integer.MAX_VALUE (its
     * undefined marker) or 0, and when typeface is null.
     */
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            // The summed weight is clamped to 1..1000 before Typeface.create. Weight 400 with
            // adjustment 300 gives 700, while 900 with adjustment 300 would be 1200 and is cut to
            // 1000.
            return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }

    /**
     * Starts every animator in the list at once and makes the set last as long as the child that
     * ends last, counting start delay plus duration. The list passed in is changed: one extra
     * animator is inserted at index 0 before the whole list is handed to playTogether.
     */
    public static void playTogetherWithTotalDuration(AnimatorSet set, ArrayList list) {
        int size = list.size();
        long totalDuration = 0L;
        // Finds the latest end time. With A (delay 100 ms, duration 200 ms) and B (delay 0,
        // duration 250 ms) the ends are 300 and 250, so totalDuration becomes 300. An empty list
        // leaves it at 0, giving a padding animator of zero length.
        for (int index = 0; index < size; index++) {
            Animator animator = (Animator) list.get(index);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // a no-op animator that keeps the set running for the longest child
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(totalDuration);
        // Inserting at the front shifts the caller's own entries by one index; a caller that
        // reuses this list afterwards sees the padding animator in it.
        list.add(0, animator);
        set.playTogether(list);
    }

    /**
     * Finds a serializer for a full KType, including its type arguments and nullability. It looks
     * in the library cache first, then builds one from the class, with a PolymorphicSerializer
     * fallback for interfaces. It returns null when nothing fits and throws
     * IllegalArgumentException when any type argument is a star projection. The
     * failOnMissingTypeArgSerializer flag is handed to serializersForParameters, whose null result
     * ends the lookup with null.
     */
    public static final KSerializer serializerForType(SerializersModule module, KType type, boolean failOnMissingTypeArgSerializer) {
        KClass rootClass = Platform_commonKt.kclass(type);
        boolean nullable = type.isMarkedNullable();
        Iterable arguments = type.getArguments();
        ArrayList typeArguments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arguments, 10));
        // A star projection has no type, so getType returns null and the call stops before any
        // lookup runs. Every other argument's KType is kept in declaration order for the
        // parametrized lookups.
        for (KTypeProjection projection : (Iterable<KTypeProjection>) arguments) {
            KType argumentType = projection.getType();
            if (argumentType == null) {
                String message = "Star projections in type arguments are not allowed, but had " + argumentType;
                throw new IllegalArgumentException(message.toString());
            }
            typeArguments.add(argumentType);
        }
        KSerializer cached;
        // The nullability flag goes into the cache lookup itself, which is why a cache hit is
        // returned straight away below, while a freshly built serializer is wrapped with
        // getNullable at the end.
        if (typeArguments.isEmpty()) {
            if (!nullable) {
                cached = SerializersCacheKt.findCachedSerializer(rootClass, false);
            } else {
                cached = SerializersCacheKt.findCachedSerializer(rootClass, true);
            }
        } else {
            Object result;
            if (!nullable) {
                result = SerializersCacheKt.findParametrizedCachedSerializer(rootClass, typeArguments, false);
            } else {
                result = SerializersCacheKt.findParametrizedCachedSerializer(rootClass, typeArguments, true);
            }
            // A Result.Failure is treated as a cached miss and falls through to building the
            // serializer.
            cached = (KSerializer) (result instanceof Result.Failure ? null : result);
        }
        if (cached != null) {
            return cached;
        }
        KSerializer serializer;
        // Building path for a cache miss. Without type arguments the class alone picks the
        // serializer; with arguments, a serializer for each argument is resolved first and
        // combined with the class.
        if (typeArguments.isEmpty()) {
            serializer = SerializersKt.serializerOrNull(rootClass);
            if (serializer == null) {
                // Falls back to a PolymorphicSerializer only when the class is an interface; otherwise
                // the result stays null.
                if (PlatformKt.isInterface(rootClass)) {
                    serializer = new PolymorphicSerializer(rootClass);
                } else {
                    serializer = null;
                }
            }
        } else {
            // Resolves one serializer per type argument through the module. A null list ends the
            // whole lookup with null at once, so the interface fallback below is not reached in
            // that case.
            List argumentSerializers = SerializersKt.serializersForParameters(module, typeArguments, failOnMissingTypeArgSerializer);
            if (argumentSerializers == null) {
                return null;
            }
            // The supplier reads index 0 of typeArguments, which exists because this branch runs
            // only when the list is non-empty. It hands the first argument's classifier to the
            // library call without resolving it in advance.
            serializer = SerializersKt.parametrizedSerializerOrNull(rootClass, argumentSerializers, () -> ((KType) typeArguments.get(0)).getClassifier());
            if (serializer == null) {
                if (PlatformKt.isInterface(rootClass)) {
                    serializer = new PolymorphicSerializer(rootClass);
                } else {
                    serializer = null;
                }
            }
        }
        // Nullable types get a nullable wrapper around the built serializer; when no serializer
        // was found, null is returned for both nullable and non-null types.
        if (serializer != null) {
            if (nullable) {
                return BuiltinSerializersKt.getNullable(serializer);
            }
            return serializer;
        }
        return null;
    }

    /**
     * On API 30 and later the flag goes straight to Window.setDecorFitsSystemWindows. Older
     * releases emulate it on the decor view's system UI visibility bits: true clears the three
     * bits of mask 0x700, false sets them, and every other bit is left alone.
     */
    public static void setLightStatusBar(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Worked example: visibility 0x0 with false becomes 0x700, and visibility 0x701 with true
        // becomes 0x001. The read-modify-write keeps flags set elsewhere, such as the low bit
        // here.
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & ~0x700 : systemUiVisibility | 0x700);
    }

    /**
     * Makes the distance from the view's top to its first text baseline equal height. API 28 and
     * later delegate to the platform; older releases change only the top padding. A negative
     * height makes checkArgumentNonnegative throw IllegalArgumentException before the view is
     * touched.
     */
    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        Preconditions.checkArgumentNonnegative(height);
        if (Build.VERSION.SDK_INT >= 28) {
            view.setFirstBaselineToTopHeight(height);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
        int top;
        // With font padding included, the line starts at the font's top metric, otherwise at its
        // ascent. Both normally lie above the baseline and are negative, which is why the chosen
        // value is added to height below.
        if (view.getIncludeFontPadding()) {
            top = fontMetricsInt.top;
        } else {
            top = fontMetricsInt.ascent;
        }
        // Padding changes only when the requested height exceeds the font's own extent. With
        // ascent -30 and height 40 the new top padding is 10; with height 25 nothing changes, so
        // the baseline is never pulled closer than the font's metric.
        if (height > Math.abs(top)) {
            view.setPadding(view.getPaddingLeft(), height + top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Mirror of the first-baseline helper, working on the last baseline and the bottom padding,
     * with no platform shortcut on any API level. A negative height throws
     * IllegalArgumentException before any change.
     */
    public static void setLastBaselineToBottomHeight(TextView view, int height) {
        Preconditions.checkArgumentNonnegative(height);
        Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
        int bottom;
        if (view.getIncludeFontPadding()) {
            bottom = fontMetricsInt.bottom;
        } else {
            bottom = fontMetricsInt.descent;
        }
        // bottom or descent lies below the baseline and is positive, so it is subtracted. Descent
        // 8 with height 20 gives bottom padding 12, while a height of 8 or less leaves the padding
        // as it was.
        if (height > Math.abs(bottom)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height - bottom);
        }
    }

    /**
     * Sets the distance between baselines to lineHeight by adding the difference from the font's
     * own line spacing as extra spacing, with multiplier 1.0. getFontMetricsInt(null) returns that
     * recommended spacing in pixels. A negative lineHeight throws IllegalArgumentException first.
     */
    public static void setLineHeightCompat(TextView view, int lineHeight) {
        Preconditions.checkArgumentNonnegative(lineHeight);
        int fontHeight = view.getPaint().getFontMetricsInt(null);
        // With font spacing 50 and lineHeight 60 the extra spacing is +10; lineHeight 40 gives -10
        // and tightens lines. When both are equal no call is made, so any extra spacing set
        // earlier on the view stays in place.
        if (lineHeight != fontHeight) {
            view.setLineSpacing(lineHeight - fontHeight, 1.0F);
        }
    }

    /**
     * Tints the drawable instance itself through DrawableCompat, so every holder of that same
     * instance shows the new color.
     */
    public static void setDrawableTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Returns a progression over the range's bounds with the given step, like Kotlin's step infix.
     * A step of 0 or below throws IllegalArgumentException with the step in the message.
     */
    public static IntProgression stepBy(IntRange progression, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        // Every IntRange reports step 1, so signedStep equals step for any input this method can
        // receive.
        int signedStep = progression.getStep() <= 0 ? -step : step;
        // fromClosedRange recomputes the last element so that it lies on the step. For 0..10 with
        // step 3 the result is 0, 3, 6, 9 with last 9, the same arithmetic as
        // progressionLastElement.
        return IntProgression.Companion.fromClosedRange(progression.getFirst(), progression.getLast(), signedStep);
    }

    /**
     * Pauses or resumes layout passes on the group. API 29 and later call the public method
     * directly. Older releases try the same method while fallbackEnabled is true. On
     * NoSuchMethodError they turn the fallback off for the rest of the process, so from then on
     * the call does nothing there.
     */
    public static void setSuppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
            return;
        }
        if (fallbackEnabled) {
            try {
                // On these releases the call goes through only if the runtime has the method.
                // Success returns at once and leaves the flag untouched.
                group.suppressLayout(suppress);
                return;
            } catch (NoSuchMethodError e) {
                fallbackEnabled = false;
                return;
            }
        }
    }

    /**
     * Offset-based, non-throwing variant of parseHexWord that reads four characters starting at
     * offset as a high and a low hex byte. For "410C1AF8" at offset 4 it reads "1A" and "F8",
     * giving 26 << 8 | 248 = 6904. Too few characters after offset, or a pair that is not hex,
     * gives null. The offset must not be negative, or substring throws.
     */
    public static final Integer parseHexWordAt(String text, int offset) {
        int length = text.length();
        int end = offset + 4;
        if (length >= end) {
            int middle = offset + 2;
            // The high pair is parsed first and the low pair only after the high one succeeds, so
            // the first failure ends the method with null.
            Integer high = StringsKt.toIntOrNull(text.substring(offset, middle), 16);
            if (high != null) {
                int highValue = high;
                Integer low = StringsKt.toIntOrNull(text.substring(middle, end), 16);
                if (low != null) {
                    return low.intValue() | highValue << 8;
                }
            }
        }
        return null;
    }

    /**
     * Reads the first eight characters as one hex number held in a Long, so the full unsigned
     * 32-bit range fits: "FFFFFFFF" gives 4294967295 and "0000FFFF" gives 65535. Shorter input or
     * a non-hex digit gives null, and characters after the eighth are ignored.
     */
    public static Long parseHexLong(String text) {
        if (text.length() < 8) {
            return null;
        }
        String digits = text.substring(0, 8);
        return StringsKt.toLongOrNull(digits, 16);
    }

    /**
     * Reads the first two characters as one hex byte, so "7F41" gives 127. Fewer than two
     * characters or non-hex input gives null.
     */
    public static Integer parseHexByte(String text) {
        if (text.length() < 2) {
            return null;
        }
        return StringsKt.toIntOrNull(text.substring(0, 2), 16);
    }

    /**
     * Turns the half-open range start until endExclusive into the closed IntRange
     * start..endExclusive-1. So until(0, 5) is 0..4, and until(5, 5) is the empty range 5..4.
     */
    public static IntRange until(int start, int endExclusive) {
        // Subtracting 1 from Integer.MIN_VALUE would wrap to Integer.MAX_VALUE and give a huge
        // range. For that single value the shared empty range is returned instead.
        if (endExclusive <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, endExclusive - 1);
    }

    /**
     * Counterpart of wrapCallback: TextViewCompat is asked for the callback held inside a wrapper
     * so the caller gets back its own object.
     */
    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    /**
     * Lets TextViewCompat wrap the selection callback for this view. The library takes the view
     * first, so the two arguments change places on the way in.
     */
    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView view) {
        return TextViewCompat.wrapCustomSelectionActionModeCallback(view, callback);
    }

    /**
     * Finds "62" followed by the upper-cased key anywhere in text, ignoring case, and returns
     * everything after the first match, or null when there is none. For text "7E8062F19041" and
     * key "f190" the search string is "62F190", found at index 4, so the result is "41". Only the
     * first match counts. Spaces in text are not skipped, so "62 F190" does not match.
     */
    public static final String substringAfterIgnoreCase(String text, String key) {
        String upperKey = "62" + key.toUpperCase(Locale.ROOT);
        // indexOf with ignoreCase true compares without regard to case, so lower-case hex in the
        // reply still matches the upper-cased search string.
        int index = StringsKt.indexOf(text, upperKey, 0, true);
        if (index < 0) {
            return null;
        }
        // Skipping the match position plus the search length cuts off both "62" and the key. A
        // match at the very end of text gives an empty string rather than null.
        String rest = text.substring(upperKey.length() + index);
        return rest;
    }

    /**
     * An exception from writing is rethrown after closeFinally has handled the stream together with
     * it; the plain close only runs on success.
     */
    public static void writeTextToFile(File file, String text) throws IOException {
        // The text is always written as UTF-8; writeText receives this charset explicitly.
        Charset charset = Charsets.UTF_8;
        // Opening truncates an existing file or creates a new one. If the path cannot be opened,
        // FileNotFoundException escapes before the try, and there is nothing to close.
        FileOutputStream stream = new FileOutputStream(file);
        try {
            // All writing happens inside the try, so any failure, an Error included, reaches the
            // closing path in the catch block.
            writeText(stream, text, charset);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        // Reached only when writeText returned normally. A failure while closing propagates as
        // IOException after the data was handed to the stream.
        stream.close();
    }

    /**
     * Searches text for "62" plus the upper-cased key without regard to case and returns the rest
     * of text after the first hit, or null if there is none. With text "62d402 0a" and key "D402"
     * the match is at index 0, and the result is " 0a" with its leading space.
     */
    public static final String valueAfterIgnoreCase(String text, String key) {
        String upperKey = "62" + key.toUpperCase(Locale.ROOT);
        int index = StringsKt.indexOf(text, upperKey, 0, true);
        if (index < 0) {
            return null;
        }
        // The suffix starts right after the key, so anything before the match, such as a header,
        // is dropped along with it.
        String rest = text.substring(upperKey.length() + index);
        return rest;
    }

    /**
     * Encodes text with the given charset and writes it to stream, which stays open. Texts under
     * 16384 chars are converted in one getBytes call. Longer ones pass through fixed 8192-char
     * buffers, so the whole byte form is never held at once. Both paths replace malformed or
     * unmappable input instead of throwing.
     */
    public static final void writeText(FileOutputStream stream, String text, Charset charset) throws IOException {
        if (text.length() < 16384) {
            // String.getBytes replaces malformed and unmappable characters with the charset's
            // default replacement, the same effect as the REPLACE action set on the chunked path.
            byte[] bytes = text.getBytes(charset);
            stream.write(bytes);
            return;
        }
        // long texts are encoded in chunks; a split surrogate pair is carried over to the next chunk
        CharsetEncoder encoder = charset.newEncoder();
        // REPLACE for both error kinds keeps a lone surrogate or an unmappable char from aborting
        // the write; it becomes replacement bytes in the output instead.
        CodingErrorAction action = CodingErrorAction.REPLACE;
        CharsetEncoder replacingEncoder = encoder.onMalformedInput(action).onUnmappableCharacter(action);
        CharBuffer charBuffer = CharBuffer.allocate(8192);
        // Sized for the worst case of 8192 chars. maxBytesPerChar is rounded up to a whole number,
        // 3 for UTF-8, giving 24576 bytes, so one chunk's output fits in one buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8192 * (int) (float) Math.ceil(replacingEncoder.maxBytesPerChar()));
        // Number of chars already waiting at the front of charBuffer from the previous round,
        // either 0 or 1.
        int leftover = 0;
        int end;
        for (int start = 0; start < text.length(); start = end) {
            // Each round copies at most 8192 chars, the carried one included. With 20000 chars and
            // no carry the rounds take 8192, 8192 and 3616. When a char is carried, the next round
            // copies one fewer so the buffer never holds more than 8192.
            int count = Math.min(8192 - leftover, text.length() - start);
            end = start + count;
            char[] chars = charBuffer.array();
            // New chars go in after the carried one, at index leftover, so a high surrogate held
            // back last round is followed by its low surrogate.
            text.getChars(start, end, chars, leftover);
            ((Buffer) charBuffer).limit(count + leftover);
            int length = text.length();
            // Assumes a carry until the check below shows the encoder consumed every char.
            leftover = 1;
            // endOfInput is true only for the last chunk, which lets the encoder hold back an
            // unfinished surrogate pair until more input arrives. Any result other than underflow
            // throws IllegalStateException.
            if (!replacingEncoder.encode(charBuffer, byteBuffer, end == length).isUnderflow()) {
                throw new IllegalStateException("Check failed.");
            }
            // Writes exactly the bytes produced this round; position counts them because the byte
            // buffer is filled from index 0 each time.
            stream.write(byteBuffer.array(), 0, byteBuffer.position());
            // Position short of limit means the encoder left a char unconsumed. That char is moved
            // to index 0 so the next round encodes it first; otherwise nothing is carried and
            // leftover drops to 0.
            if (charBuffer.position() != charBuffer.limit()) {
                charBuffer.put(0, charBuffer.get());
            } else {
                leftover = 0;
            }
            ((Buffer) charBuffer).clear();
            ((Buffer) byteBuffer).clear();
        }
    }

    /**
     * Returns true as soon as any char is at or above 128 or counts as a letter by
     * Character.isLetter. "12 34" gives false, "41 0C" gives true because of the C, and an empty
     * string gives false. ASCII digits, spaces and punctuation alone never make it true.
     */
    public static final boolean hasLetterOrNonAscii(String text) {
        for (int index = 0; index < text.length(); index++) {
            char charAt = text.charAt(index);
            // Intrinsics.compare compares the char's numeric value with 128, so any non-ASCII char
            // counts, including non-letters such as a degree sign.
            if (Intrinsics.compare(charAt, 128) >= 0 || Character.isLetter(charAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs callable under a copy of the current thread policy that also permits disk reads and
     * writes, and restores the original policy in finally on every path. Any Throwable, whether
     * from the policy calls or from the callable, is logged under the tag "Ads" and turned into a
     * null result. A null return can therefore mean a failure or a callable that returned null.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                // The builder starts from the saved policy, so every other check set on this
                // thread stays in force and only the two disk permissions are added.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                        .permitDiskWrites().build());
                return callable.call();
            } finally {
                // Restoring in finally puts the caller's policy back even when call() throws,
                // before the outer catch logs the error.
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable e) {
            android.util.Log.e("Ads", "Unexpected exception.", e);
            return null;
        }
    }

    /**
     * Appends every name and its full value list from builder onto target. Values target already
     * holds under that name are kept, and the new ones are appended after them.
     */
    public static final void appendAll(StringValuesBuilder target, StringValuesBuilder builder) {
        for (Map.Entry entry : (Set<Map.Entry>) (Set) builder.entries()) {
            target.appendAll((String) entry.getKey(), (List) entry.getValue());
        }
    }

    /**
     * Upper clamp only: (12, 10) gives 10 and (5, 10) gives 5. There is no lower bound.
     */
    public static int coerceAtMost(int value, int maximum) {
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * Clamps to the symmetric range -4611686018427387903..4611686018427387903, one less than 2^62
     * in magnitude. Long.MAX_VALUE becomes 4611686018427387903, and values inside the range pass
     * unchanged.
     */
    public static long clampLong(long value) {
        if (value < -4611686018427387903L) {
            return -4611686018427387903L;
        }
        if (value > 4611686018427387903L) {
            return 4611686018427387903L;
        }
        return value;
    }

    /**
     * Compares two Bundles by content, recursing into nested Bundles and comparing arrays element
     * by element, where Bundle.equals would test identity. The same instance or a size mismatch
     * decides at once. Otherwise each key of bundle is looked up in other, and the first mismatch
     * returns false.
     */
    public static final boolean deepEquals(Bundle bundle, Bundle other) {
        if (bundle == other) {
            return true;
        }
        // The loop below walks only the keys of bundle, so the equal-size check is what stops a
        // bundle from matching a larger one.
        if (bundle.size() != other.size()) {
            return false;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            Object otherValue = other.get(key);
            // Values that are the same reference or equal by areEqual are accepted right away; the
            // type checks below only run for other pairs.
            if (value != otherValue && !Intrinsics.areEqual(value, otherValue)) {
                if (value != null && otherValue != null) {
                    // Nested Bundles are compared recursively with these same rules, to any depth.
                    if (value instanceof Bundle && otherValue instanceof Bundle) {
                        if (!deepEquals((Bundle) value, (Bundle) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    // Object arrays use contentDeepEquals, which also descends into nested arrays,
                    // for example a String[][].
                    if (value instanceof Object[] && otherValue instanceof Object[]) {
                        if (!ArraysKt.contentDeepEquals((Object[]) value, (Object[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    // Each primitive array type is matched only with the same type. An int[]
                    // against a long[] skips all of these branches and reaches value.equals, which
                    // is false for two distinct arrays.
                    if (value instanceof byte[] && otherValue instanceof byte[]) {
                        if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    if (value instanceof short[] && otherValue instanceof short[]) {
                        if (!Arrays.equals((short[]) value, (short[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    if (value instanceof int[] && otherValue instanceof int[]) {
                        if (!Arrays.equals((int[]) value, (int[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    if (value instanceof long[] && otherValue instanceof long[]) {
                        if (!Arrays.equals((long[]) value, (long[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    // Arrays.equals on float and double compares bit patterns, so NaN equals NaN
                    // here, while 0.0 and -0.0 differ.
                    if (value instanceof float[] && otherValue instanceof float[]) {
                        if (!Arrays.equals((float[]) value, (float[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    if (value instanceof double[] && otherValue instanceof double[]) {
                        if (!Arrays.equals((double[]) value, (double[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    if (value instanceof char[] && otherValue instanceof char[]) {
                        if (!Arrays.equals((char[]) value, (char[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    if (value instanceof boolean[] && otherValue instanceof boolean[]) {
                        if (!Arrays.equals((boolean[]) value, (boolean[]) otherValue)) {
                            return false;
                        }
                        continue;
                    }
                    // Last resort for other non-null pairs, such as Parcelable or list values.
                    // When equals is false, the method returns false just after.
                    if (value.equals(otherValue)) {
                        continue;
                    }
                }
                // Reached when exactly one side is null or when no branch matched, and the pair
                // counts as different.
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes a Bundle's values by content in the same way deepEquals compares them: nested Bundles
     * recursively, Object arrays deeply and primitive arrays element by element. Key names are not
     * mixed in, and the fold runs in keySet order.
     */
    public static final int deepHashCode(Bundle bundle) {
        int result = 1;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Each step multiplies by 31 and adds the value's hash, with null counting as 0. A
            // bundle holding only the Integer 5 gives 1 * 31 + 5 = 36.
            result = result * 31 + (value instanceof Bundle ? deepHashCode((Bundle) value)
                    : value instanceof Object[] ? Arrays.deepHashCode((Object[]) value)
                    : value instanceof byte[] ? Arrays.hashCode((byte[]) value)
                    : value instanceof short[] ? Arrays.hashCode((short[]) value)
                    : value instanceof int[] ? Arrays.hashCode((int[]) value)
                    : value instanceof long[] ? Arrays.hashCode((long[]) value)
                    : value instanceof float[] ? Arrays.hashCode((float[]) value)
                    : value instanceof double[] ? Arrays.hashCode((double[]) value)
                    : value instanceof char[] ? Arrays.hashCode((char[]) value)
                    : value instanceof boolean[] ? Arrays.hashCode((boolean[]) value) : value != null ? value.hashCode() : 0);
        }
        return result;
    }

    // picks the decoder for a PID by its mode, PID code and the selected vehicle make
    public static AtCommandRequest toPidDecoder(SupportedPid pid) {
        // Dispatches on the request mode. "01", "21" and "22" each have their own table below, and
        // every other mode returns null at the end. The mode is matched as given, without
        // upper-casing.
        String mode = pid.getMode();
        // The hash tests use String.hashCode values: "01" is 48 * 31 + 49 = 1537, "21" is 1599 and
        // "22" is 1600. Each branch still checks equals, so a different string with the same hash
        // cannot take the wrong path.
        int modeHash = mode.hashCode();
        if (modeHash != 1537) {
            if (modeHash != 1599) {
                if (modeHash == 1600 && mode.equals("22")) {
                    // For mode 22 the PID is upper-cased with Locale.ROOT, so "f190" and "F190"
                    // pick the same decoder and the result does not depend on the device locale.
                    String pidCode = pid.getPid();
                    Locale locale = Locale.ROOT;
                    String upperPid = pidCode.toUpperCase(locale);
                    AtCommandRequest decoder;
                    // Three nested labels route the outcome. break resolved keeps the chosen
                    // decoder, and break noDecoder sets it to null for the generic fallback. break
                    // unknownPid first tries the "2101_" prefix rule and otherwise also ends as
                    // null. Codes whose decoder depends on the make call
                    // VehicleSettings.resolveManufacturer at that point.
                    resolved: {
                        noDecoder: {
                            unknownPid: {
                                // Switching on hashCode and then comparing with equals is how a
                                // String switch works. A hash hit whose text differs breaks to
                                // unknownPid, just like an unlisted code.
                                switch (upperPid.hashCode()) {
                                    case -1979732206:
                                        if (!upperPid.equals("CVT_TEMP")) {
                                            break unknownPid;
                                        }
                                        // The CVT_TEMP, CVT_RATIO and CVT_PRI names take
                                        // PidDefinition2 decoders 3, 5 and 4 for every make; there
                                        // is no make check on them.
                                        decoder = new PidDefinition2(3);
                                        break resolved;
                                    case -1244115859:
                                        if (!upperPid.equals("CVT_RATIO")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(5);
                                        break resolved;
                                    case 1538:
                                        if (!upperPid.equals("02")) {
                                            break unknownPid;
                                        }
                                        // "02" gets ObdParameter(4) here and also in mode 21, so
                                        // that code decodes the same way in both modes.
                                        decoder = new ObdParameter(4);
                                        break resolved;
                                    case 1477633:
                                        {
                                            if (!upperPid.equals("0001")) {
                                                break unknownPid;
                                            }
                                            // This case uses the remapped index from
                                            // EnumOrdinalMap, not the raw ordinal used elsewhere
                                            // in this method. Only remapped value 1 has a decoder
                                            // here; any other make breaks to noDecoder.
                                            VehicleMake make = VehicleSettings.resolveManufacturer();
                                            switch (EnumOrdinalMap.$SwitchMap$obd$VehicleMake[make.ordinal()]) {
                                                case 1:
                                                    {
                                                        // For that make the decoder follows the suffix of
                                                        // the upper-cased source key, tested in the order
                                                        // written. "X_RPM" gives ParameterSpec(3),
                                                        // "X_FUEL_RATE" gives ObdSensorType(27), and a key
                                                        // with none of the suffixes gets ObdSensorType(26).
                                                        // Each break leaves only the make switch, and the
                                                        // break resolved after it then keeps the decoder.
                                                        String sourceKey = pid.getSourceKey().toUpperCase(locale);
                                                        if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                            decoder = new ParameterSpec(3);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                            decoder = new ParameterSpec(7);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                            decoder = new ParameterSpec(4);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                            decoder = new ParameterSpec(5);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                                            decoder = new ParameterSpec(6);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                            decoder = new ObdSensorType(28);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                            decoder = new ParameterSpec(0);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_FUEL_RATE", false)) {
                                                            decoder = new ObdSensorType(27);
                                                            break;
                                                        }
                                                        if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                            decoder = new ObdSensorType(25);
                                                            break;
                                                        }
                                                        // "_O2_1" and plain "_O2" share ParameterSpec(1),
                                                        // while "_O2_2" is tested separately. A key such as
                                                        // "A_O2_2" does not end in "_O2", so it cannot fall
                                                        // into the first group.
                                                        if (!StringsKt.endsWith(sourceKey, "_O2_1", false) && !StringsKt.endsWith(sourceKey, "_O2", false)) {
                                                            if (StringsKt.endsWith(sourceKey, "_O2_2", false)) {
                                                                decoder = new ParameterSpec(2);
                                                                break;
                                                            }
                                                            if (StringsKt.endsWith(sourceKey, "_LAMBDA", false)) {
                                                                decoder = new ObdSensorType(29);
                                                                break;
                                                            }
                                                            decoder = new ObdSensorType(26);
                                                            break;
                                                        }
                                                        decoder = new ParameterSpec(1);
                                                        break;
                                                    }
                                                default:
                                                    break noDecoder;
                                            }
                                            break resolved;
                                        }
                                    case 1477652:
                                        {
                                            if (!upperPid.equals("000D")) {
                                                break unknownPid;
                                            }
                                            // Gated on the raw ordinal of the make: only ordinals
                                            // 16 and 17 get a decoder, and any other make goes to
                                            // noDecoder and the generic fallback. Raw ordinals
                                            // follow the declaration order of VehicleMake's
                                            // constants, so these numbers change if the enum is
                                            // reordered.
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(16);
                                            break resolved;
                                        }
                                    case 1478593:
                                        {
                                            if (!upperPid.equals("0100")) {
                                                break unknownPid;
                                            }
                                            // "0100" is the one code in this group with a decoder
                                            // for every make. Ordinals 14 and 15 get PidSpec(18),
                                            // the same decoder "C00B" uses, and any other make
                                            // gets PidDefinition2(25).
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                decoder = new PidDefinition2(25);
                                                break resolved;
                                            }
                                            decoder = new PidSpec(18);
                                            break resolved;
                                        }
                                    case 1478594:
                                        {
                                            if (!upperPid.equals("0101")) {
                                                break unknownPid;
                                            }
                                            // Like "0104", "0105", "B002" and the E0xx codes,
                                            // "0101" has a decoder only for raw ordinals 14 and
                                            // 15.
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(13);
                                            break resolved;
                                        }
                                    case 1478596:
                                        if (!upperPid.equals("0103")) {
                                            break unknownPid;
                                        }
                                        // "0103" has one decoder for all makes, unlike its
                                        // neighbors "0101", "0104" and "0105", which depend on the
                                        // make.
                                        decoder = new ObdParameterSpec(18);
                                        break resolved;
                                    case 1478597:
                                        {
                                            if (!upperPid.equals("0104")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(19);
                                            break resolved;
                                        }
                                    case 1478598:
                                        {
                                            if (!upperPid.equals("0105")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(14);
                                            break resolved;
                                        }
                                    case 1478786:
                                        if (!upperPid.equals("0167")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(23);
                                        break resolved;
                                    case 1479124:
                                        if (!upperPid.equals("01A4")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(10);
                                        break resolved;
                                    case 1479554:
                                        if (!upperPid.equals("0200")) {
                                            break unknownPid;
                                        }
                                        // Many XX00 codes, this one included, map to AtCommand
                                        // decoders for every make. Others of the same shape, such
                                        // as "0600", "1800" or "4B00", use other decoder types, so
                                        // the shape of a code alone does not pick the type.
                                        decoder = new AtCommand(2);
                                        break resolved;
                                    case 1480515:
                                        if (!upperPid.equals("0300")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(4);
                                        break resolved;
                                    case 1480595:
                                        if (!upperPid.equals("032B")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(11);
                                        break resolved;
                                    case 1480612:
                                        if (!upperPid.equals("0334")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(17);
                                        break resolved;
                                    case 1480785:
                                        if (!upperPid.equals("038F")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(16);
                                        break resolved;
                                    case 1481476:
                                        if (!upperPid.equals("0400")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(5);
                                        break resolved;
                                    case 1481512:
                                        if (!upperPid.equals("0415")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(25);
                                        break resolved;
                                    case 1481663:
                                        if (!upperPid.equals("0461")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(15);
                                        break resolved;
                                    case 1481664:
                                        if (!upperPid.equals("0462")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(26);
                                        break resolved;
                                    case 1482437:
                                        if (!upperPid.equals("0500")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(16);
                                        break resolved;
                                    case 1482579:
                                        if (!upperPid.equals("054B")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(24);
                                        break resolved;
                                    case 1483398:
                                        if (!upperPid.equals("0600")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameter(2);
                                        break resolved;
                                    case 1484359:
                                        if (!upperPid.equals("0700")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameter(3);
                                        break resolved;
                                    case 1485320:
                                        if (!upperPid.equals("0800")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(13);
                                        break resolved;
                                    case 1486281:
                                        if (!upperPid.equals("0900")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(29);
                                        break resolved;
                                    case 1493969:
                                        if (!upperPid.equals("0A00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(3);
                                        break resolved;
                                    case 1494930:
                                        if (!upperPid.equals("0B00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(7);
                                        break resolved;
                                    case 1495891:
                                        if (!upperPid.equals("0C00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(12);
                                        break resolved;
                                    case 1496852:
                                        if (!upperPid.equals("0D00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(10);
                                        break resolved;
                                    case 1496871:
                                        if (!upperPid.equals("0D0C")) {
                                            break unknownPid;
                                        }
                                        decoder = new BmwCommand(10);
                                        break resolved;
                                    case 1498774:
                                        if (!upperPid.equals("0F00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(8);
                                        break resolved;
                                    case 1507424:
                                        {
                                            if (!upperPid.equals("1001")) {
                                                break unknownPid;
                                            }
                                            // "1001" and the other 10xx, 11xx, 43xx and "8334"
                                            // codes gated this way answer only for raw ordinals 16
                                            // and 17. Other makes continue to the generic fallback
                                            // below.
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(8);
                                            break resolved;
                                        }
                                    case 1507426:
                                        if (!upperPid.equals("1003")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(19);
                                        break resolved;
                                    case 1507428:
                                        {
                                            if (!upperPid.equals("1005")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(11);
                                            break resolved;
                                        }
                                    case 1507430:
                                        {
                                            if (!upperPid.equals("1007")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(10);
                                            break resolved;
                                        }
                                    case 1507440:
                                        {
                                            if (!upperPid.equals("100A")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(13);
                                            break resolved;
                                        }
                                    case 1507442:
                                        {
                                            if (!upperPid.equals("100C")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(15);
                                            break resolved;
                                        }
                                    case 1507458:
                                        {
                                            if (!upperPid.equals("1014")) {
                                                break unknownPid;
                                            }
                                            // Here the gate picks between two decoders instead of
                                            // one or none: ordinals 16 and 17 get
                                            // ObdSensorSpec(1), and every other make gets
                                            // ObdPid(21).
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                decoder = new ObdPid(21);
                                                break resolved;
                                            }
                                            decoder = new ObdSensorSpec(1);
                                            break resolved;
                                        }
                                    case 1507462:
                                        {
                                            if (!upperPid.equals("1018")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(14);
                                            break resolved;
                                        }
                                    case 1507485:
                                        {
                                            if (!upperPid.equals("1020")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(12);
                                            break resolved;
                                        }
                                    case 1507486:
                                        if (!upperPid.equals("1021")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(6);
                                        break resolved;
                                    case 1507487:
                                        if (!upperPid.equals("1022")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(11);
                                        break resolved;
                                    case 1507490:
                                        {
                                            if (!upperPid.equals("1025")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(7);
                                            break resolved;
                                        }
                                    case 1507550:
                                        if (!upperPid.equals("1043")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(21);
                                        break resolved;
                                    case 1507644:
                                        if (!upperPid.equals("1074")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(8);
                                        break resolved;
                                    case 1507951:
                                        if (!upperPid.equals("10A1")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(16);
                                        break resolved;
                                    case 1507983:
                                        if (!upperPid.equals("10B2")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(15);
                                        break resolved;
                                    case 1508074:
                                        if (!upperPid.equals("10E0")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(0);
                                        break resolved;
                                    case 1508384:
                                        {
                                            if (!upperPid.equals("1100")) {
                                                break unknownPid;
                                            }
                                            // "1100" likewise splits by make: ObdSensorSpec(0) for
                                            // ordinals 16 and 17, and AtCommand(15) for the rest.
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                decoder = new AtCommand(15);
                                                break resolved;
                                            }
                                            decoder = new ObdSensorSpec(0);
                                            break resolved;
                                        }
                                    case 1508385:
                                        {
                                            if (!upperPid.equals("1101")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(9);
                                            break resolved;
                                        }
                                    case 1508465:
                                        if (!upperPid.equals("112C")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(7);
                                        break resolved;
                                    case 1508499:
                                        if (!upperPid.equals("113F")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(29);
                                        break resolved;
                                    case 1508639:
                                        if (!upperPid.equals("1187")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(20);
                                        break resolved;
                                    case 1508959:
                                        if (!upperPid.equals("11BA")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(3);
                                        break resolved;
                                    case 1509345:
                                        if (!upperPid.equals("1200")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(14);
                                        break resolved;
                                    case 1510337:
                                        if (!upperPid.equals("1310")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(22);
                                        break resolved;
                                    case 1510430:
                                        if (!upperPid.equals("1340")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(20);
                                        break resolved;
                                    case 1512900:
                                        if (!upperPid.equals("15EE")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(4);
                                        break resolved;
                                    case 1513849:
                                        if (!upperPid.equals("16E9")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(21);
                                        break resolved;
                                    case 1514280:
                                        if (!upperPid.equals("1746")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(24);
                                        break resolved;
                                    case 1514711:
                                        if (!upperPid.equals("17B3")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(26);
                                        break resolved;
                                    case 1515111:
                                        if (!upperPid.equals("1800")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(8);
                                        break resolved;
                                    case 1515112:
                                        if (!upperPid.equals("1801")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(9);
                                        break resolved;
                                    case 1515113:
                                        if (!upperPid.equals("1802")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(10);
                                        break resolved;
                                    case 1515114:
                                        if (!upperPid.equals("1803")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(11);
                                        break resolved;
                                    case 1515148:
                                        if (!upperPid.equals("1816")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(26);
                                        break resolved;
                                    case 1516196:
                                        if (!upperPid.equals("1940")) {
                                            break unknownPid;
                                        }
                                        // The consecutive codes "1940" to "1949" all take ObdPid
                                        // decoders, but the numbers do not follow code order:
                                        // "1940" gets 14, "1941" gets 12 and "1943" gets 7.
                                        decoder = new ObdPid(14);
                                        break resolved;
                                    case 1516197:
                                        if (!upperPid.equals("1941")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(12);
                                        break resolved;
                                    case 1516198:
                                        if (!upperPid.equals("1942")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(13);
                                        break resolved;
                                    case 1516199:
                                        if (!upperPid.equals("1943")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(7);
                                        break resolved;
                                    case 1516200:
                                        if (!upperPid.equals("1944")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(8);
                                        break resolved;
                                    case 1516201:
                                        if (!upperPid.equals("1945")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(11);
                                        break resolved;
                                    case 1516202:
                                        if (!upperPid.equals("1946")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(5);
                                        break resolved;
                                    case 1516203:
                                        if (!upperPid.equals("1947")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(6);
                                        break resolved;
                                    case 1516204:
                                        if (!upperPid.equals("1948")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(10);
                                        break resolved;
                                    case 1516205:
                                        if (!upperPid.equals("1949")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(9);
                                        break resolved;
                                    case 1525682:
                                        if (!upperPid.equals("1C00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(11);
                                        break resolved;
                                    case 1526643:
                                        if (!upperPid.equals("1D00")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(17);
                                        break resolved;
                                    case 1527637:
                                        if (!upperPid.equals("1E12")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(20);
                                        break resolved;
                                    case 1527652:
                                        if (!upperPid.equals("1E1A")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(25);
                                        break resolved;
                                    case 1527654:
                                        if (!upperPid.equals("1E1C")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(27);
                                        break resolved;
                                    case 1527669:
                                        if (!upperPid.equals("1E23")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(21);
                                        break resolved;
                                    case 1528570:
                                        if (!upperPid.equals("1F05")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(7);
                                        break resolved;
                                    case 1528695:
                                        if (!upperPid.equals("1F46")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(5);
                                        break resolved;
                                    case 1528738:
                                        if (!upperPid.equals("1F5B")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(13);
                                        break resolved;
                                    case 1528861:
                                        if (!upperPid.equals("1F9A")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameterSpec(14);
                                        break resolved;
                                    case 1537215:
                                        if (!upperPid.equals("2001")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(15);
                                        break resolved;
                                    case 1537217:
                                        if (!upperPid.equals("2003")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(28);
                                        break resolved;
                                    case 1537218:
                                        if (!upperPid.equals("2004")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(16);
                                        break resolved;
                                    case 1537219:
                                        if (!upperPid.equals("2005")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(12);
                                        break resolved;
                                    case 1537221:
                                        if (!upperPid.equals("2007")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(23);
                                        break resolved;
                                    case 1537293:
                                        if (!upperPid.equals("202A")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(24);
                                        break resolved;
                                    case 1537295:
                                        if (!upperPid.equals("202C")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(21);
                                        break resolved;
                                    case 1537297:
                                        if (!upperPid.equals("202E")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(10);
                                        break resolved;
                                    case 1537298:
                                        if (!upperPid.equals("202F")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(28);
                                        break resolved;
                                    case 1537502:
                                        if (!upperPid.equals("2099")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(11);
                                        break resolved;
                                    case 1539137:
                                        if (!upperPid.equals("2201")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(19);
                                        break resolved;
                                    case 1539139:
                                        if (!upperPid.equals("2203")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(2);
                                        break resolved;
                                    case 1539199:
                                        if (!upperPid.equals("2221")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(23);
                                        break resolved;
                                    case 1539215:
                                        if (!upperPid.equals("222A")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(24);
                                        break resolved;
                                    case 1539419:
                                        if (!upperPid.equals("2294")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(5);
                                        break resolved;
                                    case 1539424:
                                        if (!upperPid.equals("2299")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(22);
                                        break resolved;
                                    case 1541058:
                                        if (!upperPid.equals("2400")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(0);
                                        break resolved;
                                    case 1541059:
                                        if (!upperPid.equals("2401")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(13);
                                        break resolved;
                                    case 1541076:
                                        if (!upperPid.equals("240B")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(20);
                                        break resolved;
                                    case 1541094:
                                        if (!upperPid.equals("2415")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(26);
                                        break resolved;
                                    case 1541173:
                                        if (!upperPid.equals("243F")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(18);
                                        break resolved;
                                    case 1541191:
                                        if (!upperPid.equals("2449")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(21);
                                        break resolved;
                                    case 1541742:
                                        if (!upperPid.equals("24F2")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(19);
                                        break resolved;
                                    case 1542980:
                                        if (!upperPid.equals("2600")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(1);
                                        break resolved;
                                    case 1542983:
                                        if (!upperPid.equals("2603")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(19);
                                        break resolved;
                                    case 1542985:
                                        if (!upperPid.equals("2605")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(6);
                                        break resolved;
                                    case 1542989:
                                        if (!upperPid.equals("2609")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(4);
                                        break resolved;
                                    case 1543012:
                                        if (!upperPid.equals("2611")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(18);
                                        break resolved;
                                    case 1543013:
                                        if (!upperPid.equals("2612")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(0);
                                        break resolved;
                                    case 1543014:
                                        if (!upperPid.equals("2613")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(27);
                                        break resolved;
                                    case 1543016:
                                        if (!upperPid.equals("2615")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(17);
                                        break resolved;
                                    case 1543166:
                                        if (!upperPid.equals("2660")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(27);
                                        break resolved;
                                    case 1543168:
                                        if (!upperPid.equals("2662")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(29);
                                        break resolved;
                                    case 1543169:
                                        if (!upperPid.equals("2663")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(26);
                                        break resolved;
                                    case 1544902:
                                        if (!upperPid.equals("2800")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(6);
                                        break resolved;
                                    case 1546035:
                                        if (!upperPid.equals("295A")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorType(1);
                                        break resolved;
                                    case 1553558:
                                        if (!upperPid.equals("2A07")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(25);
                                        break resolved;
                                    case 1553569:
                                        if (!upperPid.equals("2A0B")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(24);
                                        break resolved;
                                    case 1553570:
                                        if (!upperPid.equals("2A0C")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdPid(23);
                                        break resolved;
                                    case 1554518:
                                        if (!upperPid.equals("2B06")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(27);
                                        break resolved;
                                    case 1554532:
                                        if (!upperPid.equals("2B0D")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(14);
                                        break resolved;
                                    case 1555476:
                                        if (!upperPid.equals("2C03")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(17);
                                        break resolved;
                                    case 1596797:
                                        if (!upperPid.equals("4001")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(23);
                                        break resolved;
                                    case 1596798:
                                        if (!upperPid.equals("4002")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(22);
                                        break resolved;
                                    case 1596801:
                                        if (!upperPid.equals("4005")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(20);
                                        break resolved;
                                    case 1596827:
                                        if (!upperPid.equals("4010")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameter(1);
                                        break resolved;
                                    case 1596828:
                                        if (!upperPid.equals("4011")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(25);
                                        break resolved;
                                    case 1596829:
                                        if (!upperPid.equals("4012")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdParameter(0);
                                        break resolved;
                                    case 1596866:
                                        if (!upperPid.equals("4028")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(12);
                                        break resolved;
                                    case 1596867:
                                        if (!upperPid.equals("4029")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(13);
                                        break resolved;
                                    case 1596939:
                                        if (!upperPid.equals("404C")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(23);
                                        break resolved;
                                    case 1598040:
                                        if (!upperPid.equals("4194")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(18);
                                        break resolved;
                                    case 1599825:
                                        {
                                            if (!upperPid.equals("434F")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(4);
                                            break resolved;
                                        }
                                    case 1599883:
                                        {
                                            if (!upperPid.equals("436B")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(3);
                                            break resolved;
                                        }
                                    case 1599884:
                                        {
                                            if (!upperPid.equals("436C")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(2);
                                            break resolved;
                                        }
                                    case 1600228:
                                        {
                                            if (!upperPid.equals("43AF")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(5);
                                            break resolved;
                                        }
                                    case 1614094:
                                        if (!upperPid.equals("4B00")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(29);
                                        break resolved;
                                    case 1614098:
                                        if (!upperPid.equals("4B04")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(27);
                                        break resolved;
                                    case 1614100:
                                        if (!upperPid.equals("4B06")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(22);
                                        break resolved;
                                    case 1614115:
                                        if (!upperPid.equals("4B0E")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(14);
                                        break resolved;
                                    case 1657898:
                                        if (!upperPid.equals("61B1")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(23);
                                        break resolved;
                                    case 1686239:
                                        if (!upperPid.equals("7028")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(28);
                                        break resolved;
                                    case 1686240:
                                        if (!upperPid.equals("7029")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(22);
                                        break resolved;
                                    case 1686355:
                                        if (!upperPid.equals("7060")) {
                                            break unknownPid;
                                        }
                                        decoder = new ObdSensorSpec(25);
                                        break resolved;
                                    case 1718940:
                                        {
                                            if (!upperPid.equals("8334")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 16 && ordinal != 17) {
                                                break noDecoder;
                                            }
                                            decoder = new ObdSensorSpec(6);
                                            break resolved;
                                        }
                                    case 2013872:
                                        {
                                            if (!upperPid.equals("B002")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(15);
                                            break resolved;
                                        }
                                    case 2043679:
                                        {
                                            if (!upperPid.equals("C00B")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(18);
                                            break resolved;
                                        }
                                    // The six D4xx and D8xx codes break out of the switch without
                                    // a decoder and continue at the make check after it. There,
                                    // ordinals 16 and 17 look them up in a second table, and other
                                    // makes go to noDecoder.
                                    case 2077298:
                                        if (!upperPid.equals("D402")) {
                                            break unknownPid;
                                        }
                                        break;
                                    case 2077327:
                                        if (!upperPid.equals("D410")) {
                                            break unknownPid;
                                        }
                                        break;
                                    case 2077594:
                                        if (!upperPid.equals("D49C")) {
                                            break unknownPid;
                                        }
                                        break;
                                    case 2081176:
                                        if (!upperPid.equals("D815")) {
                                            break unknownPid;
                                        }
                                        break;
                                    case 2081326:
                                        if (!upperPid.equals("D860")) {
                                            break unknownPid;
                                        }
                                        break;
                                    case 2081331:
                                        if (!upperPid.equals("D865")) {
                                            break unknownPid;
                                        }
                                        break;
                                    case 2103244:
                                        {
                                            if (!upperPid.equals("E001")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(11);
                                            break resolved;
                                        }
                                    case 2103247:
                                        {
                                            if (!upperPid.equals("E004")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(8);
                                            break resolved;
                                        }
                                    case 2103306:
                                        {
                                            if (!upperPid.equals("E021")) {
                                                break unknownPid;
                                            }
                                            int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                            if (ordinal != 14 && ordinal != 15) {
                                                break noDecoder;
                                            }
                                            decoder = new PidSpec(17);
                                            break resolved;
                                        }
                                    // "F190", "F191" and "F192" get AtCommand(18), AtCommand(9)
                                    // and PidSpec(28) for every make.
                                    case 2134274:
                                        if (!upperPid.equals("F190")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(18);
                                        break resolved;
                                    case 2134275:
                                        if (!upperPid.equals("F191")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(9);
                                        break resolved;
                                    case 2134276:
                                        if (!upperPid.equals("F192")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidSpec(28);
                                        break resolved;
                                    case 2136883:
                                        if (!upperPid.equals("F405")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(20);
                                        break resolved;
                                    case 2136884:
                                        if (!upperPid.equals("F406")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(21);
                                        break resolved;
                                    case 2136897:
                                        if (!upperPid.equals("F40C")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(27);
                                        break resolved;
                                    case 2136898:
                                        if (!upperPid.equals("F40D")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(28);
                                        break resolved;
                                    case 2136909:
                                        if (!upperPid.equals("F410")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(26);
                                        break resolved;
                                    case 2136910:
                                        if (!upperPid.equals("F411")) {
                                            break unknownPid;
                                        }
                                        decoder = new AtCommand(29);
                                        break resolved;
                                    case 2136962:
                                        {
                                            if (!upperPid.equals("F42F")) {
                                                break unknownPid;
                                            }
                                            VehicleMake make = VehicleSettings.resolveManufacturer();
                                            // Here the remapped case 4 picks SensorSpec and every
                                            // other make gets AtCommand.
                                            switch (EnumOrdinalMap.$SwitchMap$obd$VehicleMake[make.ordinal()]) {
                                                case 4:
                                                    decoder = new SensorSpec(19);
                                                    break;
                                                default:
                                                    decoder = new AtCommand(24);
                                                    break;
                                            }
                                            break resolved;
                                        }
                                    case 2137411:
                                        if (!upperPid.equals("F4A6")) {
                                            break unknownPid;
                                        }
                                        decoder = new SensorSpec(22);
                                        break resolved;
                                    case 1875796873:
                                        if (!upperPid.equals("CVT_PRI")) {
                                            break unknownPid;
                                        }
                                        decoder = new PidDefinition2(4);
                                        break resolved;
                                    // Any code not listed leaves through unknownPid, as does a
                                    // code whose hash matches a listed one while its text differs.
                                    default:
                                        break unknownPid;
                                }
                                // Only the D4xx and D8xx codes reach this point, by a plain break
                                // out of the switch above.
                                int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                if (ordinal != 16 && ordinal != 17) {
                                    break noDecoder;
                                }
                                // The second lookup upper-cases pid.getPid again and switches on
                                // the string. It gives the same text as upperPid, so each of the
                                // six codes maps to its own OpelPeugeotPidTable entry.
                                String upperKey = pid.getPid().toUpperCase(locale);
                                switch (upperKey) {
                                    case "D402":
                                        decoder = new OpelPeugeotPidTable(7);
                                        break;
                                    case "D410":
                                        decoder = new OpelPeugeotPidTable(3);
                                        break;
                                    case "D49C":
                                        decoder = new OpelPeugeotPidTable(6);
                                        break;
                                    case "D815":
                                        decoder = new OpelPeugeotPidTable(5);
                                        break;
                                    case "D860":
                                        decoder = new OpelPeugeotPidTable(4);
                                        break;
                                    case "D865":
                                        decoder = new OpelPeugeotPidTable(2);
                                        break;
                                    default:
                                        break noDecoder;
                                }
                                break resolved;
                            }
                            // A code arriving from unknownPid with the prefix "2101_" becomes a
                            // generic PidDefinition with the prefix removed: "2101_0C" gives
                            // PidDefinition(0, "0C", name, unit). The prefix holds only digits and
                            // an underscore, so testing the original-case PID finds it just as
                            // testing upperPid would.
                            if (StringsKt.startsWith(pid.getPid(), "2101_", false)) {
                                decoder = new PidDefinition(0, StringsKt.removePrefix(pid.getPid(), "2101_"), pid.getName(), pid.getUnit());
                                break resolved;
                            }
                        }
                        // Reached from noDecoder, or from unknownPid without the prefix; the null
                        // sends the PID to the generic rules below.
                        decoder = null;
                    }
                    if (decoder == null) {
                        String input = pid.getPid();
                        // The whole PID must be exactly four hex digits: "1A2B" matches, while
                        // "1A2B3" and "CVT_X" do not. The pattern is compiled on each call that
                        // reaches this point.
                        Pattern pattern = Pattern.compile("[0-9A-Fa-f]{4}");
                        // A four-digit code on a make resolved as VehicleMake.NISSAN gets
                        // PidDefinition(1, …). Every other unmatched code, of any make or shape,
                        // gets UniversalMode22Parameter with the original-case PID, so mode 22
                        // never returns null.
                        if (pattern.matcher(input).matches() && VehicleSettings.resolveManufacturer() == VehicleMake.NISSAN) {
                            return new PidDefinition(1, pid.getPid(), pid.getName(), pid.getUnit());
                        }
                        return new UniversalMode22Parameter(pid.getPid());
                    }
                    return decoder;
                }
            } else if (mode.equals("21")) {
                // Mode 21 uses one labeled switch. break resolved keeps the decoder, while a plain
                // break or break unmatched leaves the switch with no decoder, and the PID then
                // ends as a BlockPid built from its text.
                String pidCode = pid.getPid();
                Locale locale = Locale.ROOT;
                String upperPid = pidCode.toUpperCase(locale);
                AtCommandRequest decoder;
                resolved: {
                    // Hash values such as 1537 for "01" and 1478593 for "0100" are the same
                    // String.hashCode values used in mode 22, but the decoders chosen for them
                    // here are different.
                    unmatched: switch (upperPid.hashCode()) {
                        case -1846917612:
                            if (!upperPid.equals("SL4_C3")) {
                                break;
                            }
                            // The SL4_C3, SL4_C4, SL4_C5 and SL4_C8 names select
                            // OpelPeugeotPidTable 19 to 22. The bare suffixes "C3" to "C6" and
                            // "CB" use entries 8 to 12 further down.
                            decoder = new OpelPeugeotPidTable(19);
                            break resolved;
                        case -1846917611:
                            if (!upperPid.equals("SL4_C4")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(20);
                            break resolved;
                        case -1846917610:
                            if (!upperPid.equals("SL4_C5")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(21);
                            break resolved;
                        case -1846917607:
                            if (!upperPid.equals("SL4_C8")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(22);
                            break resolved;
                        case 1537:
                            if (!upperPid.equals("01")) {
                                break;
                            }
                            // The "01" block switches on the raw ordinal. Ordinals 14 and 15 share
                            // PidSpec(16), while 18, 19 and 20 each have one decoder. Ordinals 21
                            // to 24 choose by source-key prefix and suffix, and any other make
                            // breaks to unmatched and ends as a BlockPid.
                            switch (VehicleSettings.resolveManufacturer().ordinal()) {
                                case 14:
                                case 15:
                                    decoder = new PidSpec(16);
                                    break;
                                case 18:
                                    decoder = new SensorSpec(29);
                                    break;
                                case 19:
                                    decoder = new SensorSpec(2);
                                    break;
                                case 20:
                                    decoder = new BmwCommand(14);
                                    break;
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                    {
                                        String sourceKey = pid.getSourceKey().toUpperCase(locale);
                                        // The plain "MP7_" and "GAZ_MP7_" keys use the BmwCommand
                                        // checks after this block; each other prefix has its own
                                        // suffix table.
                                        if (!StringsKt.startsWith(sourceKey, "MP7_", false) && !StringsKt.startsWith(sourceKey, "GAZ_MP7_", false)) {
                                            // "Y51_" keys choose by suffix, with ParameterSpec(10)
                                            // as the default. "Y51_O2_1" does not end in "_O2", so
                                            // it gets that default rather than ParameterSpec(15).
                                            if (StringsKt.startsWith(sourceKey, "Y51_", false)) {
                                                if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                    decoder = new ParameterSpec(16);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                    decoder = new ParameterSpec(20);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                    decoder = new ParameterSpec(17);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                    decoder = new ParameterSpec(18);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                    decoder = new ParameterSpec(9);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                    decoder = new ParameterSpec(14);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                                    decoder = new ParameterSpec(19);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                    decoder = new ParameterSpec(13);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_FUEL_RATE", false)) {
                                                    decoder = new ParameterSpec(11);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAC", false)) {
                                                    decoder = new ParameterSpec(12);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_O2", false)) {
                                                    decoder = new ParameterSpec(15);
                                                    break;
                                                }
                                                decoder = new ParameterSpec(10);
                                                break;
                                            }
                                            // For "Y72_" the O2 test is inverted. Keys ending in
                                            // "_O2" or "_O2_1" skip the inner block and get
                                            // ParameterSpec(29). The others try IAC, LAMBDA and
                                            // ADSORBER before the default ParameterSpec(23).
                                            if (StringsKt.startsWith(sourceKey, "Y72_", false)) {
                                                if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                    decoder = new ZazPidTable(0);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                    decoder = new ZazPidTable(4);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                    decoder = new ZazPidTable(1);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                    decoder = new ZazPidTable(2);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                    decoder = new ParameterSpec(22);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                                    decoder = new ZazPidTable(3);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                    decoder = new ParameterSpec(28);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                    decoder = new ParameterSpec(26);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_FUEL_RATE", false)) {
                                                    decoder = new ParameterSpec(24);
                                                    break;
                                                }
                                                if (!StringsKt.endsWith(sourceKey, "_O2", false) && !StringsKt.endsWith(sourceKey, "_O2_1", false)) {
                                                    if (StringsKt.endsWith(sourceKey, "_IAC", false)) {
                                                        decoder = new ParameterSpec(25);
                                                        break;
                                                    }
                                                    if (StringsKt.endsWith(sourceKey, "_LAMBDA", false)) {
                                                        decoder = new ParameterSpec(27);
                                                        break;
                                                    }
                                                    if (StringsKt.endsWith(sourceKey, "_ADSORBER", false)) {
                                                        decoder = new ParameterSpec(21);
                                                        break;
                                                    }
                                                    decoder = new ParameterSpec(23);
                                                    break;
                                                }
                                                decoder = new ParameterSpec(29);
                                                break;
                                            }
                                            // "M73_" keys map to ObdSensorType decoders. FUEL_RATE
                                            // is tested after LAMBDA in this table, and a key with
                                            // no listed suffix gets ObdSensorType(13).
                                            if (StringsKt.startsWith(sourceKey, "M73_", false)) {
                                                if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                    decoder = new ObdSensorType(20);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                    decoder = new ObdSensorType(24);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                    decoder = new ObdSensorType(21);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                    decoder = new ObdSensorType(22);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                    decoder = new ObdSensorType(12);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                                    decoder = new ObdSensorType(23);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                    decoder = new ObdSensorType(18);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                    decoder = new ObdSensorType(16);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAC", false)) {
                                                    decoder = new ObdSensorType(15);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_O2", false)) {
                                                    decoder = new ObdSensorType(19);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_LAMBDA", false)) {
                                                    decoder = new ObdSensorType(17);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_FUEL_RATE", false)) {
                                                    decoder = new ObdSensorType(14);
                                                    break;
                                                }
                                                decoder = new ObdSensorType(13);
                                                break;
                                            }
                                            // "UAZ_" keys other than "UAZ_DIESEL_" ones choose by
                                            // suffix. The diesel prefix also starts with "UAZ_",
                                            // so it is excluded here and handled by its own check
                                            // next.
                                            if (StringsKt.startsWith(sourceKey, "UAZ_", false) && !StringsKt.startsWith(sourceKey, "UAZ_DIESEL_", false)) {
                                                if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                    decoder = new ObdParameterSpec(28);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                    decoder = new ObdParameterSpec(29);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                    decoder = new ObdParameterSpec(24);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                    decoder = new ObdPid(0);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                    decoder = new ObdParameterSpec(27);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                    decoder = new ObdParameterSpec(26);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                    decoder = new ObdPid(2);
                                                    break;
                                                }
                                                // The UOZ rule also accepts "_UOZ_" inside the key,
                                                // but only after the earlier suffix tests.
                                                // "UAZ_UOZ_RPM" ends in "_RPM" and gets
                                                // ObdParameterSpec(28), while "UAZ_UOZ_2" gets
                                                // ObdPid(1). Anything else left over gets
                                                // ObdParameterSpec(25).
                                                if (!StringsKt.endsWith(sourceKey, "_UOZ", false) && !StringsKt.contains(sourceKey, "_UOZ_", false)) {
                                                    decoder = new ObdParameterSpec(25);
                                                    break;
                                                }
                                                decoder = new ObdPid(1);
                                                break;
                                            }
                                            // Every "UAZ_DIESEL_" key gets ObdPid(4), whatever its
                                            // suffix.
                                            if (StringsKt.startsWith(sourceKey, "UAZ_DIESEL_", false)) {
                                                decoder = new ObdPid(4);
                                                break;
                                            }
                                            // "ZAZ76_" and "ZAZ103_" keys follow the same suffix
                                            // order into separate ZazPidTable ranges, each with
                                            // its own default for keys that match no suffix.
                                            if (StringsKt.startsWith(sourceKey, "ZAZ76_", false)) {
                                                if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                    decoder = new ZazPidTable(20);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                    decoder = new ZazPidTable(24);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                    decoder = new ZazPidTable(21);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                    decoder = new ZazPidTable(22);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                    decoder = new ZazPidTable(15);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                    decoder = new ZazPidTable(19);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                                    decoder = new ZazPidTable(23);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                    decoder = new ZazPidTable(18);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_FUEL_RATE", false)) {
                                                    decoder = new ZazPidTable(17);
                                                    break;
                                                }
                                                decoder = new ZazPidTable(16);
                                                break;
                                            }
                                            if (StringsKt.startsWith(sourceKey, "ZAZ103_", false)) {
                                                if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                                    decoder = new ZazPidTable(10);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                                    decoder = new ZazPidTable(14);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                                    decoder = new ZazPidTable(11);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                                    decoder = new ZazPidTable(12);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                                    decoder = new ZazPidTable(5);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                                    decoder = new ZazPidTable(9);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                                    decoder = new ZazPidTable(13);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                                    decoder = new ZazPidTable(8);
                                                    break;
                                                }
                                                if (StringsKt.endsWith(sourceKey, "_FUEL_RATE", false)) {
                                                    decoder = new ZazPidTable(7);
                                                    break;
                                                }
                                                decoder = new ZazPidTable(6);
                                                break;
                                            }
                                            // A key matching none of the prefixes leaves the outer
                                            // switch with no decoder, so such PIDs end as a
                                            // BlockPid.
                                            break unmatched;
                                        }
                                        // In this table "_VOLT" is the only suffix mapped to
                                        // SensorSpec(0). "_O2_1" and "_O2" share BmwCommand(24),
                                        // and a key with no listed suffix gets BmwCommand(20).
                                        if (StringsKt.endsWith(sourceKey, "_RPM", false)) {
                                            decoder = new BmwCommand(26);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_VOLT", false)) {
                                            decoder = new SensorSpec(0);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_SPEED", false)) {
                                            decoder = new BmwCommand(27);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_THROTTLE", false)) {
                                            decoder = new BmwCommand(28);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_UOZ", false)) {
                                            decoder = new BmwCommand(29);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_INJ", false)) {
                                            decoder = new BmwCommand(21);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_MAF", false)) {
                                            decoder = new BmwCommand(23);
                                            break;
                                        }
                                        if (StringsKt.endsWith(sourceKey, "_IAT", false)) {
                                            decoder = new BmwCommand(19);
                                            break;
                                        }
                                        if (!StringsKt.endsWith(sourceKey, "_O2_1", false) && !StringsKt.endsWith(sourceKey, "_O2", false)) {
                                            if (StringsKt.endsWith(sourceKey, "_O2_2", false)) {
                                                decoder = new BmwCommand(25);
                                                break;
                                            }
                                            if (StringsKt.endsWith(sourceKey, "_LAMBDA", false)) {
                                                decoder = new BmwCommand(22);
                                                break;
                                            }
                                            if (StringsKt.endsWith(sourceKey, "_ADSORBER", false)) {
                                                decoder = new BmwCommand(18);
                                                break;
                                            }
                                            decoder = new BmwCommand(20);
                                            break;
                                        }
                                        decoder = new BmwCommand(24);
                                        break;
                                    }
                                default:
                                    break unmatched;
                            }
                            // Each make branch above ends with a plain break out of the make
                            // switch, and this line then keeps the decoder.
                            break resolved;
                        case 1538:
                            if (!upperPid.equals("02")) {
                                break;
                            }
                            decoder = new ObdParameter(4);
                            break resolved;
                        case 1539:
                            if (!upperPid.equals("03")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(22);
                            break resolved;
                        case 1586:
                            {
                                if (!upperPid.equals("1C")) {
                                    break;
                                }
                                // Only remapped make value 11 has a decoder for "1C". For other
                                // makes both breaks fall out of the outer switch, and the PID
                                // becomes a BlockPid.
                                VehicleMake make = VehicleSettings.resolveManufacturer();
                                switch (EnumOrdinalMap.$SwitchMap$obd$VehicleMake[make.ordinal()]) {
                                    case 11:
                                        decoder = new ObdPid(3);
                                        break resolved;
                                    default:
                                        break;
                                }
                                break;
                            }
                        case 1606:
                            if (!upperPid.equals("28")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(17);
                            break resolved;
                        case 1607:
                            if (!upperPid.equals("29")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(10);
                            break resolved;
                        case 1667:
                            if (!upperPid.equals("47")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(19);
                            break resolved;
                        case 1692:
                            if (!upperPid.equals("51")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(9);
                            break resolved;
                        case 1784:
                            if (!upperPid.equals("80")) {
                                break;
                            }
                            // The only decoder in this method built without an argument; PID "80"
                            // gets a new Peugeot407InitPid for every make.
                            decoder = new Peugeot407InitPid();
                            break resolved;
                        case 1786:
                            if (!upperPid.equals("82")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(20);
                            break resolved;
                        case 1789:
                            if (!upperPid.equals("85")) {
                                break;
                            }
                            decoder = new ObdParameterSpec(12);
                            break resolved;
                        case 2063:
                            {
                                if (!upperPid.equals("A0")) {
                                    break;
                                }
                                // "A0" depends on raw ordinals 14 and 15; other makes leave the
                                // switch and get a BlockPid.
                                int ordinal = VehicleSettings.resolveManufacturer().ordinal();
                                if (ordinal != 14 && ordinal != 15) {
                                    break;
                                }
                                decoder = new PidSpec(7);
                                break resolved;
                            }
                        case 2128:
                            if (!upperPid.equals("C3")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(8);
                            break resolved;
                        case 2129:
                            if (!upperPid.equals("C4")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(9);
                            break resolved;
                        case 2130:
                            if (!upperPid.equals("C5")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(10);
                            break resolved;
                        case 2131:
                            if (!upperPid.equals("C6")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(11);
                            break resolved;
                        case 2143:
                            if (!upperPid.equals("CB")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(12);
                            break resolved;
                        case 1478593:
                            if (!upperPid.equals("0100")) {
                                break;
                            }
                            // Mode 21 codes "0100" to "0106" take OpelPeugeotPidTable or
                            // PidDefinition2 decoders for every make, without the make checks used
                            // for the same text in mode 22. "0104" is not listed here and ends as
                            // a BlockPid.
                            decoder = new OpelPeugeotPidTable(27);
                            break resolved;
                        case 1478594:
                            if (!upperPid.equals("0101")) {
                                break;
                            }
                            decoder = new PidDefinition2(0);
                            break resolved;
                        case 1478595:
                            if (!upperPid.equals("0102")) {
                                break;
                            }
                            decoder = new PidDefinition2(2);
                            break resolved;
                        case 1478596:
                            if (!upperPid.equals("0103")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(28);
                            break resolved;
                        case 1478598:
                            if (!upperPid.equals("0105")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(25);
                            break resolved;
                        case 1478599:
                            if (!upperPid.equals("0106")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(26);
                            break resolved;
                        case 1964198086:
                            if (!upperPid.equals("C08001")) {
                                break;
                            }
                            // The six codes from "C08001" to "C58001" map in order to
                            // OpelPeugeotPidTable 13 to 18.
                            decoder = new OpelPeugeotPidTable(13);
                            break resolved;
                        case 1965121607:
                            if (!upperPid.equals("C18001")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(14);
                            break resolved;
                        case 1966045128:
                            if (!upperPid.equals("C28001")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(15);
                            break resolved;
                        case 1966968649:
                            if (!upperPid.equals("C38001")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(16);
                            break resolved;
                        case 1967892170:
                            if (!upperPid.equals("C48001")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(17);
                            break resolved;
                        case 1968815691:
                            if (!upperPid.equals("C58001")) {
                                break;
                            }
                            decoder = new OpelPeugeotPidTable(18);
                            break resolved;
                        case 2022187339:
                            if (!upperPid.equals("DP0_C3")) {
                                break;
                            }
                            // DP0_ names take PidDefinition2 decoders 6, 9, 7 and 8 for C3, C5, C6
                            // and CB. An unlisted name such as DP0_C4 becomes a BlockPid with
                            // block id "DP0".
                            decoder = new PidDefinition2(6);
                            break resolved;
                        case 2022187341:
                            if (!upperPid.equals("DP0_C5")) {
                                break;
                            }
                            decoder = new PidDefinition2(9);
                            break resolved;
                        case 2022187342:
                            if (!upperPid.equals("DP0_C6")) {
                                break;
                            }
                            decoder = new PidDefinition2(7);
                            break resolved;
                        case 2022187354:
                            if (!upperPid.equals("DP0_CB")) {
                                break;
                            }
                            decoder = new PidDefinition2(8);
                            break resolved;
                        default:
                            break;
                    }
                    decoder = null;
                }
                // Any PID without a listed decoder becomes a BlockPid keyed by a block id cut from
                // the original-case PID text, so mode 21 never returns null.
                if (decoder == null) {
                    // For a PID starting with "SL4_" the id is the second underscore-separated
                    // part, otherwise the first. "SL4_C9" gives "C9", "C7_FOO" gives "C7", and
                    // "C7" with no underscore gives "C7". The prefix test is case-sensitive, so
                    // "sl4_c9" gives "sl4".
                    String blockId = StringsKt.startsWith(pidCode, "SL4_", false) ? (String) StringsKt.split(pidCode, new String[]{"_"}, false, 0).get(1)
                            : (String) StringsKt.split(pidCode, new String[]{"_"}, false, 0).get(0);
                    return new BlockPid(blockId, pidCode, pid.getName(), pid.getUnit());
                }
                return decoder;
            }
        } else if (mode.equals("01")) {
            // Mode 01 also upper-cases the PID. The hash tests use String.hashCode values, such as
            // "10" = 49 * 31 + 48 = 1567 and "5E" = 1712, and each is confirmed with equals.
            String upperPid = pid.getPid().toUpperCase(Locale.ROOT);
            int pidHash = upperPid.hashCode();
            if (pidHash != 1567) {
                if (pidHash != 1568) {
                    if (pidHash != 1571) {
                        if (pidHash != 1572) {
                            if (pidHash != 1662) {
                                if (pidHash != 1712) {
                                    // Two nested switches cover the consecutive hash runs "04" to
                                    // "07" and "0B" to "0F". Any other code breaks out and reaches
                                    // the generic decoder.
                                    switch (pidHash) {
                                        case 1540:
                                            if (!upperPid.equals("04")) {
                                                break;
                                            }
                                            // "04" to "07" map to ObdParameter 6, 5, 15 and 9, so
                                            // the constructor argument does not follow the PID
                                            // number.
                                            return new ObdParameter(6);
                                        case 1541:
                                            if (!upperPid.equals("05")) {
                                                break;
                                            }
                                            return new ObdParameter(5);
                                        case 1542:
                                            if (!upperPid.equals("06")) {
                                                break;
                                            }
                                            return new ObdParameter(15);
                                        case 1543:
                                            if (!upperPid.equals("07")) {
                                                break;
                                            }
                                            return new ObdParameter(9);
                                        default:
                                            switch (pidHash) {
                                                case 1554:
                                                    if (!upperPid.equals("0B")) {
                                                        break;
                                                    }
                                                    return new ObdParameter(11);
                                                case 1555:
                                                    if (!upperPid.equals("0C")) {
                                                        break;
                                                    }
                                                    return new ObdParameter(14);
                                                case 1556:
                                                    if (!upperPid.equals("0D")) {
                                                        break;
                                                    }
                                                    return new ObdParameter(16);
                                                case 1557:
                                                    if (!upperPid.equals("0E")) {
                                                        break;
                                                    }
                                                    return new ObdParameter(18);
                                                case 1558:
                                                    if (!upperPid.equals("0F")) {
                                                        break;
                                                    }
                                                    return new ObdParameter(8);
                                                default:
                                                    break;
                                            }
                                            break;
                                    }
                                } else if (upperPid.equals("5E")) {
                                    return new ObdParameter(7);
                                }
                            } else if (upperPid.equals("42")) {
                                return new ObdParameter(20);
                            }
                        } else if (upperPid.equals("15")) {
                            return new ObdParameter(13);
                        }
                    } else if (upperPid.equals("14")) {
                        return new ObdParameter(12);
                    }
                } else if (upperPid.equals("11")) {
                    return new ObdParameter(17);
                }
            } else if (upperPid.equals("10")) {
                return new ObdParameter(10);
            }
            // Unlisted mode 01 PIDs, for example "0A" or "2F", get the generic PidDefinition(2, …)
            // with the PID in its original case, so mode 01 never returns null.
            return new PidDefinition(2, pid.getPid(), pid.getName(), pid.getUnit());
        }
        // Reached for every mode other than "01", "21" and "22", for example "09", so callers must
        // handle a null decoder.
        return null;
    }

    /**
     * Thin wrapper over Ktor's createClientPlugin. name identifies the plugin, createConfiguration
     * supplies its configuration object, and body sets up the plugin's behavior against that
     * configuration.
     */
    public static final ClientPlugin createPlugin(String name, Function0 createConfiguration, Function1 body) {
        return CreatePluginUtilsKt.createClientPlugin(name, createConfiguration, body);
    }

    /**
     * Asks the source to buffer up to count bytes, then skips at most what is actually buffered
     * and returns that number. The result is smaller than count when the source ends early: count
     * 100 with 40 bytes left skips and returns 40.
     */
    public static final long skipBytesUpTo(Source source, long count) {
        source.request(count);
        // Taking the minimum keeps the skip inside the buffer, so the buffer is never asked to
        // skip more bytes than it holds.
        long skipped = Math.min(count, bufferSizeOf(source));
        source.getBuffer().skip(skipped);
        return skipped;
    }

    /**
     * Builds an OkHttp Handshake from an SSL session's cipher suite, TLS version, local
     * certificates and peer certificates. A null suite or protocol throws IllegalStateException.
     * The null-cipher suites and the protocol "NONE" throw IOException naming the value.
     */
    public static Handshake handshakeOf(SSLSession session) throws IOException {
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
            throw new IOException("cipherSuite == ".concat(cipherSuite));
        }
        CipherSuite suite = CipherSuite.forJavaName(cipherSuite);
        String protocol = session.getProtocol();
        if (protocol == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        if ("NONE".equals(protocol)) {
            throw new IOException("tlsVersion == NONE");
        }
        TlsVersion tlsVersion = TlsVersion.forJavaName(protocol);
        List peerCertificates;
        // A session whose peer was not verified throws SSLPeerUnverifiedException here. That case
        // is recorded as an empty peer list rather than ending the method.
        try {
            peerCertificates = Util.immutableListOf(session.getPeerCertificates());
        } catch (SSLPeerUnverifiedException e) {
            peerCertificates = CollectionsKt.emptyList();
        }
        // A second local, assigned once, is what the lambda captures; peerCertificates is assigned
        // in both the try and the catch, so it is not effectively final.
        List peerCertificatesCopy = peerCertificates;
        Certificate[] localCertificates = session.getLocalCertificates();
        // getLocalCertificates returns null when no local certificates were sent; that becomes an
        // empty list, so neither certificate list in the Handshake is null.
        List localCertificateList = localCertificates != null ? Util.immutableListOf(localCertificates) : CollectionsKt.emptyList();
        // The peer list is passed through a supplier that returns the same already-built list each
        // time it is asked.
        return new Handshake(tlsVersion, suite, localCertificateList, () -> peerCertificatesCopy);
    }

    /**
     * Extracts a ColorStateList from drawables that hold only a color. A ColorDrawable becomes a
     * single-color list, and a ColorStateListDrawable on API 29 and later gives its own list. Any
     * other drawable, or null, gives null.
     */
    public static ColorStateList colorStateListOf(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * Turns a resource id into its full package:type/entry name through Resources, falling back to
     * the decimal id whenever no lookup is done or the lookup fails.
     */
    public static String resourceIdToName(Context context, int resId) {
        // Ids up to 16777215 (0xFFFFFF) have a zero top byte, and negative ids also pass this
        // test. Both are returned as plain numbers without asking Resources, so 0 gives "0".
        if (resId <= 16777215) {
            return String.valueOf(resId);
        }
        try {
            String resourceName = context.getResources().getResourceName(resId);
            return resourceName;
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }

    /**
     * Finds the last value reached by stepping from start toward end without passing end, using
     * modular arithmetic instead of a loop. With step 3 from 0 to 10 it returns 9; with step -3
     * from 10 to 0 it returns 1. When the range is empty or a single point in the step's
     * direction, end is returned unchanged. Step 0 throws IllegalArgumentException.
     */
    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Java's % keeps the sign of the dividend, so each remainder is shifted into
                // 0..step-1 before use. For start -5, end 5 and step 3: end % 3 = 2, and start % 3
                // = -2 becomes 1. The difference is (2 - 1) % 3 = 1, so the result is 5 - 1 = 4,
                // matching -5, -2, 1, 4.
                int endMod = end % step;
                int endPositive = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int difference = (endPositive - (startMod < 0 ? startMod + step : startMod)) % step;
                return end - (difference < 0 ? difference + step : difference);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // Descending case, with absStep = -step. Start 10, end 0 and step -3 give
            // startPositive 1, an end remainder of 0 and a difference of 1, so the result is 0 + 1
            // = 1, matching 10, 7, 4, 1.
            if (start > end) {
                int absStep = -step;
                int startMod = start % absStep;
                int startPositive = startMod < 0 ? startMod + absStep : startMod;
                int endMod = end % absStep;
                int difference = (startPositive - (endMod < 0 ? endMod + absStep : endMod)) % absStep;
                return (difference < 0 ? difference + absStep : difference) + end;
            }
        }
        return end;
    }

    /**
     * Counts only the bytes already held in the source's buffer. It reads nothing from the
     * underlying stream, so 0 does not mean the source is exhausted.
     */
    public static final long bufferSizeOf(Source source) {
        return source.getBuffer().getSize();
    }

    /**
     * Builds PrecomputedTextCompat parameters that match how the view lays out text. API 28 and
     * later copy the view's own metrics params. Older releases assemble them from a copy of the
     * view's paint, its break strategy and hyphenation frequency, and a text direction heuristic
     * chosen below.
     */
    public static PrecomputedTextCompat.Params textMetricsParamsOf(TextView textView) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
        }
        // The paint is copied, so later changes to the view's paint do not alter these params.
        TextPaint paint = new TextPaint(textView.getPaint());
        // Starting heuristic, kept for text direction 6 and for the default case when the layout
        // direction is not 1.
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // A PasswordTransformationMethod forces LTR, whatever the view's own direction settings
        // are.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else {
            int rtl = 1;
            if (sdk >= 28 && (textView.getInputType() & 0xf) == 3) {
                byte directionality = Character.getDirectionality(DecimalFormatSymbols.getInstance(textView.getTextLocale()).getDigitStrings()[0].codePointAt(0));
                heuristic = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                // A layout direction of 1 sets rtl for the default case below; any other value
                // clears it.
                if (textView.getLayoutDirection() != 1) {
                    rtl = 0;
                }
                // Text direction values 2 to 7 each map to a fixed heuristic, with 6 keeping
                // FIRSTSTRONG_LTR. Any other value, such as 0 or 1, follows the layout: with
                // layout direction 1 it becomes FIRSTSTRONG_RTL, otherwise it stays
                // FIRSTSTRONG_LTR.
                switch (textView.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (rtl != 0) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }
        // The builder combines the copied paint, the chosen direction, the break strategy and the
        // hyphenation frequency into one Params object.
        return new PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * Empty default for the capture notification, called with the captured view and pointer id;
     * subclasses override it when they need to react.
     */
    public void onViewCaptured(View view, int pointerId) {}

    @Override
    public int hashCode() {
        // Kind 4 hashes the string from toString, so two instances of the same class with kind 4
        // share a hash code. Any other kind keeps identity hashing.
        switch (kind) {
            case 4:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        // Kind 4 returns the simple class name through Kotlin reflection, without Object's hash
        // suffix; other kinds keep Object.toString.
        switch (kind) {
            case 4:
                {
                    String name = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
                    return name;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Returns null unless a subclass overrides it, so no result is offered without launching the
     * contract's intent.
     */
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    /**
     * Default horizontal drag range of 0 for any view unless a subclass overrides it.
     */
    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    /**
     * Vertical counterpart, also 0 by default; unlike the horizontal version it takes no view
     * argument.
     */
    public int getViewVerticalDragRange() {
        return 0;
    }

    /**
     * Abstract hooks that every concrete subclass implements: drag state changes, position
     * changes, release with fling velocities, view capture, clamping of proposed positions, and
     * building and reading activity-result intents.
     */
    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View view, int left, int top);

    public abstract void onViewReleased(View view, float xVelocity, float yVelocity);

    /**
     * The output type is chosen by the subclass, and callers receive it as Object, so they cast it
     * to what the subclass produces.
     */
    public abstract Object resolveActivityResult(Intent intent, int resultCode);

    public abstract boolean tryCaptureView(View view, int pointerId);

    // The AbstractResolvableFuture.AtomicHelper members that R8 merged in here take androidx's
    // package-private Waiter and Listener types, so they cannot be declared outside that package.

    public abstract int clampViewPositionHorizontal(View view, int left);

    public abstract int clampViewPositionVertical(View view, int top);

    /**
     * The input arrives as Object, so each subclass casts it to the type it expects before
     * building the Intent.
     */
    public abstract Intent createIntent(Context context, Object input);
}
