/*
 * Shows one diagnostic error in detail and runs a chat about it with an AI service, with text,
 * voice and photo input. onCreateView reads the errorCode argument, looks the error up in
 * DisplayPlaceholders.pendingQueue, fills the header and action list, binds the chat views and
 * attaches ErrorDetailClickHandler instances, each told apart by an integer. sendQuestion appends
 * a user turn to messages, draws it in the main chat container and, if bound, the secondary one,
 * then starts askAi in lifecycleScope. Activity results reach the fragment through
 * FragmentCallback. showExportDialog turns messages into a plain-text report. The lateinit views
 * exist only after onCreateView, so the chat and photo methods must not run before it.
 */
package com.garrinia.app

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import app.obd3.ErrorDetailClickHandler
import app.obd3.ReportActionListener
import app.obd3.ScrollToBottom
import app.obd3.PidListAdapter
import app.obd3.FragmentCallback
import app.obd3.askAi
import app.obd3.ErrorDetailFragmentArgs
import app.obd3.DisplayPlaceholders
import app.obd3.AiDiagnosticService
import app.obd3.ListItem
import app.obd3.AiChatMessage
import app.obd3.CarInfoHolder

import theme.PriorityColors

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * The fragment must be hosted by MainActivity, because onCreateView casts its activity to read
 * aiService.
 */
class ErrorDetailFragment : Fragment() {

    /**
     * Holds the error found in onCreateView, or null when no queued item has the requested code;
     * showExportDialog then writes "N/A" and an empty title.
     */
    @JvmField
    var selectedError: ListItem? = null
    @JvmField
    var attachedPhoto: Bitmap? = null

    /**
     * The five lateinit views are assigned in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatHistoryContainer: LinearLayout
    lateinit var questionInput: TextInputEditText
    lateinit var photoPreviewLayout: LinearLayout
    lateinit var attachedPhotoView: ImageView
    lateinit var aiProgressBar: ProgressBar
    /**
     * The nullable fields from here to chatScrollView are not assigned in this file; sendQuestion
     * and setPendingPhoto reach them only through safe calls, so each step is skipped while its
     * view is null.
     */
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var pendingPhoto: Bitmap? = null
    @JvmField
    var secondaryInput: TextInputEditText? = null
    @JvmField
    var pendingPhotoLayout: LinearLayout? = null
    @JvmField
    var pendingPhotoView: ImageView? = null
    @JvmField
    var loadingLayout: LinearLayout? = null
    @JvmField
    var secondaryChatContainer: LinearLayout? = null
    @JvmField
    var chatScrollView: NestedScrollView? = null

    var viewModel: AiDiagnosticService? = null

    /**
     * The ordered chat transcript that showExportDialog turns into the report; sendQuestion
     * appends each user turn with sender "user".
     */
    @JvmField
    val messages = ArrayList<AiChatMessage>()

    // --- Activity result launchers ---
    val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentCallback(this, 0)::onActivityResult)

    /**
     * The launchers are registered in property initializers, which runs before the fragment is
     * created, as the Activity Result API requires; each FragmentCallback's integer tag (0 speech,
     * 1 gallery, 2 camera) tells it which result it is handling.
     */
    @JvmField
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), FragmentCallback(this, 1)::onActivityResult)

    /**
     * TakePicturePreview returns a small Bitmap rather than a file, or null if the user cancels.
     */
    @JvmField
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview(), FragmentCallback(this, 2)::onActivityResult)

    // --- UI Helpers ---
    fun addAiBubble(container: LinearLayout, text: String) {
        // The AI bubble fills the width, with a 48 px right margin against 8 px on the left, so it
        // sits offset to the start; the user bubble mirrors these margins.
        val bubble = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
                setMargins(8, 8, 48, 8)
            }
            setBackgroundResource(2131165337)
            backgroundTintList = ColorStateList.valueOf(Color.parseColor("#EFEFEF"))
            setPadding(24, 16, 24, 16)
        }

        TextView(requireContext()).apply {
            setText("🤖 ИИ-Механик:")
            setTextColor(Color.parseColor("#0066CC"))
            setTypeface(null, Typeface.BOLD)
            textSize = 14f
            bubble.addView(this)
        }

        // The answer text is selectable, so the user can copy part of a reply.
        TextView(requireContext()).apply {
            setText(text)
            setTextColor(Color.parseColor("#111111"))
            textSize = 14f
            setLineSpacing(4f, 1.1f)
            setTextIsSelectable(true)
            bubble.addView(this)
        }

        container.addView(bubble)
    }

    fun addUserBubble(container: LinearLayout, text: String, photo: Bitmap?) {
        // Unlike the AI bubble, the width wraps its content, so with gravity END a short message
        // stays narrow and right-aligned.
        val bubble = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
                setMargins(48, 8, 8, 8)
            }
            setBackgroundResource(2131165337)
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131034166))
            setPadding(24, 16, 24, 16)
        }

        // A photo-only message gives a 220×220 px centre-cropped thumbnail and no text view; a
        // message with both shows the image above the text.
        if (photo != null) {
            ImageView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(220, 220).apply {
                    bottomMargin = 8
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageBitmap(photo)
                bubble.addView(this)
            }
        }

        if (text.isNotBlank()) {
            TextView(requireContext()).apply {
                setText(text)
                setTextColor(Color.WHITE)
                textSize = 15f
                bubble.addView(this)
            }
        }

        container.addView(bubble)
    }

    /** Builds the chat report and offers to share it or copy it to the clipboard. */
    fun showExportDialog() {
        // With an empty transcript a toast asks for a question first and no dialog opens.
        if (messages.isEmpty()) {
            Toast.makeText(
                context,
                "История чата пуста. Сначала задайте вопрос ИИ.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val profile = CarInfoHolder.lastProfile
        // Each missing value gets a fallback: with no profile the car line reads the default label
        // followed by an empty model name, and with no selected error the code becomes "N/A" and
        // the title empty.
        val carMake = profile?.manufacturer?.displayName ?: "Не указан"
        val errItem = selectedError
        val errorCode = errItem?.errorCode ?: "N/A"
        val errorTitle = errItem?.title ?: ""
        val modelName = profile?.selectedModel ?: ""
        // The timestamp uses day.month.year and a 24-hour clock, formatted in the device's default
        // locale.
        val timestamp = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date())

        val strBuilder = StringBuilder()
        strBuilder.append("📋 ДИАГНОСТИЧЕСКИЙ ОТЧЕТ ИИ-МЕХАНИКА (OBD2 SCAN AI)\n")
        strBuilder.append("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
        strBuilder.append("🚗 Автомобиль: $carMake $modelName\n")
        strBuilder.append("⚠️ Код ошибки: $errorCode — $errorTitle\n")
        strBuilder.append("📅 Дата: $timestamp\n")
        strBuilder.append("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n")

        for (msg in messages) {
            // Only the sender "user" counts as a question; every other sender is written as an AI
            // answer, and its text is appended even when blank.
            val isUser = msg.sender == "user"
            val text = msg.text
            if (isUser) {
                strBuilder.append("👤 ВОПРОС ПОЛЬЗОВАТЕЛЯ:\n")
                if (text.isNotBlank()) strBuilder.append("$text\n")
                // The photo itself is left out of the text report; only a marker line records that
                // one was attached.
                if (msg.photo != null) strBuilder.append("[📷 Было прикреплено фото детали/узла]\n")
            } else {
                strBuilder.append("\n🤖 ОТВЕТ ИИ-АВТОМЕХАНИКА:\n")
                strBuilder.append("$text\n")
            }
            strBuilder.append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n\n")
        }

        val reportText = strBuilder.toString()

        val options = arrayOf("📤 Поделиться отчетом", "📋 Скопировать в буфер обмена")
        // setItems passes the chosen index (0 share, 1 copy) to ReportActionListener together with
        // the built report, the error code and the car make.
        AlertDialog.Builder(requireContext())
            .setTitle("Сохранение отчета диалога")
            .setItems(options, ReportActionListener(this, reportText, errorCode, carMake))
            .setNegativeButton("Отмена", null)
            .show()
    }

    // --- Chat / Send Logic ---
    fun sendQuestion(question: String, photo: Bitmap?) {
        // A blank question is accepted if a photo is attached; for example "   " with a bitmap
        // passes this check, and addUserBubble then shows only the image.
        if (question.isBlank() && photo == null) {
            Toast.makeText(
                context,
                "Введите вопрос, запишите голос или прикрепите фото",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The sender "user" is the value showExportDialog checks to label a turn as a question.
        val userMsg = AiChatMessage("user", question, photo, 0)
        messages.add(userMsg)

        addUserBubble(chatHistoryContainer, question, photo)
        secondaryChatContainer?.let {
            addUserBubble(it, question, photo)
            // The scroll is posted so it runs on a later pass of the UI queue, after the new
            // bubble has been added and can be laid out.
            chatScrollView?.post(ScrollToBottom(this, 0))
        }

        aiProgressBar.visibility = View.VISIBLE
        loadingLayout?.visibility = View.VISIBLE

        // Because the request runs in lifecycleScope, it is cancelled if the fragment is destroyed
        // before askAi returns.
        lifecycleScope.launch { askAi(photo, question) }
    }

    // --- Photo setters ---
    fun setAttachedPhoto(bitmap: Bitmap?) {
        // A null bitmap clears the preview image, but the preview layout is still made visible.
        attachedPhoto = bitmap
        attachedPhotoView.setImageBitmap(bitmap)
        photoPreviewLayout.visibility = View.VISIBLE
    }

    fun setPendingPhoto(bitmap: Bitmap?) {
        pendingPhoto = bitmap
        // Safe calls make this a plain field update when the pending-photo views are not bound.
        pendingPhotoView?.setImageBitmap(bitmap)
        pendingPhotoLayout?.visibility = View.VISIBLE
    }

    fun startVoiceInput() {
        try {
            // The action and extra strings are the RecognizerIntent constants, written out as
            // literals.
            val intent = Intent("android.speech.action.RECOGNIZE_SPEECH").apply {
                putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
                putExtra("android.speech.extra.PROMPT", "Произнесите ваш вопрос по ремонту или запчастям...")
            }
            speechLauncher.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Голосовой ввод не поддерживается на этом устройстве", Toast.LENGTH_SHORT).show()
        }
    }

    // --- Fragment Lifecycle ---
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_error_detail, container, false)
        // requireArguments throws if the fragment was created without arguments.
        val errorCode = ErrorDetailFragmentArgs.fromBundle(requireArguments()).errorCode

        viewModel = (activity as MainActivity).aiService

        // Look up the error by its code.
        val error = DisplayPlaceholders.pendingQueue.find { it.errorCode == errorCode }
        selectedError = error
        if (error != null) {
            view.findViewById<TextView>(R.id.textDetailCode).text = error.errorCode
            view.findViewById<TextView>(R.id.textDetailTechnical).text = error.title
            view.findViewById<TextView>(R.id.textDetailSeverity).text =
                getString(R.string.error_detail_severity_fmt, error.severity)
            view.findViewById<TextView>(R.id.textDetailWhatItMeans).text = error.detail
            view.findViewById<TextView>(R.id.textDetailImplications).text = error.implications
            view.findViewById<ImageView>(R.id.imageSeverityIcon)
                .setColorFilter(PriorityColors.colorFor(error.severity))

            // RecyclerView setup for suggested actions
            val rv = view.findViewById<RecyclerView>(R.id.recyclerActions)
            rv.adapter = PidListAdapter(error.suggestedActions)
            rv.layoutManager = LinearLayoutManager(requireContext())
        }

        // Init views
        chatHistoryContainer = view.findViewById(R.id.chatHistoryContainer)
        questionInput = view.findViewById(R.id.questionInput)
        photoPreviewLayout = view.findViewById(R.id.photoPreviewLayout)
        attachedPhotoView = view.findViewById(R.id.attachedPhotoView)
        aiProgressBar = view.findViewById(R.id.aiProgressBar)

        val askAiButton = view.findViewById<Button>(R.id.askAiButton)
        val openHistoryButton = view.findViewById<Button>(R.id.openHistoryButton)
        val askDialButton = view.findViewById<Button>(R.id.askDialButton)
        val voiceInputButton = view.findViewById<Button>(R.id.voiceInputButton)
        val attachPhotoButton = view.findViewById<ImageView>(R.id.attachPhotoButton)
        val cameraButton = view.findViewById<Button>(R.id.cameraButton)
        // The send, export, attach and camera views are bound with safe calls, so a layout without
        // them still loads; the other buttons must exist.
        view.findViewById<Button>(R.id.sendButton)?.setOnClickListener(ErrorDetailClickHandler(this, 9))
        view.findViewById<Button>(R.id.exportButton)?.setOnClickListener(ErrorDetailClickHandler(this, 10))

        // Wire up click handlers
        askAiButton.setOnClickListener(ErrorDetailClickHandler(this, 12))
        askDialButton.setOnClickListener(ErrorDetailClickHandler(this, 0))
        voiceInputButton.setOnClickListener(ErrorDetailClickHandler(this, 2))
        attachPhotoButton?.setOnClickListener(ErrorDetailClickHandler(this, 1))
        cameraButton?.setOnClickListener(ErrorDetailClickHandler(this, 11))
        openHistoryButton.setOnClickListener(ErrorDetailClickHandler(this, 13))

        return view
    }
}
