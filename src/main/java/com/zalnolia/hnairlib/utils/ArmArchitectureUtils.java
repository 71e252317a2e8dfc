/*
 * Works out the device's main CPU ABI and whether arm native libraries are needed. needsArmLibs
 * first rules out overseas channels and then asks getCpuAbi. getCpuAbi takes the first supported
 * ABI from Build and only runs getprop through execCommand when that is empty. execCommand starts
 * a process, drains its error stream, keeps the last line of standard output, and frees the
 * process through release on every path.
 */
package com.zalnolia.hnairlib.utils;

import android.os.Build;
import android.text.TextUtils;

import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.MarketUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * CPU 架构相关工具类
 */
public class ArmArchitectureUtils {

    /**
     * 执行shell命令，返回标准输出的最后一行
     *
     * @param command 命令
     * @return 标准输出的最后一行，没有输出时为 " "
     */
    public static String execCommand(String command) {
        // Starts as a single space, so a command with no output, or one that fails to start,
        // returns " " rather than an empty string.
        String str = " ";
        BufferedReader errorInfo = null;
        BufferedReader inputInfo = null;
        String tmp = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);

            errorInfo = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            inputInfo = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String readerError;

            // The error stream is read to its end before standard output is read; the error text
            // gathered here is not returned.
            while ((readerError = errorInfo.readLine()) != null) {
                tmp += readerError + "/n";
            }

            if (tmp != "") {
                new StringBuilder().append(" the str error message ").append(tmp.toString());
            }
        } catch (Throwable e) {
            // Any failure while starting the process or reading its errors frees the resources and
            // returns the default space.
            release(process, errorInfo, inputInfo);
            return str;
        }

        try {
            String line;
            while ((line = inputInfo.readLine()) != null) {
                tmp += line + "/n";
                // Each line overwrites the one before it, so only the final line survives: output
                // "a" then "b" returns "b".
                str = line;
            }

            if (tmp != "") {
                new StringBuilder().append(" the standard output message ").append(str.toString());
            }
        } catch (Throwable e) {
            // 读取失败时返回已读到的最后一行
        } finally {
            release(process, errorInfo, inputInfo);
        }

        return str.toString();
    }

    /**
     * Closes each reader and the process's stdin stream in its own try, so one failure does not
     * skip the rest, then destroys the process; null arguments are skipped.
     */
    private static void release(Process process, BufferedReader errorInfo, BufferedReader inputInfo) {
        try {
            if (errorInfo != null) {
                errorInfo.close();
            }
        } catch (Exception e) {
        }
        try {
            if (inputInfo != null) {
                inputInfo.close();
            }
        } catch (Exception e) {
        }
        if (process != null) {
            try {
                process.getOutputStream().close();
            } catch (Exception e) {
            }
            process.destroy();
        }
    }

    public static String getCpuAbiFromProp() {

        try {
            return execCommand("getprop ro.product.cpu.abi");
        } catch (Exception e) {
        }

        return "";
    }

    public static String getCpuAbi() {
        // Takes the first ABI, the device's preferred one; an empty array would throw here, and
        // needsArmLibs catches that.
        String cpuAbi = Build.SUPPORTED_ABIS[0];
        if(!TextUtils.isEmpty(cpuAbi)){
            return cpuAbi;
        }
        return getCpuAbiFromProp();
    }

    /**
     * 根据渠道和 CPU 架构判断是否需要 arm 库
     */
    public static boolean needsArmLibs() {

        // Overseas channels never need the arm libraries, whatever the CPU.
        if (MarketUtil.isOverseasChannel(AppHelper.getApplication())) {
            return false;
        }

        try {
            String cpuAbi = getCpuAbi();
            // Any ABI other than armeabi, x86 or x86_64 counts as needing the libraries, so
            // arm64-v8a, armeabi-v7a and an empty or " " result all return true.
            if (!"armeabi".equalsIgnoreCase(cpuAbi) &&
                    !"x86".equalsIgnoreCase(cpuAbi) &&
                    !"x86_64".equalsIgnoreCase(cpuAbi)) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }

        // If the ABI lookup throws, the libraries are assumed to be needed.
        return true;
    }

}
