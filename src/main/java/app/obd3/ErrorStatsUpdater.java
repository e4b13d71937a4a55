/*
 * Applies a finished fault query to ErrorOverviewFragment. It clears the loading state, sorts the
 * items, counts them per PriorityLevel into statsTextView, hands the sorted list to
 * errorViewAdapter, and shows or hides the aiDisclaimer button. Mode 0 uses ErrorComparator(4), a
 * string resource for the summary and a separate empty-list path. Every other mode uses
 * ErrorComparator(3) and a fixed English summary, then reports an ErrorSeverity and the item count
 * through addErrorItem. It touches views, so it must run on the main thread, and statsTextView and
 * errorViewAdapter must be set or it throws UninitializedPropertyAccessException.
 */
package app.obd3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrinia.app.ErrorOverviewFragment;
import com.garrinia.app.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sorting.ErrorComparator;

import java.util.Iterator;
import java.util.List;

public final class ErrorStatsUpdater implements Runnable {
    public final int mode;
    public final ErrorOverviewFragment fragment;
    /**
     * Holds ListItem elements; this class never modifies it.
     */
    public final List errors;

    public ErrorStatsUpdater(ErrorOverviewFragment errorOverviewFragment, List list, int i) {
        this.mode = i;
        this.fragment = errorOverviewFragment;
        this.errors = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ErrorOverviewFragment errorOverviewFragment = this.fragment;
                // Loading is turned off first, so the indicator clears on both paths, even if a
                // later step throws.
                errorOverviewFragment.setLoading(false);
                List errors = this.errors;
                // An empty result skips sorting and counting: the empty-stats text is shown, an
                // empty list is submitted and the disclaimer is hidden.
                if (!errors.isEmpty()) {
                    // sortedWith returns a sorted copy, so the caller's list keeps its order. The
                    // copy is what gets counted and displayed.
                    List<ListItem> sortedWith = CollectionsKt.sortedWith(errors, new ErrorComparator(4));
                    int count = 0;
                    if (sortedWith.isEmpty()) {
                        count = 0;
                    } else {
                        Iterator iterator = sortedWith.iterator();
                        while (iterator.hasNext()) {
                            // Each pass counts a single PriorityLevel. The sign check throws if
                            // the count wraps past Integer.MAX_VALUE.
                            if (((ListItem) iterator.next()).severity == PriorityLevel.LOW && (count = count + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    int count2 = 0;
                    if (sortedWith.isEmpty()) {
                        count2 = 0;
                    } else {
                        Iterator iterator2 = sortedWith.iterator();
                        while (iterator2.hasNext()) {
                            if (((ListItem) iterator2.next()).severity == PriorityLevel.MEDIUM && (count2 = count2 + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    int count3 = 0;
                    if (sortedWith.isEmpty()) {
                        count3 = 0;
                    } else {
                        Iterator iterator3 = sortedWith.iterator();
                        while (iterator3.hasNext()) {
                            if (((ListItem) iterator3.next()).severity == PriorityLevel.HIGH && (count3 = count3 + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    TextView textView = errorOverviewFragment.statsTextView;
                    if (textView != null) {
                        // The counts fill the resource placeholders in LOW, MEDIUM, HIGH order;
                        // for example, items [HIGH, LOW, LOW] give 2, 0, 1.
                        textView.setText(errorOverviewFragment.getString(R.string.error_stats_summary, new Object[]{Integer.valueOf(count), Integer.valueOf(count2), Integer.valueOf(count3)}));
                        SelectableListAdapter selectableListAdapter = errorOverviewFragment.errorViewAdapter;
                        if (selectableListAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("errorViewAdapter");
                            throw null;
                        }
                        selectableListAdapter.submitList(sortedWith);
                        View view = errorOverviewFragment.getView();
                        Button button = view != null ? (Button) view.findViewById(R.id.aiDisclaimer) : null;
                        // The disclaimer is shown only while the view exists and holds that
                        // button; otherwise this step is skipped.
                        if (button != null) {
                            button.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statsTextView");
                        throw null;
                    }
                } else {
                    TextView textView2 = errorOverviewFragment.statsTextView;
                    if (textView2 != null) {
                        textView2.setText(errorOverviewFragment.getString(R.string.error_stats_empty));
                        SelectableListAdapter selectableListAdapter2 = errorOverviewFragment.errorViewAdapter;
                        if (selectableListAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("errorViewAdapter");
                            throw null;
                        }
                        // Submitting an empty list removes rows left over from an earlier query.
                        selectableListAdapter2.submitList(CollectionsKt.emptyList());
                        View view2 = errorOverviewFragment.getView();
                        Button button2 = view2 != null ? (Button) view2.findViewById(R.id.aiDisclaimer) : null;
                        if (button2 != null) {
                            button2.setVisibility(View.GONE);
                            break;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statsTextView");
                        throw null;
                    }
                }
                break;
            default:
                ErrorOverviewFragment errorOverviewFragment2 = this.fragment;
                // There is no empty-list shortcut here: an empty result is sorted, counted as 0,
                // 0, 0 and still makes the disclaimer visible.
                errorOverviewFragment2.setLoading(false);
                ErrorComparator errorComparator = new ErrorComparator(3);
                List<ListItem> sortedWith2 = CollectionsKt.sortedWith(this.errors, errorComparator);
                int count4 = 0;
                if (sortedWith2.isEmpty()) {
                    count4 = 0;
                } else {
                    Iterator iterator4 = sortedWith2.iterator();
                    while (iterator4.hasNext()) {
                        if (((ListItem) iterator4.next()).severity == PriorityLevel.LOW && (count4 = count4 + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                int count5 = 0;
                if (sortedWith2.isEmpty()) {
                    count5 = 0;
                } else {
                    Iterator iterator5 = sortedWith2.iterator();
                    while (iterator5.hasNext()) {
                        if (((ListItem) iterator5.next()).severity == PriorityLevel.MEDIUM && (count5 = count5 + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                int count6 = 0;
                if (sortedWith2.isEmpty()) {
                    count6 = 0;
                } else {
                    Iterator iterator6 = sortedWith2.iterator();
                    while (iterator6.hasNext()) {
                        if (((ListItem) iterator6.next()).severity == PriorityLevel.HIGH && (count6 = count6 + 1) < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                TextView textView3 = errorOverviewFragment2.statsTextView;
                if (textView3 != null) {
                    // The summary is built inline rather than from resources. For example, [HIGH,
                    // LOW, LOW] yields "Low: 2 | Med: 0 | High: 1" after the prefix.
                    textView3.setText("Pending/Permanent Issues - Low: " + count4 + " | Med: " + count5 + " | High: " + count6);
                    SelectableListAdapter selectableListAdapter3 = errorOverviewFragment2.errorViewAdapter;
                    if (selectableListAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorViewAdapter");
                        throw null;
                    }
                    selectableListAdapter3.submitList(sortedWith2);
                    View view3 = errorOverviewFragment2.getView();
                    Button button3 = view3 != null ? (Button) view3.findViewById(R.id.aiDisclaimer) : null;
                    if (button3 != null) {
                        button3.setVisibility(View.VISIBLE);
                    }
                    // Severity is reported after the list is shown: CRITICAL_ERRORS as soon as one
                    // HIGH item is found, otherwise ERRORS_FOUND, with the total item count either
                    // way. For example, [HIGH, LOW, LOW] reports CRITICAL_ERRORS with 3.
                    if (sortedWith2.isEmpty()) {
                        errorOverviewFragment2.addErrorItem(ErrorSeverity.ERRORS_FOUND, sortedWith2.size());
                        break;
                    } else {
                        Iterator iterator7 = sortedWith2.iterator();
                        while (iterator7.hasNext()) {
                            if (((ListItem) iterator7.next()).severity == PriorityLevel.HIGH) {
                                errorOverviewFragment2.addErrorItem(ErrorSeverity.CRITICAL_ERRORS, sortedWith2.size());
                                // Returning here ends the scan, so addErrorItem is called exactly
                                // once.
                                return;
                            }
                        }
                        errorOverviewFragment2.addErrorItem(ErrorSeverity.ERRORS_FOUND, sortedWith2.size());
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("statsTextView");
                    throw null;
                }
                break;
        }
    }
}
