package app.obd3;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.internal.ads.b7;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.ProfilePreferences;
import S3.CollectionsKt;
import e5.Logger;
import e5.LoggerFactory;
import app.engine.core.PipelineContext;
import g4.ClassReference;
import g4.Intrinsics;
import g4.Reflection;
import g5.Util;

/**
 * One class serving many callback interfaces; what target holds depends on the constructor and the
 * method called, and each method casts it to the type it needs.
 */
public final class DelegatingCallback implements androidx.lifecycle.Z_2, n.C0_2, j2.h_2, m.j, n.m_2, x3.g_2, p3.g_2, z2.a_2, x0.c_2,
        z0.k0_2 {
    public Object target;

    public DelegatingCallback(int i) {
    }

    /**
     * Holds an slf4j logger named after PipelineContext; when mismatch checking is on, the real
     * caller is taken from the stack.
     */
    public DelegatingCallback() {
        String name = PipelineContext.class.getName();
        Logger logger = LoggerFactory.b().c().c(name);
        // slf4j's logger name mismatch check: the caller sits two frames above Util on the stack
        if (LoggerFactory.d) {
            g5.g_2 securityManager = Util.i_2;
            Class callerClass = null;
            // The security manager is built only once; if that fails, the j_2 flag stops further
            // attempts and the caller stays unknown.
            if (securityManager == null) {
                if (Util.j_2) {
                    securityManager = null;
                } else {
                    securityManager = null;
                    try {
                        securityManager = new g5.g_2();
                    } catch (SecurityException e1) {}
                    Util.i_2 = securityManager;
                    Util.j_2 = true;
                }
            }
            found: {
                if (securityManager != null) {
                    Class[] classContext = securityManager.getClassContext();
                    String utilName = Util.class.getName();
                    int index;
                    for (index = 0; index < classContext.length && !utilName.equals(classContext[index].getName()); index++) {}
                    if (index < classContext.length) {
                        // The caller sits two frames above Util; if Util is not on the stack, or
                        // nothing is above it, an exception is thrown.
                        index += 2;
                        if (index < classContext.length) {
                            callerClass = classContext[index];
                            break found;
                        }
                    }
                    throw new IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                }
            }
            // A warning is only logged; the logger is stored either way.
            if (callerClass != null && !callerClass.isAssignableFrom(PipelineContext.class)) {
                g5.d_2.e("Detected logger name mismatch. Given name: \"" + logger.getName() + "\"; computed name: \""
                        + callerClass.getName() + "\".");
                g5.d_2.e("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation");
            }
        }
        this.target = logger;
    }

    @Override
    public void b(int i, Serializable serializable) {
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

    @Override
    public void c() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Returns true as soon as any menu provider on the toolbar handles the item; false when there
     * is no listener.
     */
    @Override
    public boolean d(m.l_2 menu, MenuItem menuItem) {
        n.m_2 listener = ((ActionMenuView) this.target).H;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((DelegatingCallback) listener).target;
            for (g0.E_2 provider : (CopyOnWriteArrayList<g0.E_2>) toolbar.O.k) {
                if (provider.a.o()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void e(m.l_2 menu, m.n_2 item) {
        m.f_2 popup = (m.f_2) this.target;
        Handler handler = popup.n_3;
        handler.removeCallbacksAndMessages(null);
        ArrayList items = popup.p;
        int size = items.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((m.e_2) items.get(index)).b) {
                break;
            }
            index++;
        }
        // A menu not in the list schedules nothing.
        if (index == -1) {
            return;
        }
        index++;
        m.e_2 next = index < items.size() ? (m.e_2) items.get(index) : null;
        J1.a_2 runnable = new J1.a_2(this, next, item, menu, 7, false);
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.n_3.postAtTime(runnable, menu, uptime);
    }

    @Override
    public int g() {
        // Gives the space left after padding, taken from the layout's target.
        return ((z0.L) this.target).n - ((z0.L) this.target).F();
    }

    @Override
    public void h(m.l_2 menu, m.n_2 item) {
        ((m.f_2) this.target).n_3.removeCallbacksAndMessages(menu);
    }

    @Override
    public int i(View view) {
        z0.M_2 layoutParams = (z0.M_2) view.getLayoutParams();
        ((z0.L) this.target).getClass();
        // The left edge also subtracts the decoration inset and the left margin; n below does the
        // same on the right.
        return view.getLeft() - ((z0.M_2) view.getLayoutParams()).b.left - layoutParams.leftMargin;
    }

    @Override
    public void j(m.l_2 menu) {
        j2.k_2 callback = ((ActionMenuView) this.target).C;
        if (callback != null) {
            callback.j(menu);
        }
    }

    @Override
    public androidx.lifecycle.X_2 k(Class cls, k0.e_2 extras) {
        ClassReference modelClass = Reflection.getOrCreateKotlinClass(cls);
        k0.f_2[] source = (k0.f_2[]) this.target;
        k0.f_2[] initializers = Arrays.copyOf(source, source.length);
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        int length = initializers.length;
        k0.f_2 match = null;
        int i = 0;
        androidx.lifecycle.X_2 viewModel = null;
        while (true) {
            if (i >= length) {
                break;
            }
            k0.f_2 candidate = initializers[i];
            if (candidate.a.equals(modelClass)) {
                match = candidate;
                break;
            }
            i++;
        }
        if (match != null) {
            viewModel = (androidx.lifecycle.X_2) match.b.f(extras);
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class " + d5.b_2.q(modelClass));
    }

    @Override
    public View l(int i) {
        return ((z0.L) this.target).u(i);
    }

    @Override
    public int m() {
        return ((z0.L) this.target).E();
    }

    @Override
    public int n(View view) {
        z0.M_2 layoutParams = (z0.M_2) view.getLayoutParams();
        ((z0.L) this.target).getClass();
        return view.getRight() + ((z0.M_2) view.getLayoutParams()).b.right + layoutParams.rightMargin;
    }

    @Override
    public boolean o(x3.f_2 contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return contentType.s((x3.f_2) this.target);
    }

    @Override
    public void p(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ((Logger) this.target).d(message);
    }

    /**
     * Sends the optional request in a one-way binder call, writing 0 for no request or 1 followed
     * by the parcel; the parcel is always recycled, and the task is completed only if the send
     * works.
     */
    @Override
    public void q(Object obj, Object obj2) {
        try {
            k2.e_2 client = (m2.d_2) obj;
            z2.e_2 completionSource = (z2.e_2) obj2;
            b7 service = (m2.a_2) client.t();
            // one-way binder call carrying the optional request parcelable
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.k);
            k2.m_2 request = (k2.m_2) this.target;
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                service.j.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            completionSource.a.e(null);
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object r(z2.j task) {
        i2.d_2 client = (i2.d_2) this.target;
        if (!task.c() && !task.d) {
            Exception exception = task.a();
            if (exception instanceof i2.e_2) {
                int statusCode = ((i2.e_2) exception).i.i;
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        Exception failure = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                        z2.j failedTask = new z2.j();
                        failedTask.d(failure);
                        return failedTask;
                    }
                    if (statusCode == 15) {
                        Exception failure = new Exception("The operation to get app set ID timed out. Please try again later.");
                        z2.j failedTask = new z2.j();
                        failedTask.d(failure);
                        return failedTask;
                    }
                } else {
                    task = ((t2.e_2) client.k).a();
                }
            }
        }
        return task;
    }

    public void createProfile(VehicleProfile profile) {
        ((ProfilePreferences) this.target).saveProfile(profile);
        DebugLog.log("ProfileManager: Created profile " + profile.name + " (" + profile.id + ")");
    }

    /**
     * Profiles that cannot be parsed are skipped, and if loading fails the search runs over an
     * empty list. With a set protocol other than AUTO_DETECT, a match on address, protocol and
     * variant wins, then address and protocol; otherwise the first sorted match by address is
     * returned.
     */
    public VehicleProfile findProfile(String macAddress, ObdProtocol protocol, String variant) {
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        ProfilePreferences storage = (ProfilePreferences) this.target;
        ArrayList list = new ArrayList<>();
        try {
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
            DebugLog.log("Loaded " + list.size() + " profiles");
        } catch (Exception e1) {
            DebugLog.log("Failed to load profiles: " + e1.getMessage());
            Log.e("ProfileStorage", "Failed to load profiles", e1);
        }
        Iterable sorted = CollectionsKt.I0(list, new D.k_2(5));
        if (protocol != null && protocol != ObdProtocol.AUTO_DETECT) {
            // prefer a match on protocol and variant, then on protocol alone
            for (Object item : sorted) {
                VehicleProfile candidate = (VehicleProfile) item;
                if (Intrinsics.areEqual(candidate.macAddress, macAddress) && candidate.protocol == protocol
                        && (variant == null || Intrinsics.areEqual(candidate.variant, variant))) {
                    return candidate;
                }
            }
            for (Object item : sorted) {
                VehicleProfile candidate = (VehicleProfile) item;
                if (Intrinsics.areEqual(candidate.macAddress, macAddress) && candidate.protocol == protocol) {
                    return candidate;
                }
            }
            // With a set protocol, a profile that matches only by address is never returned.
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

    public void updateProfile(VehicleProfile profile) {
        ((ProfilePreferences) this.target).saveProfile(profile);
        DebugLog.log("ProfileManager: Updated profile " + profile.name + " (" + profile.id + ")");
    }

    public DelegatingCallback(Object obj) {
        this.target = obj;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
