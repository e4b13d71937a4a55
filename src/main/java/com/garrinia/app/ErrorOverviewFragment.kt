/*
 * Shows scanned trouble codes in a list and runs the diagnostic screen. onCreateView wires the
 * views, the adapter and every button. Later scan results reach the UI through addErrorItem,
 * updateSummary and showErrors, each of which posts a task to the UI thread only while an activity
 * is attached. An AI chat is drawn as message bubbles appended to a container, and its history in
 * pendingItems feeds the export dialog. Reports are built as plain text from the shared
 * DisplayPlaceholders.pendingQueue and can be written to Downloads. Views and services are
 * lateinit, so nothing that touches them may run before onCreateView.
 */
package com.garrinia.app

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.material.textfield.TextInputEditText
import app.obd.decode.ResponseDecoder
import app.obd3.AiDiagnosticService
import app.obd3.ClickHandler
import app.obd3.ErrorDialogFragment
import app.obd3.ErrorSeverity
import app.obd3.ErrorOverviewClickListener
import app.obd3.ErrorOverviewResultCallback
import app.obd3.SaveReportTask
import app.obd3.DisplayPlaceholders
import app.obd3.ErrorStatsUpdater
import app.obd3.ListItem
import app.obd3.AiChatMessage
import app.obd3.CarInfoHolder
import app.obd3.ResultDialogClickListener
import app.obd3.PriorityLevel
import app.obd3.ScanStatusUpdate
import app.obd3.SelectableListAdapter
import app.obd3.ErrorOverviewTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sorting.ErrorComparator

class ErrorOverviewFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var obdHelper: ObdHelper
    lateinit var aiService: AiDiagnosticService
    lateinit var errorViewAdapter: SelectableListAdapter
    @JvmField
    val pendingItems = ArrayList<AiChatMessage>()
    lateinit var progressBar: ProgressBar
    lateinit var statsTextView: TextView
    lateinit var reportLayout: LinearLayout
    lateinit var sectionView: View
    lateinit var summaryTextView: TextView
    lateinit var scanStatusContainer: View
    lateinit var scanStatusIndicator: View
    lateinit var scanStatusText: TextView
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var screenshot: Bitmap? = null
    @JvmField
    var inputField: TextInputEditText? = null
    @JvmField
    var messageContainer: LinearLayout? = null
    @JvmField
    var previewImage: ImageView? = null
    @JvmField
    var resultContainer: LinearLayout? = null
    @JvmField
    var footerContainer: LinearLayout? = null
    @JvmField
    var scrollView: NestedScrollView? = null
    @JvmField
    val documentPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ErrorOverviewResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)
    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ErrorOverviewResultCallback(this, 1) as ActivityResultCallback<Uri?>)
    @JvmField
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview(), ErrorOverviewResultCallback(this, 2) as ActivityResultCallback<Bitmap?>)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 1001 is handled; results for any other code are ignored.
        if (requestCode == 1001) {
            // An empty grantResults, as when the request is interrupted, falls to the toast
            // branch; 0 is the platform's granted value. The save task runs in lifecycleScope, so
            // it is cancelled along with the fragment's lifecycle.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                lifecycleScope.launch(block = SaveReportTask(this, null) as suspend CoroutineScope.() -> Unit)
            } else {
                Toast.makeText(this.getContext(), "Storage permission required to save report", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun addAiMessage(container: LinearLayout, text: String) {
        val aiMessageLayout = LinearLayout(this.requireContext())
        aiMessageLayout.setOrientation(LinearLayout.VERTICAL)
        // -1 and -2 are the platform's match-parent and wrap-content sizes, so AI bubbles span the
        // container's width while user bubbles (-2, -2) wrap their content.
        val aiParams = LinearLayout.LayoutParams(-1, -2)
        aiParams.gravity = 8388611
        // Margins and padding are raw pixels, not density-scaled; the wide right margin here and
        // the wide left margin on user bubbles push the two speakers to opposite sides.
        aiParams.setMargins(8, 8, 48, 8)
        aiMessageLayout.setLayoutParams(aiParams)
        aiMessageLayout.setBackgroundResource(2131165337)
        aiMessageLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EFEFEF")))
        aiMessageLayout.setPadding(24, 16, 24, 16)
        val title = TextView(this.requireContext())
        title.setText("🤖 ИИ-Механик:")
        title.setTextColor(Color.parseColor("#0066CC"))
        title.setTypeface(null, 1)
        title.setTextSize(14.0f)
        aiMessageLayout.addView(title as View)
        val responseText = TextView(this.requireContext())
        responseText.setText(text)
        responseText.setTextColor(Color.parseColor("#111111"))
        responseText.setTextSize(14.0f)
        responseText.setLineSpacing(4.0f, 1.1f)
        // Selectable text lets the user copy part of an answer.
        responseText.setTextIsSelectable(true)
        aiMessageLayout.addView(responseText as View)
        // Each bubble is appended at the end, so messages stack in call order; nothing here
        // scrolls the view to show it.
        container.addView(aiMessageLayout as View)
    }

    fun addUserMessage(container: LinearLayout, text: String, imageBitmap: Bitmap?) {
        val userMessageLayout = LinearLayout(this.requireContext())
        userMessageLayout.setOrientation(LinearLayout.VERTICAL)
        val userParams = LinearLayout.LayoutParams(-2, -2)
        userParams.gravity = 8388613
        userParams.setMargins(48, 8, 8, 8)
        userMessageLayout.setLayoutParams(userParams)
        userMessageLayout.setBackgroundResource(2131165337)
        userMessageLayout.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.requireContext(), 2131034166)))
        userMessageLayout.setPadding(24, 16, 24, 16)
        // The image, if any, is added before the text, so it sits above it; it is shown at 220 by
        // 220 pixels and centre-cropped to fill that square.
        if (imageBitmap != null) {
            val messageImage = ImageView(this.requireContext())
            val imageParams = LinearLayout.LayoutParams(220, 220)
            imageParams.bottomMargin = 8
            messageImage.setLayoutParams(imageParams)
            messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
            messageImage.setImageBitmap(imageBitmap)
            userMessageLayout.addView(messageImage as View)
        }

        // Blank text (empty or whitespace only) adds no text view, so an image-only message shows
        // just the picture; with no image and blank text an empty bubble is still added.
        if (!text.isBlank()) {
            val messageText = TextView(this.requireContext())
            messageText.setText(text)
            messageText.setTextColor(-1)
            messageText.setTextSize(15.0f)
            userMessageLayout.addView(messageText as View)
        }

        container.addView(userMessageLayout as View)
    }

    fun setLoading(loading: Boolean) {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        this.progressBar.setVisibility(if (loading) View.VISIBLE else View.GONE)
    }

    /** Empties the code list shown from an earlier scan. */
    fun clearResults() {
        this.errorViewAdapter.submitList(emptyList<ListItem>())
    }

    fun addErrorItem(entry: ErrorSeverity, index: Int) {
        val activity = this.getActivity()
        // With no attached activity the update is dropped, not queued.
        if (activity != null) {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise, so callers on background threads may use this.
            activity.runOnUiThread(ScanStatusUpdate(this, entry, index))
        }

    }

    fun updateSummary() {
        val activity = this.getActivity()
        if (activity != null) {
            activity.runOnUiThread(ErrorOverviewTask(this, 0))
        }

    }

    fun showErrorDialog(message: String) {
        val dialogFragment = ErrorDialogFragment()
        val args = Bundle()
        args.putString("errorMessage", message)
        // Passing the message through arguments keeps it when the platform recreates the dialog.
        dialogFragment.setArguments(args)
        // The child fragment manager ties the dialog's lifecycle to this fragment, not to the
        // activity.
        dialogFragment.show(this.getChildFragmentManager(), "errorDialog")
    }

    /** The chat transcript as a share/copy choice (the chat dialog's diagnose and history buttons). */
    fun showExportDialog() {
        if (pendingItems.isEmpty()) {
            Toast.makeText(this.getContext(), "История чата пуста. Сначала задайте вопрос ИИ.", Toast.LENGTH_SHORT).show()
            return
        }
        val profile = CarInfoHolder.lastProfile
        // With a manufacturer shown as "A" and model "B" the label is "A B"; with no profile it is
        // the generic car word followed by a trailing space.
        val car = "${profile?.manufacturer?.getDisplayName() ?: "Автомобиль"} ${profile?.selectedModel ?: ""}"
        val sb = StringBuilder("📋 ДИАГНОСТИЧЕСКИЙ ОТЧЕТ ИИ-МЕХАНИКА (OBD2 SCAN AI)\n🚗 Автомобиль: $car\n\n")
        for (msg in pendingItems) {
            // Each entry becomes a labelled block followed by a blank line, in history order.
            sb.append(if (msg.sender == "user") "👤 ВОПРОС ПОЛЬЗОВАТЕЛЯ:\n" else "🤖 ОТВЕТ ИИ-АВТОМЕХАНИКА:\n").append("${msg.text}\n\n")
        }
        // The chosen item's handling lives in ResultDialogClickListener, which receives the full
        // report text and the car label.
        AlertDialog.Builder(this.requireContext())
            .setTitle("Сохранение отчета диалога")
            .setItems(arrayOf("📤 Поделиться отчетом", "📋 Скопировать в буфер обмена"), ResultDialogClickListener(this, sb.toString(), car, 0))
            .setNegativeButton("Отмена", null)
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131427385, container, false)
        // Both casts require the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        val activity = this.getActivity() as MainActivity
        this.obdHelper = activity.obdHelper
        val mainActivity = this.getActivity() as MainActivity
        this.aiService = mainActivity.aiService
        this.statsTextView = view.findViewById(2131231558)
        this.progressBar = view.findViewById(2131231315)
        this.reportLayout = view.findViewById(2131231382)
        this.sectionView = view.findViewById(2131231383)
        this.summaryTextView = view.findViewById(2131231384)
        this.recyclerView = view.findViewById(2131231635)
        this.scanStatusContainer = view.findViewById(R.id.scanStatusContainer)
        this.scanStatusIndicator = view.findViewById(R.id.scanStatusIndicator)
        this.scanStatusText = view.findViewById(R.id.scanStatusText)
        val listAdapter = SelectableListAdapter(ResponseDecoder(8, this))
        this.errorViewAdapter = listAdapter
        this.recyclerView.setAdapter(listAdapter)
        this.recyclerView.setLayoutManager(LinearLayoutManager(this.requireContext()))

        // The screen starts with the spinner hidden and the summary refreshed, even before any
        // scan has run.
        this.setLoading(false)
        this.updateSummary()
        // Back from a code's detail screen builds this view anew: the codes still held are shown again.
        if (DisplayPlaceholders.pendingQueue.isNotEmpty()) view.post { if (isAdded) ErrorStatsUpdater(this, DisplayPlaceholders.pendingQueue, 0).run() }

        val btnScan = view.findViewById<Button>(2131230935)
        // Every button shares ErrorOverviewClickListener, which picks its action from the number
        // passed in, so each number here must stay paired with its button.
        btnScan.setOnClickListener(ErrorOverviewClickListener(this, 12))

        val btnDelete = view.findViewById<Button>(2131230946)
        btnDelete.setOnClickListener(ErrorOverviewClickListener(this, 16))

        val btnReport = view.findViewById<Button>(2131230930)
        btnReport.setOnClickListener(ErrorOverviewClickListener(this, 17))

        // Nullable lookups mean the layout may lack this button, and no listener is then attached;
        // the non-null lookups elsewhere throw if their view is missing.
        val btnSaveReport: Button? = view.findViewById(2131230929)
        btnSaveReport?.setOnClickListener(ErrorOverviewClickListener(this, 0))

        val btnAiAnalysis = view.findViewById<Button>(2131230932)
        btnAiAnalysis.setOnClickListener(ErrorOverviewClickListener(this, 1))

        val inputField = view.findViewById<TextInputEditText>(2131231180)
        val btnSendQuestion = view.findViewById<Button>(2131230931)
        // The local input view is handed to this handler; the inputField property is not set here.
        btnSendQuestion.setOnClickListener(ClickHandler(inputField, 2, this))

        val btnAnalyzePending = view.findViewById<Button>(2131230942)
        btnAnalyzePending.setOnClickListener(ErrorOverviewClickListener(this, 2))

        val btnShowFaults = view.findViewById<Button>(2131230940)
        btnShowFaults.setOnClickListener(ErrorOverviewClickListener(this, 3))

        val btnPostpone = view.findViewById<Button>(2131230933)
        btnPostpone.setOnClickListener(ErrorOverviewClickListener(this, 4))

        val btnEmbedPid: Button? = view.findViewById(2131230937)
        btnEmbedPid?.setOnClickListener(ErrorOverviewClickListener(this, 5))

        val btnShowMarked: Button? = view.findViewById(2131230943)
        btnShowMarked?.setOnClickListener(ErrorOverviewClickListener(this, 13))

        val btnClearMarked = view.findViewById<Button>(2131230934)
        btnClearMarked.setOnClickListener(ErrorOverviewClickListener(this, 14))

        val btnToggleSelection = view.findViewById<Button>(2131230945)
        btnToggleSelection.setOnClickListener(ErrorOverviewClickListener(this, 15))

        return view
    }

    companion object {
        @JvmStatic
        fun buildReportText(fragment: ErrorOverviewFragment): String {
            val sb = StringBuilder("OBD2 AI Diagnostic Report\n")
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The timestamp is the current time, formatted with the device's default locale.
            sb.append("Generated: ${dateFormat.format(Date())}\n")
            sb.append("${"=".repeat(50)}\n\n")

            // The report type is inferred from the stats label's current text: a case-sensitive
            // match of "Pending/Permanent" selects the pending-only wording, and anything else
            // selects the full-scan wording.
            val hasPending = fragment.statsTextView.text.toString().contains("Pending/Permanent", ignoreCase = false)
            if (hasPending) {
                sb.append("REPORT TYPE: Pending & Permanent Issues\n\n")
                sb.append("This report contains ONLY pending (intermittent) and\n")
                sb.append("permanent (emissions-related) diagnostic trouble codes.\n\n")
                sb.append("Pending codes are issues that occurred once but are not\n")
                sb.append("yet confirmed. They may become permanent if not addressed.\n\n")
            } else {
                sb.append("REPORT TYPE: Complete Diagnostic Scan\n\n")
                sb.append("This report includes Current, Pending (intermittent),\n")
                sb.append("and Permanent (emissions-related) diagnostic trouble codes.\n\n")
            }

            // For a queue of two LOW items and one HIGH item this yields Low 2, Medium 0 and High
            // 1.
            val lowCount = DisplayPlaceholders.pendingQueue.count { it.severity == PriorityLevel.LOW }
            val mediumCount = DisplayPlaceholders.pendingQueue.count { it.severity == PriorityLevel.MEDIUM }
            val highCount = DisplayPlaceholders.pendingQueue.count { it.severity == PriorityLevel.HIGH }

            sb.append("SUMMARY:\n")
            sb.append("Low Priority: $lowCount\n")
            sb.append("Medium Priority: $mediumCount\n")
            sb.append("High Priority: $highCount\n")
            // Total is the queue size, so it also counts items whose severity is none of the three
            // listed.
            sb.append("Total Errors: ${DisplayPlaceholders.pendingQueue.size}\n\n")

            // sortedWith returns a sorted copy, leaving the shared queue's order unchanged;
            // numbering starts at 1, so the first sorted item is "ERROR 1".
            DisplayPlaceholders.pendingQueue.sortedWith(ErrorComparator(2)).forEachIndexed { index, item ->
                sb.append("ERROR ${index + 1}:\n")
                sb.append("Code: ${item.errorCode}\n")
                sb.append("Severity: ${item.severity}\n")
                sb.append("Title: ${item.title}\n")
                sb.append("Description: ${item.detail}\n")
                sb.append("Implications: ${item.implications}\n")
                sb.append("Suggested Actions:\n")
                item.suggestedActions.forEach { sb.append("  - $it\n") }
                sb.append("${"-".repeat(30)}\n\n")
            }

            return sb.toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun saveReportToDownloads(fragment: ErrorOverviewFragment, fileName: String, reportText: String) {
            val resolver = fragment.requireContext().contentResolver
            val contentValues = ContentValues().apply {
                put("_display_name", fileName)
                put("mime_type", "text/plain")
                put("relative_path", Environment.DIRECTORY_DOWNLOADS)
            }
            // The insert creates the entry first, and the stream opened on its URI then fills it;
            // use closes the stream even if the write throws.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                // toByteArray encodes the text as UTF-8.
                resolver.openOutputStream(it)?.use { outputStream ->
                    outputStream.write(reportText.toByteArray())
                }
            }
        }

        @JvmStatic
        fun showErrors(fragment: ErrorOverviewFragment, items: List<ListItem>) {
            fragment.getActivity()?.let { activity ->
                activity.runOnUiThread(ErrorStatsUpdater(fragment, items, 0))
            }
        }
    }
}
