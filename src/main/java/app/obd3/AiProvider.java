/*
 * Seven AI provider constants; the settings listener stores the chosen provider as the matching
 * lowercase string instead of this enum.
 */
package app.obd3;

public enum AiProvider {
    OPENAI,
    ANTHROPIC,
    GEMINI,
    OPENROUTER,
    GIGACHAT,
    CUSTOM,
    LOCAL
}
