/*
 * Decides whether a throwable should be kept and, if so, records it as a new report file in the
 * cache folder. reportCrash is the entry point. shouldReport passes when SdkEnv reports a network
 * or the throwable mentions the SDK namespace. writeReport then creates the folder, gets a
 * namespaced file from CacheFiles and passes it to writeToFile.
 */
package com.telriren.captchalib.device.crash;

import android.content.Context;
import android.text.TextUtils;

import com.telriren.captchalib.device.AppContextHolder;
import com.telriren.captchalib.device.env.SdkEnv;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashReporter {

    // 判断是否报告crash
    private boolean shouldReport(Throwable crash){
        // The check short-circuits, so when a network is present every throwable is reported and
        // the namespace is never checked.
        return hasNetwork() || isFromLibrary(crash);
    }

    public void reportCrash(Throwable crash){

        // 判断是否应当上报
        if(!shouldReport(crash)) {
            return;
        }

        writeReport(crash);
    }

    // 判断异常是否来自于sdk
    private boolean isFromLibrary(Throwable crash){

        // 通过异常的消息获取
        String message = crash.getMessage();
        String namespace = SdkEnv.getNamespace();
        // The namespace is matched as plain text, first in the message and then in each stack
        // frame's text, so any class name or message containing it counts.
        if(!TextUtils.isEmpty(message) && message.contains(namespace)){
            return true;
        }

        // 通过异常的堆栈信息获取
        StackTraceElement[] stackTrace = crash.getStackTrace();
        for(int i=0;i<stackTrace.length;i++){
            StackTraceElement one = stackTrace[i];
            if(one != null && one.toString().contains(namespace)){
                return true;
            }
        }

        return false;
    }

    private boolean hasNetwork(){

        return SdkEnv.hasNetwork();
    }

    // 记录crash到文件
    private void writeReport(Throwable crash) {

        // 异常报告输出文件夹
        Context context = AppContextHolder.getContext();
        // The folder must exist before createCacheFile runs; an IOException from creating or
        // opening the file is dropped, and nothing is recorded.
        CacheFiles.ensureCacheDir(context);

        try {
            writeToFile(crash, CacheFiles.createCacheFile(context, SdkEnv.getNamespace()));
        } catch (IOException e) {
            // ignore
        }

    }

    // 生成报告文件
    private void writeToFile(Throwable crash, File file) throws IOException {

        FileWriter fileWriter = new FileWriter(file);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        PrintWriter printWriter = new PrintWriter(bufferedWriter);
        // Opening the FileWriter empties any existing file content; closing the PrintWriter also
        // closes the BufferedWriter and FileWriter it wraps.
        printWriter.flush();
        printWriter.close();
    }

}
