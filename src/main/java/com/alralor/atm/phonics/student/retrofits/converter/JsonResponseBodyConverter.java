/*
 * A Retrofit converter that unwraps a response envelope. The body is read once into a string and
 * parsed as ResponseBean to check success. The raw text after the "data": key is then parsed again
 * with the type adapter into T. A failed envelope becomes an ApiException that carries that data
 * text, and a successful response with no data text returns null.
 */
package com.alralor.atm.phonics.student.retrofits.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.alralor.atm.phonics.student.retrofits.ApiException;
import com.alralor.atm.phonics.student.retrofits.ResponseBean;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //将返回的值解析成String，因为流只能读取一次
        String resContent = value.string();
        System.out.println(resContent);
        ResponseBean responseBean = gson.fromJson(resContent, ResponseBean.class);
        String startStr = "\"data\":";
        String data = null;
        // Example: for {"code":0,"data":{"id":1}} the substring starts just after the first
        // "data": and stops before the final character, which gives {"id":1}.
        int dataStartIndex = resContent.indexOf(startStr);
        if (dataStartIndex > -1) {
            //截取"data":之后的内容，去掉末尾的右括号
            data = resContent.substring(startStr.length() + dataStartIndex, resContent.length() - 1);
        }
        if (!responseBean.isSuccess()) {
            //手动关闭
            value.close();
            //接口请求错误(包括程序异常)
            throw new ApiException(responseBean.getErrorCode(), responseBean.getMessage(), data);
        }

        T result = null;

        if (!TextUtils.isEmpty(data)) {
            Reader reading = new StringReader(data);
            JsonReader jsonReader = gson.newJsonReader(reading);
            try {
                result = adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
        return result;
    }
}
