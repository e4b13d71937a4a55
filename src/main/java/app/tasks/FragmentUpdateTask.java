/*
 * Runs one deferred step, chosen by an int mode fixed at construction: it hands a loaded typeface
 * to a font callback, appends a scanned module line to a deep-scan screen, shows a manual analysis
 * result or failure on the error overview, refreshes the health-check live parameter views,
 * recolours a speedometer's text, or passes the payload to a Consumer. Target and payload are held
 * as Object and cast inside run. The creator must therefore pair each mode with matching types, or
 * run throws ClassCastException. Modes 1 to 5 touch views, so run belongs on the thread that owns
 * those views.
 */
package app.tasks;

import android.graphics.Typeface;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.DeepScanFragment;
import com.garrinia.app.ErrorOverviewFragment;
import com.garrinia.app.HealthCheckFragment;
import com.garrinia.app.LiveDataFragment;
import com.garrinia.app.R;

import app.obd2.ObdSupport;
import app.obd3.CheckType;
import app.obd3.ErrorSeverity;
import app.obd3.ListItem;
import app.obd3.PriorityLevel;
import app.obd3.ScanResult;
import app.obd3.SelectableListAdapter;
import app.obd3.SensorReading;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

/* Runnable that performs one of several UI updates; the work done is chosen by mode. */
public final class FragmentUpdateTask implements Runnable {
    /**
     * Selects the branch in run and never changes after construction, so a given task always
     * performs the same step.
     */
    public final int mode;
    /**
     * Receiver of the step, and its runtime type must match mode: a font callback for 0, a
     * DeepScanFragment for 1, an ErrorOverviewFragment for 2 and 3, a HealthCheckFragment for 4, a
     * PointerSpeedometer for 5, and a Consumer otherwise.
     */
    public final Object target;
    /**
     * Data for the step: a Typeface, ScanResult, ListItem, Exception, SensorReading or
     * LiveDataFragment for modes 0 to 5, and whatever the Consumer accepts otherwise.
     */
    public final Object payload;

    /**
     * Stores the three values without checks, so a mode that does not match the types only fails
     * when run casts them.
     */
    public FragmentUpdateTask(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes mode 4, so run takes the health-check branch with the reading as payload.
     */
    public FragmentUpdateTask(HealthCheckFragment fragment, SensorReading reading, CheckType checkType) {
        this.mode = 4;
        this.target = fragment;
        this.payload = reading;
    }

    @Override
    public final void run() {
        // Every branch ends in its own return or throw, so no case falls through into the next.
        switch (mode) {
            case 0: {
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                return;
            }
            case 1: {
                DeepScanFragment target = (DeepScanFragment) this.target;
                TextView textView = new TextView(target.requireContext());
                ScanResult result = (ScanResult) payload;
                String addressDec = result.address;
                // The address is matched as an exact, case-sensitive string. "7E1" selects the
                // transmission label, while "7e1" gets the unknown-block label. A null address
                // makes the String switch throw NullPointerException.
                String moduleName = switch (addressDec) {
                    case "10", "11", "33", "7E0" -> "Двигатель (Engine)";
                    case "18", "1A", "7E1" -> "Трансмиссия (TCM)";
                    case "28", "29", "7A" -> "Тормоза (ABS/ESP)";
                    case "40", "41" -> "Кузов (BCM)";
                    case "58", "21" -> "Подушки безопасности (SRS)";
                    case "60" -> "Приборная панель (IPC)";
                    case "7DF" -> "Generic OBD";
                    case "714" -> "Ford ABS";
                    default -> "Неизвестный блок";
                };
                // The codes are joined with ", " and no item limit, so the "..." marker never
                // appears. For address "7E0" and codes P0300 and P0171, the first line names the
                // engine block and the second reads "Ошибки: P0300, P0171". An empty list leaves
                // nothing after "Ошибки: ".
                textView.setText("Блок: " + moduleName + " (Адрес: " + result.address + ", " + result.protocol + ")\n" + "Ошибки: " + CollectionsKt.joinToString(result.dtcs, ", ", "", "", -1, "...", null));
                // Padding is in pixels and the text size below is in scaled pixels, as these
                // TextView setters take them.
                textView.setPadding(0, 8, 0, 8);
                textView.setTextSize(16f);
                ViewGroup viewGroup = target.modulesContainer;
                // If the container was never set, the helper throws naming the property, and the
                // new view is never attached.
                if (viewGroup != null) {
                    viewGroup.addView(textView);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("modulesContainer");
                    throw null;
                }
            }
            case 2: {
                ErrorOverviewFragment target = (ErrorOverviewFragment) this.target;
                boolean critical = false;
                // Loading is switched off before anything else, so it ends even if a later step
                // throws.
                target.setLoading(false);
                TextView statsView = target.statsTextView;
                if (statsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statsTextView");
                    throw null;
                }
                ListItem listItem = (ListItem) payload;
                // The severity is shown in its string form, so a null severity reads as "null".
                statsView.setText("Manual Analysis - " + listItem.severity);
                SelectableListAdapter selectableListAdapter = target.errorViewAdapter;
                if (selectableListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorViewAdapter");
                    throw null;
                }
                selectableListAdapter.submitList(ObdSupport.listOf(listItem));
                View view = target.getView();
                // The button is looked up on each run and left alone when the fragment has no view
                // or the layout lacks that id.
                Button button = view != null ? (Button) view.findViewById(R.id.saveAnalysisButton) : null;
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                // Only HIGH counts as critical. Every other severity, null included, is tallied as
                // an ordinary error, one per run.
                if (listItem.severity == PriorityLevel.HIGH) {
                    critical = true;
                }
                if (critical) {
                    target.addErrorItem(ErrorSeverity.CRITICAL_ERRORS, 1);
                } else {
                    target.addErrorItem(ErrorSeverity.ERRORS_FOUND, 1);
                }
                View view2 = target.getView();
                TextInputEditText textInputEditText = view2 != null ? (TextInputEditText) view2.findViewById(R.id.errorRequestInput) : null;
                // Clearing the request input is the last step, so a missing view only skips that
                // clearing.
                if (textInputEditText == null) {
                    return;
                }
                Editable text = textInputEditText.getText();
                if (text != null) {
                    text.clear();
                }
                return;
            }
            case 3: {
                ErrorOverviewFragment target = (ErrorOverviewFragment) this.target;
                target.setLoading(false);
                // The cast accepts only Exception subclasses. Any other Throwable fails here,
                // after loading was already switched off.
                Throwable payload = (Exception) this.payload;
                String errorMessage = payload.getMessage();
                // An exception without a message falls back to its class name, so a bare
                // NullPointerException shows "NullPointerException" inside the analysis_error
                // text.
                if (errorMessage == null) {
                    errorMessage = payload.getClass().getSimpleName();
                }
                String message = target.getString(R.string.analysis_error, new Object[]{errorMessage});
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                target.showErrorDialog(message);
                ErrorOverviewFragment.showErrors(target, EmptyList.INSTANCE);
                target.updateSummary();
                return;
            }
            case 4: {
                HealthCheckFragment target = (HealthCheckFragment) this.target;
                // All 22 views are fetched and checked before any is changed, so one unset view
                // throws before a single visibility change.
                TextView coolantTempView = target.textViewLiveCoolantTemp;
                if (coolantTempView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveCoolantTemp");
                    throw null;
                }
                TextView rpmView = target.textViewLiveRPM;
                if (rpmView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveRPM");
                    throw null;
                }
                TextView speedView = target.textViewLiveSpeed;
                if (speedView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveSpeed");
                    throw null;
                }
                TextView loadView = target.textViewLiveLoad;
                if (loadView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveLoad");
                    throw null;
                }
                TextView voltageView = target.textViewLiveVoltage;
                if (voltageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveVoltage");
                    throw null;
                }
                TextView fuelRateView = target.textViewLiveFuelRate;
                if (fuelRateView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveFuelRate");
                    throw null;
                }
                TextView throttleView = target.textViewLiveThrottle;
                if (throttleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveThrottle");
                    throw null;
                }
                TextView stftView = target.textViewLiveSTFT;
                if (stftView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveSTFT");
                    throw null;
                }
                TextView ltftView = target.textViewLiveLTFT;
                if (ltftView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveLTFT");
                    throw null;
                }
                TextView o2View = target.textViewLiveO2;
                if (o2View == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveO2");
                    throw null;
                }
                TextView mafView = target.textViewLiveMAF;
                if (mafView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveMAF");
                    throw null;
                }
                TextView mapView = target.textViewLiveMAP;
                if (mapView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveMAP");
                    throw null;
                }
                TextView injTimeView = target.textViewLiveInjTime;
                if (injTimeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveInjTime");
                    throw null;
                }
                TextView ignAngleView = target.textViewLiveIgnAngle;
                if (ignAngleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveIgnAngle");
                    throw null;
                }
                TextView intakePressureView = target.textViewLiveIntakePressure;
                if (intakePressureView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveIntakePressure");
                    throw null;
                }
                TextView intakeTempView = target.textViewLiveIntakeTemp;
                if (intakeTempView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveIntakeTemp");
                    throw null;
                }
                TextView lambdaView = target.textViewLiveLambda;
                if (lambdaView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveLambda");
                    throw null;
                }
                TextView torqueView = target.textViewLiveTorque;
                if (torqueView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveTorque");
                    throw null;
                }
                TextView fuelCutoffView = target.textViewLiveFuelCutoff;
                if (fuelCutoffView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveFuelCutoff");
                    throw null;
                }
                TextView mixtureView = target.textViewLiveMixture;
                if (mixtureView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveMixture");
                    throw null;
                }
                TextView transTempView = target.textViewLiveTransTemp;
                if (transTempView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveTransTemp");
                    throw null;
                }
                TextView gearView = target.textViewLiveGear;
                if (gearView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewLiveGear");
                    throw null;
                }
                // Every live view is hidden first, so a view not filled from this reading stays
                // hidden instead of keeping an old value.
                for (TextView hiddenView : CollectionsKt.listOf(new TextView[]{coolantTempView, rpmView, speedView, loadView, voltageView, fuelRateView, throttleView, stftView, ltftView, o2View, mafView, mapView, injTimeView, ignAngleView, intakePressureView, intakeTempView, lambdaView, torqueView, fuelCutoffView, mixtureView, transTempView, gearView})) {
                    hiddenView.setVisibility(View.GONE);
                }
                // At most 12 extra parameters are shown, in the map's iteration order.
                List<Map.Entry<String, Pair<String, String>>> entries = CollectionsKt.take(((SensorReading) payload).extraParams.entrySet(), 12);
                // With no extra parameters, only the RPM view is made visible again and reused for
                // a waiting message; the other 21 stay hidden.
                if (entries.isEmpty()) {
                    TextView waitingView = target.textViewLiveRPM;
                    if (waitingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textViewLiveRPM");
                        throw null;
                    }
                    waitingView.setVisibility(View.VISIBLE);
                    TextView waitingLabel = target.textViewLiveRPM;
                    if (waitingLabel != null) {
                        waitingLabel.setText("Ожидание данных расширенных параметров...");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("textViewLiveRPM");
                        throw null;
                    }
                }
                // Entries are applied in order, so if two keys resolve to the same view, the later
                // entry's text is the one left.
                for (Object obj : entries) {
                    Map.Entry entry = (Map.Entry) obj;
                    String key = (String) entry.getKey();
                    Pair pair = (Pair) entry.getValue();
                    // Each entry goes to the live view named for its parameter; one with no such view is
                    // only in the report.
                    TextView slot = target.liveViewFor(key);
                    if (slot != null) {
                        slot.setVisibility(View.VISIBLE);
                        String unit = (String) pair.getSecond();
                        // A blank unit drops the suffix. Key "RPM" with value "850" and unit "rpm"
                        // reads "RPM: 850 rpm", while unit " " gives "RPM: 850".
                        if (StringsKt.isBlank(unit)) {
                            unit = null;
                        }
                        String suffix = unit != null ? " ".concat(unit) : "";
                        slot.setText(key + ": " + pair.getFirst() + suffix);
                    }
                }
                return;
            }
            case 5: {
                // Here the fragment is the payload and the speedometer is the target. The colour
                // is read when the task runs, not when it is built.
                int color = ((LiveDataFragment) payload).speedTextColor;
                ((PointerSpeedometer) target).setSpeedTextColor(color);
                return;
            }
            // Mode 6 was appcompat's SerialExecutor step (run, then scheduleNext); the served
            // appcompat library runs it itself.
            // Any mode not listed above, including negative values, delivers payload to a
            // Consumer.
            default: {
                ((Consumer) target).accept(payload);
                return;
            }
        }
    }

}
