/*
 * Builds a Russian-language prompt from the last saved car profile, the selected error and the
 * user's question, then sends it with an optional photo through the fragment's view model. The
 * reply, or an error text if anything in the try block throws, is stored in messages and drawn in
 * the main chat history. When a second chat container exists, the bubble is added there too and
 * its scroll view is moved to the bottom. Both paths hide the progress bar and the loading layout
 * before showing the message.
 */
package app.obd3

import android.graphics.Bitmap
import android.view.View
import com.garrinia.app.ErrorDetailFragment

/**
 * AI Chat
 */
suspend fun ErrorDetailFragment.askAi(photo: Bitmap?, question: String) {
    try {
        val carModel = CarInfoHolder.lastProfile
        val carString =
            "${carModel?.manufacturer?.getDisplayName() ?: "Автомобиль"} ${carModel?.selectedModel ?: ""}"

        // With no selected error, the prompt still names a placeholder word for the code and an
        // empty title, so its context line keeps the same shape.
        val errorCode = selectedError?.errorCode ?: "Ошибки"
        val errorTitle = selectedError?.title ?: ""

        val systemPrompt = StringBuilder()
        systemPrompt.append("Ты экспертный ИИ-автомеханик и консультант по поиску запчастей.\n")
        systemPrompt.append("Контекст: Автомобиль $carString, Код ошибки: $errorCode ($errorTitle).\n")
        if (photo != null) {
            systemPrompt.append("Пользователь также прикрепил фотографию запчасти / узла двигателя для визуального анализа.\n")
        }

        // A question that is empty or only whitespace counts as a photo-only request, and the
        // prompt says so instead of quoting it.
        if (!question.isBlank()) {
            systemPrompt.append("Вопрос пользователя: \"$question\"\n\n")
        } else {
            systemPrompt.append("Пользователь отправил фото для анализа.\n\n")
        }

        systemPrompt.append("Дай подробный, структурированный и понятный ответ на русском языке:\n")
        systemPrompt.append("1. Анализ проблемы и причины возникновения.\n")
        systemPrompt.append("2. Варианты устранения и пошаговые инструкции.\n")
        systemPrompt.append("3. Если применимо — подходящие оригинальные и проверенные неоригинальные артикулы (Part Numbers), бренды запчастей (Bosch, Valeo, SKF, Denso, Gates и др.) и ориентировочные цены.\n")

        // If viewModel is null, the !! throws, and the catch below reports that the same way as a
        // failed request.
        val aiAnswer = viewModel!!.analyzeImage(systemPrompt.toString(), photo)

        aiProgressBar.visibility = View.GONE
        loadingLayout?.visibility = View.GONE

        val aiResponseMsg = AiChatMessage("ai", aiAnswer, null, 12)
        messages.add(aiResponseMsg)

        addAiBubble(chatHistoryContainer, aiAnswer)

        secondaryChatContainer?.let { container ->
            addAiBubble(container, aiAnswer)
            chatScrollView?.post(ScrollToBottom(this, 0))
        }

    } catch (e: Exception) {
        aiProgressBar.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        // When the exception has no message, a fixed connection-error phrase is put into the text
        // instead.
        val errorMsg =
            "Не удалось получить ответ от ИИ: ${e.message ?: "Ошибка соединения"}. Проверьте подключение к интернету или настройки API-ключа."
        val errAiMsg = AiChatMessage("ai", errorMsg, null, 12)
        messages.add(errAiMsg)

        addAiBubble(chatHistoryContainer, errorMsg)

        secondaryChatContainer?.let { container ->
            addAiBubble(container, errorMsg)
            chatScrollView?.post(ScrollToBottom(this, 0))
        }
    }
}
