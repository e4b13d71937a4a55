/*
 * Holds one chat message: sender, text, an optional photo and a creation time taken from the
 * system clock in the constructor. Equality, hash and string form all use those four fields.
 */
package app.obd3;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A chat message with an optional photo and the time it was created.
 */
public final class AiChatMessage {
    public final String text;
    public final Bitmap photo;
    public final long timestamp;
    public final String sender;

    /**
     * Because the timestamp is read here, two messages with the same sender, text and photo built
     * in different milliseconds are not equal.
     */
    public AiChatMessage(String sender, String text, Bitmap photo, int defaults) {
        long currentTimeMillis = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(text, "text");
        // Bit 4 of defaults means no photo was passed
        Bitmap actualPhoto = (defaults & 4) != 0 ? null : photo;
        this.sender = sender;
        this.text = text;
        this.photo = actualPhoto;
        this.timestamp = currentTimeMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof app.obd3.AiChatMessage)) return false;

        app.obd3.AiChatMessage that = (app.obd3.AiChatMessage) other;

        if (!Intrinsics.areEqual(sender, that.sender)) return false;
        if (!Intrinsics.areEqual(text, that.text)) return false;
        if (!Intrinsics.areEqual(photo, that.photo)) return false;
        return timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        // Fields fold in the order sender, text, photo, timestamp with multiplier 31, and a null
        // photo adds 0.
        int result = sender.hashCode() * 31;
        result = (text.hashCode() + result) * 31;
        result = (result + (photo != null ? photo.hashCode() : 0)) * 31;
        return Long.hashCode(timestamp) + result;
    }

    @Override
    public String toString() {
        return "AiChatMessage(sender=" + sender + ", text=" + text + ", photo=" + photo + ", timestamp=" + timestamp + ")";
    }
}
