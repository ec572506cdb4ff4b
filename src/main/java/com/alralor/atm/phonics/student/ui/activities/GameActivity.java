/*
 * Lets the user type a text and have the speech evaluator score a spoken reading of it. onCreate
 * registers the app id with the speech SDK and then creates the evaluator. The start button
 * applies settings from the "ise_settings" preferences and begins recording, stop ends recording,
 * and result parses the last raw result as XML into the grade view. The listener re-enables start
 * when the final result or an error arrives, and it keeps the raw result string for the result
 * button.
 */
package com.alralor.atm.phonics.student.ui.activities;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;
import com.alralor.atm.phonics.student.R;
import com.alralor.atm.phonics.student.databinding.ActivityGameBinding;
import com.alralor.atm.phonics.student.result.Result;
import com.alralor.atm.phonics.student.result.xml.XmlResultParser;
import com.alralor.atm.phonics.student.ui.base.BaseActivity;
import com.alralor.atm.phonics.student.utils.Utils;

/**
 * 语音评测。
 */
public class GameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag, also used as the page name for the statistics calls in onResume and onPause.
     */
    private static String TAG = GameActivity.class.getSimpleName();
    // 语音评测对象
    private SpeechEvaluator mIse;
    private ActivityGameBinding mbind;
    // 评测语言类型
    private String language;
    // 评测题型
    private String category;
    // 评测结果类型
    private String result_level;
    /**
     * Raw text of the last final result, cleared whenever a new evaluation starts.
     */
    private String mLastResult;

    private static final String PREFER_NAME = "ise_settings";
    private static final int REQUEST_CODE_SETTINGS = 1;

    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the app id before the evaluator is created a few lines below.
        SpeechUtility.createUtility(GameActivity.this, "appid=" + getString(R.string.app_id));
        super.onCreate(savedInstanceState);
        mbind = DataBindingUtil.setContentView(this, R.layout.activity_game);

        // 使用SpeechEvaluator 对象之前，需要调用SpeechEvaluator.createEvaluator
        // 进行初始化
        mIse = SpeechEvaluator.createEvaluator(GameActivity.this, null);
        initConfig();
        initData();

    }

    /**
     * Loads language and category with the defaults en_us and read_sentence. setParams reads both
     * again before each run, so preference changes apply on the next start.
     */
    private void initConfig() {
        SharedPreferences pref = getSharedPreferences(PREFER_NAME, MODE_PRIVATE);
        language = pref.getString("language", "en_us");
        category = pref.getString("category", "read_sentence");
    }

    private void initData() {
        mbind.start.setOnClickListener(this);
        mbind.stop.setOnClickListener(this);
        mbind.result.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 开始评测
            case R.id.start:
                if (mIse != null) {
                    Utils.showShort(GameActivity.this, "开始评测");
                    String evaText = mbind.content.getText().toString();
                    mLastResult = null;
                    // Start stays disabled until the listener gets the final result or an error,
                    // which prevents a second evaluation from starting while one is running.
                    mbind.start.setEnabled(false);
                    //设置参数
                    setParams();
                    // 开始录制并评测语音
                    mIse.startEvaluating(evaText, null, mEvaluatorListener);
                }
                break;

            // 停止录制
            case R.id.stop:
                // The evaluator is only asked to stop while a session is running, but the toast
                // shows either way.
                if (mIse.isEvaluating()) {
                    mIse.stopEvaluating();
                }
                Utils.showShort(GameActivity.this, "停止评测");
                break;

            // 返回评测结果
            case R.id.result:
                // mLastResult is filled only by a final result, so until one arrives this button
                // does nothing. A parse that returns null shows a toast instead.
                if (!TextUtils.isEmpty(mLastResult)) {
                    XmlResultParser resultParser = new XmlResultParser();
                    Result result = resultParser.parse(mLastResult);

                    if (result != null) {
                        mbind.grade.setText(result.toString());
                    } else {
                        Utils.showShort(GameActivity.this, "解析结果为空");
                    }
                }
                break;
        }
    }

    // 评测监听接口
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);

            // Intermediate callbacks are only logged, and the result string is taken from the last
            // one.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                // The raw string is shown at once, and pressing result replaces it with the parsed
                // form.
                if (!TextUtils.isEmpty(builder)) {
                    mbind.grade.setText(builder.toString());
                }

                mbind.start.setEnabled(true);
                mLastResult = builder.toString();
                Utils.showShort(GameActivity.this, "评测结束");
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Every error re-enables start so the user can try again, and a null error is only
            // logged.
            mbind.start.setEnabled(true);
            if (error != null) {
                Utils.showShort(GameActivity.this, "error:" +
                        error.getErrorCode() + "," + error.getErrorDescription());
            } else {
                Log.d(TAG, "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(TAG, "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     */
    private void setParams() {
        // Each key falls back to its default when it is absent, for example vad_eos 1800 and
        // speech_timeout -1. All values reach the evaluator as strings.
        SharedPreferences pref = getSharedPreferences(PREFER_NAME, MODE_PRIVATE);
        // 设置评测语言
        language = pref.getString("language", "en_us");
        // 设置需要评测的类型
        category = pref.getString("category", "read_sentence");

        // 设置结果等级（中文仅支持complete）
        result_level = pref.getString("result_level", "complete");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        String vad_bos = pref.getString("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        String vad_eos = pref.getString("vad_eos", "1800");
        // 设置录音超时时间
        String speech_timeout = pref.getString("speech_timeout", "-1");

        // 设置进行评测的语种
        mIse.setParameter("language", language);
        mIse.setParameter("category", category);
        mIse.setParameter("text_encoding", "utf-8");
        mIse.setParameter("vad_bos", vad_bos);
        mIse.setParameter("vad_eos", vad_eos);
        mIse.setParameter("speech_timeout", speech_timeout);
        mIse.setParameter("result_level", result_level);
        mIse.setParameter("audio_format", "wav");
        // Each evaluation writes its wav recording to msc/ise.wav under the external storage root.
        mIse.setParameter("ise_audio_path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav");
    }

    @Override
    protected void onResume() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onResume(GameActivity.this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(GameActivity.this);
        super.onPause();
    }
}
