/*
 * Acts as one object with several unrelated roles, chosen by what the target field holds: a
 * profile-install result receiver, a ViewModel factory over an initializer array, a Ktor
 * content-type matcher, an slf4j log sink, or a vehicle-profile store over ProfilePreferences.
 * Each method casts target to the type its role needs. An instance must therefore be built with
 * the matching object and used only through that role, or the call fails with a
 * ClassCastException. The profile methods write through saveProfile and read back by scanning
 * every stored preference value.
 */
package app.obd3;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.prefs.ProfilePreferences;
import io.ktor.client.HttpClient;
import io.ktor.http.ContentType;
import io.ktor.http.ContentTypeMatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DelegatingCallback implements ViewModelProvider.Factory, ProfileInstaller.DiagnosticsCallback, ContentTypeMatcher {
    public Object target;

    /**
     * Ignores its argument and leaves target null, so onResultReceived, create, log and the
     * profile methods fail with a NullPointerException on such an instance.
     */
    public DelegatingCallback(int i) {
    }

    /**
     * Holds the slf4j logger named after HttpClient (slf4j checks the logger name against the
     * caller when mismatch detection is on).
     */
    public DelegatingCallback() {
        this.target = LoggerFactory.getLogger(HttpClient.class);
    }

    /**
     * Logs the name of the installer's result code. Codes 6, 7 and 8 log at error level with the
     * second argument cast to Throwable, so for them it must be a Throwable or null; code 9 or an
     * unknown code logs an empty message. After logging, the code is passed to setResultCode.
     */
    @Override
    public void onResultReceived(int i, Object serializable) {
        String string;
        switch (i) {
            case 1:
                string = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                string = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                string = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                string = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                string = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                string = "";
                break;
            case 10:
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        String str = string;
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Logs one fixed message for every code; both arguments are ignored.
     */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // The MenuBuilder.Callback, MenuItemHoverListener and ViewBoundsCheck.Callback roles that R8
    // merged into this class work on package-private appcompat and recyclerview state; those
    // libraries keep their own implementations.

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        // Searches a copy of the initializer array for the first entry whose class equals the
        // requested one, so with duplicates the earliest wins, and runs it with the extras. No
        // match, or a null result, throws IllegalArgumentException: initializers for A and B, when
        // asked for C, give "No initializer set for given class C".
        Class modelClass = cls;
        ViewModelInitializer[] source = (ViewModelInitializer[]) this.target;
        ViewModelInitializer[] initializers = Arrays.copyOf(source, source.length);
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        int length = initializers.length;
        ViewModelInitializer match = null;
        int i = 0;
        ViewModel viewModel = null;
        while (true) {
            if (i >= length) {
                break;
            }
            ViewModelInitializer candidate = initializers[i];
            if (candidate.getClazz$lifecycle_viewmodel_release().equals(modelClass)) {
                match = candidate;
                break;
            }
            i++;
        }
        if (match != null) {
            viewModel = (ViewModel) match.getInitializer$lifecycle_viewmodel_release().invoke(extras);
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }

    /**
     * The stored type acts as the pattern in Ktor's match, so its wildcard parts accept any value
     * in the given type.
     */
    @Override
    public boolean contains(ContentType contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return contentType.match((ContentType) this.target);
    }

    // Ktor's Logger.DEFAULT (ktor-client-logging, which the app does not use) merged here by R8.
    public void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ((Logger) this.target).info(message);
    }

    // The Play Services App Set ID roles (RemoteCall, Continuation) R8 merged here are left out:
    // play-services is not served, and the app never calls them.

    public void createProfile(VehicleProfile profile) {
        ((ProfilePreferences) this.target).saveProfile(profile);
        // This is logged only after saveProfile returns, so a save that throws leaves no log
        // entry.
        DataLogger.log("ProfileManager: Created profile " + profile.name + " (" + profile.id + ")");
    }

    /**
     * Candidates are the stored String values that parse to a profile, newest lastConnected first.
     * With a concrete protocol it tries MAC, protocol and variant (a null variant matches any
     * model), then MAC and protocol, and returns null instead of falling back to MAC alone. A null
     * or AUTO_DETECT protocol compares only the MAC.
     */
    public VehicleProfile findProfile(String macAddress, VehicleMake protocol, String variant) {
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        ProfilePreferences storage = (ProfilePreferences) this.target;
        ArrayList list = new ArrayList<>();
        try {
            // Reads the SharedPreferences held inside ProfilePreferences directly. A failure
            // part-way is only logged and keeps the profiles parsed so far, so the search may run
            // over a partial or empty list.
            Map all = ((SharedPreferences) storage.target).getAll();
            Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
            for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    VehicleProfile profile = ProfilePreferences.parseProfile((String) value);
                    if (profile != null) {
                        list.add(profile);
                    }
                }
            }
            DataLogger.log("Loaded " + list.size() + " profiles");
        } catch (Exception e1) {
            DataLogger.log("Failed to load profiles: " + e1.getMessage());
            Log.e("ProfileStorage", "Failed to load profiles", e1);
        }
        // Sorts descending by lastConnected: two profiles for one MAC at 200 and 100 yield the one
        // at 200. The sort is stable, so ties keep map order.
        Iterable sorted = CollectionsKt.sortedWith(list, (a, b) -> Long.compare(((VehicleProfile) b).lastConnected, ((VehicleProfile) a).lastConnected));
        if (protocol != null && protocol != VehicleMake.AUTO_DETECT) {
            // prefer a match on protocol and variant, then on protocol alone
            for (Object item : sorted) {
                VehicleProfile candidate = (VehicleProfile) item;
                if (Intrinsics.areEqual(candidate.macAddress, macAddress) && candidate.manufacturer == protocol
                        && (variant == null || Intrinsics.areEqual(candidate.selectedModel, variant))) {
                    return candidate;
                }
            }
            for (Object item : sorted) {
                VehicleProfile candidate = (VehicleProfile) item;
                if (Intrinsics.areEqual(candidate.macAddress, macAddress) && candidate.manufacturer == protocol) {
                    return candidate;
                }
            }
            return null;
        }
        for (Object item : sorted) {
            VehicleProfile candidate = (VehicleProfile) item;
            if (Intrinsics.areEqual(candidate.macAddress, macAddress)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Runs the same save as createProfile and only the log text differs, so whether a profile is
     * added or replaced is decided inside saveProfile.
     */
    public void updateProfile(VehicleProfile profile) {
        ((ProfilePreferences) this.target).saveProfile(profile);
        DataLogger.log("ProfileManager: Updated profile " + profile.name + " (" + profile.id + ")");
    }

    /**
     * Stores the role object whose runtime type decides which methods above may be called.
     */
    public DelegatingCallback(Object obj) {
        this.target = obj;
    }
}
