package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's speech evaluator (a cloud service and the microphone, not rebuilt). It
 * cannot hear: stopEvaluating answers with the text given to startEvaluating, put in the service's
 * full XML result form (one sentence element per sentence of the text, one word element per word).
 * The scores are not measured: every score is FIXED_SCORE. Empty text is reported as an error.
 * Callbacks come later on the main thread, as the service's do.
 */
public class SpeechEvaluator {
    public static final int ERROR_EMPTY_TEXT = 1;
    private static final String FIXED_SCORE = "3.0";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private String text;
    private EvaluatorListener listener;

    /**
     * Context and listener are ignored, and no set-up callback is ever made, unlike the service's
     * factory, which reports set-up through the listener.
     */
    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /**
     * params is ignored, and of the setParameter values only category is used, where it names the
     * result's XML elements.
     */
    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        if (TextUtils.isEmpty(text)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_EMPTY_TEXT, "评测文本为空"));
                }
            });
            return ERROR_EMPTY_TEXT;
        }
        this.text = text;
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public boolean isEvaluating() {
        return listener != null;
    }

    public void stopEvaluating() {
        final EvaluatorListener listener = this.listener;
        final EvaluatorResult result = new EvaluatorResult(toXml(text));
        this.listener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                listener.onResult(result, true);
            }
        });
    }

    private String toXml(String text) {
        String category = parameters.containsKey("category") ? parameters.get("category") : "read_sentence";
        StringBuilder sentences = new StringBuilder();
        int sentenceIndex = 0;
        int globalIndex = 0;
        for (String sentence : text.trim().split("(?<=[.!?])\\s+")) {
            StringBuilder words = new StringBuilder();
            int wordIndex = 0;
            for (String word : sentence.split("[^\\w']+")) {
                if (!word.isEmpty()) {
                    words.append("<word index=\"").append(wordIndex++).append("\" global_index=\"").append(globalIndex++)
                            .append("\" content=\"").append(TextUtils.htmlEncode(word))
                            .append("\" total_score=\"").append(FIXED_SCORE).append("\"/>");
                }
            }
            sentences.append("<sentence index=\"").append(sentenceIndex++).append("\" content=\"")
                    .append(TextUtils.htmlEncode(sentence)).append("\" word_count=\"").append(wordIndex)
                    .append("\" total_score=\"").append(FIXED_SCORE).append("\">").append(words).append("</sentence>");
        }
        return "<?xml version=\"1.0\" ?><xml_result><" + category + "><rec_paper><" + category
                + " content=\"" + TextUtils.htmlEncode(text) + "\" total_score=\"" + FIXED_SCORE + "\">"
                + sentences + "</" + category + "></rec_paper></" + category + "></xml_result>";
    }
}
