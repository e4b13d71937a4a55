package app.obd3

import android.graphics.Bitmap
import com.garrinia.app.ErrorOverviewFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a question from the error overview's AI chat (text and/or photo) with the car and the
 * found codes to the AI, and adds the answer (or the error) to the chat. The last constructor
 * argument is the coroutine slot the caller passes as null.
 */
class AiQuestionTask(
    private val fragment: ErrorOverviewFragment,
    private val photo: Bitmap?,
    private val question: String,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val answer = try {
            val profile = CarInfoHolder.lastProfile
            val car = "${profile?.manufacturer?.getDisplayName() ?: "Автомобиль"} ${profile?.selectedModel ?: ""}"
            val codes = DisplayPlaceholders.pendingQueue.joinToString(", ") { it.errorCode }
            val prompt = StringBuilder("Ты экспертный ИИ-автомеханик. Автомобиль: $car. Коды ошибок: ${codes.ifEmpty { "нет" }}.\n")
            if (question.isNotBlank()) prompt.append("Вопрос пользователя: \"$question\"\n") else prompt.append("Пользователь отправил фото для анализа.\n")
            prompt.append("Дай подробный и понятный ответ на русском языке.")
            fragment.aiService.analyzeImage(prompt.toString(), photo)
        } catch (e: Exception) {
            "Не удалось получить ответ от ИИ: ${e.message ?: "Ошибка соединения"}"
        }
        fragment.pendingItems.add(AiChatMessage("ai", answer, null, 12))
        fragment.footerContainer?.let { fragment.addAiMessage(it, answer) }
        fragment.scrollView?.post(ErrorOverviewTask(fragment, 4))
    }
}
